/*
 * Shows the detail page of a project the current user applied to, loaded by the "p_id" extra into
 * a data-bound layout, with the user's own applicant rows, price, publish day, a call button and
 * refund agree/refuse buttons. init wires the views and starts postPage. postPage's response fills
 * userId, userName and phoneNum, which the employer-image click, callPhone and postEvaluate read
 * later, so until the first load succeeds these are still empty strings. The evaluation dialog
 * posts a comment and rating and then reloads the page through postPage. The refund buttons call
 * the agree or refuse endpoints and relabel themselves in place.
 */
package com.telrevan.cncvalley.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.IssueAndApplyAdpter;
import com.telrevan.cncvalley.beans.ApllyDetailModel;
import com.telrevan.cncvalley.beans.BaseUserModel;
import com.telrevan.cncvalley.databinding.ActivityApplyDetailBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 已申请详情
 */
public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Data-binding object for activity_apply_detail; postPage pushes the whole detail model into
     * it with setData and also sets several of its text views by hand.
     */
    ActivityApplyDetailBinding binding;
    private Dialog dialog;
    private RelativeLayout reissue, tuikuan_layout;
    private TextView aplay_tuikuang, agree_tuikuang, jujue_tuikuang;
    private RecyclerView issueList;
    /**
     * Backing list shared by reference with applyAdpter, so it is cleared and refilled in place
     * and then followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<BaseUserModel> userData;
    private IssueAndApplyAdpter applyAdpter;
    private ColorFilterImageView callBtn;
    /**
     * Kept as a field so that onRequestPermissionsResult can start the same dial intent once the
     * permission is granted.
     */
    private Intent callIntent;
    /**
     * userId and userName hold the employer's id and name from the loaded detail, not the
     * signed-in user's; userType stays empty unless the launching intent carries a "userType"
     * extra, and onClick uses that to choose the back-button behaviour.
     */
    private String projectId = "", userType = "", userId = "", userName = "";
    private String phoneNum = "";
    /**
     * Guard that stops a second comment post from starting while one is in flight; postEvaluate
     * sets it and every callback path clears it.
     */
    private boolean isPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_detail);
        setCenterTitle("申请详情");

        init();
    }

    private void init() {
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        tuikuan_layout = (RelativeLayout) findViewById(R.id.tuikuan_layout);
        callBtn = (ColorFilterImageView) findViewById(R.id.callBtn);
        agree_tuikuang = (TextView) findViewById(R.id.agree_tuikuang);
        jujue_tuikuang = (TextView) findViewById(R.id.jujue_tuikuang);
        issueList = (RecyclerView) findViewById(R.id.applyList);
        userData = new ArrayList<>();
        applyAdpter = new IssueAndApplyAdpter(userData, this);
        // Configures the shared adapter for the apply view rather than the issue view; its
        // rendering for these flags lives in IssueAndApplyAdpter.
        applyAdpter.setType("apply");
        applyAdpter.setApply(true);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView does not
        // handle vertical scroll gestures itself.
        issueList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        issueList.setAdapter(applyAdpter);
        projectId = getIntent().getStringExtra("p_id");
        if (getIntent().getStringExtra("userType") != null) {
            userType = getIntent().getStringExtra("userType");
        }
        binding.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打雇主电话
                callPhone();
            }
        });
        binding.bossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转雇主信息详情页
                startActivity(new Intent(ApplyDetailActivity.this, UserActivity.class).putExtra("userId", userId).putExtra("userName", userName));

            }
        });
        postPage();
    }

    /**
     * Builds an ACTION_CALL intent for phoneNum; without CALL_PHONE granted it asks for it with
     * request code 1001 and defers the call to onRequestPermissionsResult.
     */
    private void callPhone() {
        callIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
        else
            startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1001 must match the code used in callPhone; any other request code or a denied result
        // leaves the call unplaced.
        if (requestCode == 1001 && verifyPermissions(grantResults))
            startActivity(callIntent);

    }

    /**
     * Returns true only if the array is non-empty and every entry is PERMISSION_GRANTED; for
     * example {GRANTED, DENIED} gives false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        //请求被取消时结果为空
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the apply/send detail for projectId and refreshes every part of the screen from one
     * response; it runs from init and again after a successful comment.
     */
    private void postPage() {
        Call<BaseModel<ApllyDetailModel<BaseUserModel>>> call = NetConfig.create(ProjectAPI.ProjectRelated.class).checkApplyOrSendDetail(projectId);
        call.enqueue(new CustomCallBack<BaseModel<ApllyDetailModel<BaseUserModel>>>() {

            @Override
            public void response(final Response<BaseModel<ApllyDetailModel<BaseUserModel>>> response) {
                if (response.body().isSuccess()) {
                    //订单状态为3且当前用户为申请者时显示拨打电话按钮
                    if ("3".equals(response.body().getData().getStatus()) && MyApplication.getUserInfo().getId().equals(response.body().getData().getApplyuid()))
                        callBtn.setVisibility(View.VISIBLE);
                    binding.setData(response.body().getData());
                    userData.clear();
                    // Only entries whose id equals the signed-in user's id go into the list, so
                    // the adapter shows the current user's own applicant row(s).
                    dealArrayData(response.body().getData().getUsermsg());
                    applyAdpter.notifyDataSetChanged();
                    phoneNum = response.body().getData().getU_phone();
                    // The count text uses the full server list size when the filtered list is
                    // non-empty; for example 5 applicants with one matching the user gives one row
                    // and a count of 5, while no match gives 0.
                    if(userData.size() <= 0)
                        binding.applyCountTv.setText("已有0位服务者申请");
                    else
                        binding.applyCountTv.setText("已有" + response.body().getData().getUsermsg().size() + "位服务者申请");
                    userId = response.body().getData().getU_id();
                    userName = response.body().getData().getU_name();
                    setData(response.body().getData().getUsermsg());
                    if (response.body().getData().getFabu_time() == null)
                        binding.timeTv.setText("2017-10-01");
                    else
                        binding.timeTv.setText(response.body().getData().getFabu_time().split(" ")[0]);
                    // A p_type of "1" appends the "/人" suffix to the formatted price; any other
                    // type shows the bare price.
                    if (response.body().getData().getP_type().equals("1"))
                        binding.moneyTv.setText("￥" + DeviceUtil.getMoney(response.body().getData().getPrice()) + "/人");
                    else
                        binding.moneyTv.setText("￥" + DeviceUtil.getMoney(response.body().getData().getPrice()));

                    // Refund controls are shown only to the user whose id equals applyuid;
                    // everyone else has both refund views hidden.
                    if (MyApplication.getUserInfo().getId().equals(response.body().getData().getApplyuid())) {
                        // Refund status "-1" leaves both views as the layout defines them; "1"
                        // makes both clickable, "2" and "3" show the settled state, and any other
                        // value changes nothing.
                        if (!"-1".equals(response.body().getData().getRefundstatus())) {
                            switch (response.body().getData().getRefundstatus()) {
                                case "1":
                                    agree_tuikuang.setVisibility(View.VISIBLE);
                                    agree_tuikuang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The listeners read p_id from the captured response,
                                            // so each click sends the project id loaded with the
                                            // page.
                                            AgreeRefundApi(response.body().getData().getP_id(), agree_tuikuang, jujue_tuikuang);
                                        }
                                    });
                                    jujue_tuikuang.setVisibility(View.VISIBLE);
                                    jujue_tuikuang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RefuseRefundApi(response.body().getData().getP_id(), agree_tuikuang, jujue_tuikuang);
                                        }
                                    });
                                    break;
                                case "2":
                                    agree_tuikuang.setVisibility(View.GONE);
                                    jujue_tuikuang.setVisibility(View.VISIBLE);
                                    jujue_tuikuang.setText("已拒绝退款");
                                    break;
                                case "3":
                                    agree_tuikuang.setVisibility(View.VISIBLE);
                                    jujue_tuikuang.setVisibility(View.GONE);
                                    agree_tuikuang.setText("已同意退款");
                                    break;
                            }

                        }
                    } else {
                        agree_tuikuang.setVisibility(View.GONE);
                        jujue_tuikuang.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });

    }

    /**
     * Copies into userData only those entries whose id matches the signed-in user, preserving
     * server order; the caller clears userData first.
     */
    private void dealArrayData(ArrayList<BaseUserModel> usermsg) {
        for (BaseUserModel userModel : usermsg) {
            if (userModel.getId().equals(MyApplication.getUserInfo().getId()))
                userData.add(userModel);
        }

    }

    /**
     * Looks at the first entry belonging to the signed-in user only; a "待评价" status shows the
     * comment button and its label, any other status hides the button but leaves tvComment as it
     * was.
     */
    private void setData(ArrayList<BaseUserModel> data) {
        for (BaseUserModel m : data) {
            if(!m.getId().equals(MyApplication.getUserInfo().getId()))
                continue;
            if (m.getStatus().equals("待评价")) {
                binding.commentBtn.setVisibility(View.VISIBLE);
                binding.tvComment.setVisibility(View.VISIBLE);
            } else
                binding.commentBtn.setVisibility(View.GONE);
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // With no userType extra the button opens TaskDetailsActivity for this project
                // with userType 0; when the extra was present it just closes this screen.
                if (!TextUtils.isEmpty(userType))
                    finish();
                else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userType", 0);
                    bundle.putString("p_id", projectId);
                    toNextPage(TaskDetailsActivity.class, bundle);
                }

                break;
            case R.id.btn2:
                //跳转评论列表
                startActivity(new Intent(this, Comment2Activity.class).putExtra("p_id", projectId));
                break;
            case R.id.nextBtn:
                //评论框
                evaluate();
                break;
        }
    }

    /**
     * Inflates dialog_evaluate into an AlertDialog using the MyDialog style; each call builds a
     * new dialog.
     */
    public Dialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_evaluate, null);
        builder.setView(v);
        return builder.create();
    }


    public void evaluate() {
        // The dialog field is replaced on every open, so the dismiss in postEvaluate acts on the
        // most recently shown dialog.
        dialog = onCreateDialog();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Resizes the dialog window to fill the screen after show() has been called.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_delete);
        final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
        final RatingBar rb_levle = (RatingBar) dialog.findViewById(R.id.rb_level);
        rb_levle.setVisibility(View.VISIBLE);
        ColorFilterImageView iv_next = (ColorFilterImageView) dialog.findViewById(R.id.iv_next);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected with a toast; otherwise the text and the star rating are
                // sent.
                if (!TextUtils.isEmpty(et_content.getText().toString())) {
                    postEvaluate(et_content.getText().toString(), rb_levle.getRating());
                } else
                    showToast("点评内容不能为空");
            }
        });


    }

    /**
     * Posts the comment for projectId with the employer's userId, the signed-in user's id and the
     * rating as a string (a rating of 4.5 is sent as "4.5").
     */
    private void postEvaluate(String s, float rating) {
        if (!isPost) {
            isPost = true;
            Call<BaseModel> call = NetConfig.create(ProjectAPI.EvaluateProject.class).commentProject(projectId, userId, MyApplication.getUserInfo().getId(), rating + "", s);
            call.enqueue(new CustomCallBack<BaseModel>() {

                @Override
                public void response(Response<BaseModel> response) {
                    isPost = false;
                    if (response.body().isSuccess()) {
                        // On success the page is reloaded so the comment button reflects the new
                        // status, and the dialog closes; on a server error the dialog stays open
                        // and shows the server message.
                        postPage();
                        dialog.dismiss();
                    } else {
                        isPost = false;
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void failure(Throwable t) {
                    isPost = false;
                    showToast(getString(R.string.post_failed) + ":" + "评论失败");
                }
            });
        }
    }

    /**
     * On success only the buttons already on screen are updated; a failure shows post_failed and
     * the buttons stay as they were.
     */
    private void RefuseRefundApi(String zxid, final TextView agreeView, final TextView refuse) {
        // The signed-in user's id and the project id are wrapped as text request bodies by
        // RequestBodyUtil.
        final Call<BaseModel> call = NetConfig.create(ProjectAPI.ApplyRefuseRefundApi.class)
                .applyRefuseRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    agreeView.setVisibility(View.GONE);
                    refuse.setText("已拒绝退款");
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * Mirror of RefuseRefundApi: on success the agree view reads "已同意退款" and the refuse view is
     * hidden; a failure shows post_failed and leaves both unchanged.
     */
    private void AgreeRefundApi(String zxid, final TextView agreeView, final TextView refuse) {
        final Call<BaseModel> call = NetConfig.create(ProjectAPI.ApplyAgreeRefundApi.class)
                .applyAgreeRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    agreeView.setText("已同意退款");
                    refuse.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
