/*
 * First step of personal verification: collects a head portrait, years of work, region and profile
 * text, then forwards them in a Bundle to PersonalVerify2Activity. When launched with a "change"
 * extra it first loads the existing verification record, fills the fields, and has DeviceUtil
 * report the cached portrait's local path back through handler so headPortraitPath is set without
 * a new pick. Tapping the portrait opens the picture picker, whose first result replaces that
 * path; the next button checks the four inputs in order and reports the first one that is empty.
 */
package com.telrevan.cncvalley.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalVerify1Activity extends BaseActivity implements View.OnClickListener {
    private TextView workAgeTv;
    private ImageView userImg;
    private EditText personalProfileTv;
    private EditText cityTv;
    /**
     * Local file path forwarded as "head"; empty until a picture is picked or the cached path
     * arrives, and the next button refuses while it is empty.
     */
    private String headPortraitPath = "";
    /**
     * Set only in edit mode by postPage and forwarded as "change" to the next step.
     */
    private PersonalAuthModel personalAuthModel;
    private FunctionConfig functionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_verify1);
        setCenterTitle("个人认证");
        init();
    }

    private void init() {
        personalProfileTv = (EditText) findViewById(R.id.personalProfile);
        workAgeTv = (TextView) findViewById(R.id.workAgeTv);
        cityTv = (EditText) findViewById(R.id.cityTv);
        userImg = (ImageView) findViewById(R.id.userImg);
        findViewById(R.id.userImg).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.workAgeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceYears();
            }
        });
        // Any non-null "change" extra turns on edit mode; its content is not read.
        if (getIntent().getStringExtra("change") != null) {
            postPage();
        }
    }

    /**
     * 加载已认证资料以便修改
     */
    private void postPage() {
        // Requests the verification record for the logged-in user's id.
        Call<BaseModel<PersonalAuthModel>> call = NetConfig.create(UserAPI.Authentication.class).getPersonalAuthoInfo(MyApplication.getUserInfo().getId(), "1");
        call.enqueue(new CustomCallBack<BaseModel<PersonalAuthModel>>() {
            @Override
            public void response(Response<BaseModel<PersonalAuthModel>> response) {
                if (response.body().isSuccess()) {
                    personalAuthModel = response.body().getData();
                    Glide.with(PersonalVerify1Activity.this).load(personalAuthModel.getU_img()).error(R.mipmap.img_holder)
                            .placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(userImg);
                    //获取头像的本地路径
                    DeviceUtil.getGlideCacheImg(personalAuthModel.getU_img(), PersonalVerify1Activity.this, handler, 1001);
                    workAgeTv.setText(personalAuthModel.getU_works());
                    cityTv.setText(personalAuthModel.getU_region());
                    personalProfileTv.setText(personalAuthModel.getU_info());
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * Message code 1001 matches the one passed to getGlideCacheImg; until that message arrives,
     * the next button reports a missing portrait.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Bundle bundle = msg.getData();
                    Log.e("test", bundle.getString("path"));
                    headPortraitPath = bundle.getString("path");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userImg:
                // The config is built once and registered before each opening of the picker.
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(PersonalVerify1Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // Only the first result is used, matching the maximum of one selection set
                        // in initCofig.
                        if (resultList != null && !resultList.isEmpty()) {
                            String s = resultList.get(0).getPath();
                            headPortraitPath = s;
                            Glide.with(PersonalVerify1Activity.this).load(s).error(R.mipmap.img_holder)
                                    .placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(userImg);
                        }
                    }
                });
                break;
            case R.id.nextBtn:
                // The checks run in a fixed order and stop at the first empty field.
                if (TextUtils.isEmpty(headPortraitPath)) {
                    showToast(getString(R.string.not_head_portrait));
                } else if (TextUtils.isEmpty(workAgeTv.getText().toString())) {
                    showToast(getString(R.string.work_year_empty));
                } else if (TextUtils.isEmpty(cityTv.getText().toString())) {
                    showToast(getString(R.string.address_empty));
                } else if (TextUtils.isEmpty(personalProfileTv.getText().toString())) {
                    showToast(getString(R.string.userinfo_empty));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("head", headPortraitPath);
                    bundle.putString("workAge", workAgeTv.getText().toString());
                    // Address and profile are trimmed here, after the emptiness checks above,
                    // while work age is sent as shown.
                    bundle.putString("address", cityTv.getText().toString().trim());
                    bundle.putString("userInfo", personalProfileTv.getText().toString().trim());
                    // The loaded record goes along only in edit mode, so the next step can tell
                    // editing from a new verification.
                    if (getIntent().getStringExtra("change") != null) {
                        bundle.putSerializable("change", personalAuthModel);
                    }
                    startActivity(new Intent(this, PersonalVerify2Activity.class).putExtras(bundle));
                }
                break;
        }
    }

    private void initCofig() {
        // Built on first use only: one image, camera shown, no crop, and compression to 1280 by
        // 720.
        if (functionConfig == null) {
            functionConfig = new FunctionConfig();
            functionConfig.setType(1);
            functionConfig.setCompress(true);
            functionConfig.setMaxSelectNum(1);
            functionConfig.setSelectMode(1);
            functionConfig.setShowCamera(true);
            functionConfig.setEnablePreview(true);
            functionConfig.setEnableCrop(false);
            functionConfig.setCompressFlag(2);
            functionConfig.setCompressH(1280);
            functionConfig.setCompressW(720);
            functionConfig.setThemeStyle(R.style.AppTheme);
        }
    }

    /**
     * 选择工作年限
     */
    public void choiceYears() {
        // The tapped item is written to workAgeTv at once by its index in R.array.project_years;
        // the button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("选择工龄")
                .setSingleChoiceItems(R.array.project_years, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        workAgeTv.setText(getResources().getStringArray(R.array.project_years)[which]);
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }
}
