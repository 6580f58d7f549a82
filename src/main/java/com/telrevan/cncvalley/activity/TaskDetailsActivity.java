/*
 * Loads one project's details for the current user, binds them to the layout, and lets a user who
 * came from the project list apply. onCreate reads the project id and userType from the intent,
 * hides the apply bar and starts getDetail. The bar becomes visible only after a successful detail
 * reply shows this user has not applied yet. apply posts the application and hides the bar again
 * when the server reports success.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.databinding.ActivityTaskDetailsBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 项目详情：userType 2 从项目列表进入，可报名；0 从我的申请进入，只查看
 */
public class TaskDetailsActivity extends BaseActivity {

    /**
     * 打开详情的身份（Intent 的 userType）
     */
    public static class UserType {
        /**
         * This field is read by the layout binding through setUserType; the activity itself only
         * compares its own int field userType with 2.
         */
        public int type;

        public UserType(int type) {
            this.type = type;
        }
    }

    private ActivityTaskDetailsBinding binding;
    private String projectId;
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_details);
        setCenterTitle("项目详情");
        projectId = getIntent().getStringExtra("p_id");
        userType = getIntent().getIntExtra("userType", 0);
        binding.setUserType(new UserType(userType));
        // The bar stays hidden until getDetail confirms the project can still be applied for, so
        // it never shows after a failed or unsuccessful load.
        binding.next.setVisibility(View.GONE);
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        getDetail();
    }

    private void getDetail() {
        // The current user's id is sent with the project id, and the reply's is_apply is then read
        // as this user's apply state.
        Call<BaseModel<ProjectDetailModel>> call = NetConfig.create(ProjectAPI.ProjectRelated.class)
                .checkProjectDetail(projectId, MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ProjectDetailModel>>() {
            @Override
            public void response(Response<BaseModel<ProjectDetailModel>> response) {
                // A reply with success false only shows its message, leaving the page unbound and
                // the apply bar hidden.
                if (!response.body().isSuccess()) {
                    showToast(response.body().getMsg());
                    return;
                }
                ProjectDetailModel model = response.body().getData();
                binding.setUserInfo(model);
                binding.priceTv.setText("￥" + DeviceUtil.getMoney(model.getPrice()));
                binding.timeTv.setText(model.getValid_start_time());
                // The result of dateDiff is used as a day count: the string "0" is shown as
                // expired, and any other value is shown with a day suffix, for example "5" becomes
                // "5天".
                String diff = DeviceUtil.dateDiff(model.getValid_end_time(), false);
                binding.diffTime.setText("0".equals(diff) ? "已过期" : diff + "天");
                binding.projectTimeTv.setText(model.getStart_time() + " 至 " + model.getEnd_time());
                // Welfare is matched by substring, so one string can tick several boxes. A null
                // value is turned into an empty string first and ticks none.
                String welfare = model.getWelfare() == null ? "" : model.getWelfare();
                binding.radio1.setChecked(welfare.contains("住宿"));
                binding.radio2.setChecked(welfare.contains("工作餐"));
                binding.radio3.setChecked(welfare.contains("车费"));
                // Images arrive as one comma-separated string, for example "a.jpg,b.jpg" gives two
                // entries. A null or empty value leaves the image layout untouched.
                if (!TextUtils.isEmpty(model.getImages())) {
                    binding.imgsLayout.setArrayData(model.getImages().split(","));
                }
                // 只有从项目列表进入、还没报名的项目才显示报名
                if (userType == 2 && !"1".equals(model.getIs_apply())) {
                    binding.next.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void apply() {
        Call<BaseModel> call = NetConfig.create(ProjectAPI.ProjectRelated.class)
                .applyProject(MyApplication.getUserInfo().getId(), projectId);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // The server message is shown on success and on failure alike. Only on success is
                // the bar hidden, so the button is gone for the rest of this visit.
                showToast(response.body().getMsg());
                if (response.body().isSuccess()) {
                    binding.next.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
