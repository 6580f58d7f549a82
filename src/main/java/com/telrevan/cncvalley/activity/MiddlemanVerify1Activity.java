/*
 * First step of the middleman verification form. It collects a head image, years of work, a city
 * and a profile text, checks them in that order and hands them in a Bundle to
 * MiddlemanVerify2Activity. When started with a "change" extra, it first loads the existing info
 * (type "3") from the server to prefill the fields. The head image path then arrives
 * asynchronously through handler message 1001. headPortraitPath is shared by that handler and the
 * photo picker, and a picked photo takes precedence.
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
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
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

public class MiddlemanVerify1Activity extends BaseActivity implements View.OnClickListener{
    private EditText personalProfileTv,cityTv;
    private TextView workAgeTv;
    private FunctionConfig functionConfig;
    private ImageView userImg;
    /**
     * An empty string means no image yet, and nextBtn refuses to continue until it is set.
     */
    private String headPortraitPath="";
    /**
     * Filled only in change mode, when the server fetch succeeds. It is forwarded unchanged as the
     * "change" extra.
     */
    private EnterpriseAuthModel enterpriseAuthModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middleman_verify1_avtivity);
        setCenterTitle("中间商认证");
        init();
    }
    private void init()
    {
        personalProfileTv = (EditText)findViewById(R.id.personalProfile);
        workAgeTv = (TextView)  findViewById(R.id.workAgeTv);
        cityTv = (EditText)  findViewById(R.id.cityTv);
        userImg = (ImageView) findViewById(R.id.userImg);
        findViewById(R.id.userImg).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.workAgeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceYears();
            }
        });
        // Only the presence of the extra is checked, not its value.
        if(getIntent().getStringExtra("change")!=null)
            postPage();
    }
    private void postPage()
    {
        Call<BaseModel<EnterpriseAuthModel>> call = NetConfig.
                create(UserAPI.Authentication.class).getCenterReviewAuthoInfo(MyApplication.getUserInfo().getId(),"3");
        call.enqueue(new CustomCallBack<BaseModel<EnterpriseAuthModel>>() {
            @Override
            public void response(Response<BaseModel<EnterpriseAuthModel>> response) {
                if(response.body().isSuccess()) {
                    enterpriseAuthModel = response.body().getData();
                    Glide.with(MiddlemanVerify1Activity.this ).load(enterpriseAuthModel.getU_img())
                            .error(R.mipmap.img_holder).placeholder(R.mipmap.img_holder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(userImg);
                    // Glide only displays the server image. getGlideCacheImg separately reports a
                    // local file path through the handler, so the existing image can be forwarded
                    // without picking it again.
                    DeviceUtil. getGlideCacheImg(enterpriseAuthModel.getU_img(),MiddlemanVerify1Activity.this,handler,1001);
                    workAgeTv.setText(enterpriseAuthModel.getU_works());
                    cityTv.setText(enterpriseAuthModel.getU_region());
                    personalProfileTv.setText(enterpriseAuthModel.getU_info());
                }
                else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
    // Receives the local path of the cached head image, unless a photo was picked meanwhile
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The path is taken from the message bundle key "path". If the user already picked a
            // photo, the cached path is ignored.
            if(msg.what == 1001 && TextUtils.isEmpty(headPortraitPath)) {
                Bundle bundle = msg.getData();
                Log.e("test", bundle.getString("path"));
                headPortraitPath = bundle.getString("path");
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nextBtn:
                // Fields are checked in on-screen order and only the first empty one is toasted.
                // City and profile are checked untrimmed but sent trimmed, so text made only of
                // spaces passes the check and is sent as an empty string.
                if(TextUtils.isEmpty(headPortraitPath))
                    showToast(getString(R.string.enterprise_img_empty));
                else if(TextUtils.isEmpty(workAgeTv.getText().toString()))
                    showToast(getString(R.string.enterprice_age));
                else if(TextUtils.isEmpty(cityTv.getText().toString()))
                    showToast(getString(R.string.address_empty));
                else if(TextUtils.isEmpty(personalProfileTv.getText().toString()))
                    showToast(getString(R.string.enterprice_intro));
                else
                {
                    Bundle bundle=new Bundle();
                    bundle.putString("head",headPortraitPath);
                    bundle.putString("workAge",workAgeTv.getText().toString());
                    bundle.putString("address",cityTv.getText().toString().trim());
                    bundle.putString("enterpriseInfo",personalProfileTv.getText().toString().trim());
                    // In change mode the fetched model goes along as "change". It is null if the
                    // fetch has not succeeded.
                    if(getIntent().getStringExtra("change")!=null)
                         bundle.putSerializable("change",enterpriseAuthModel);
                    startActivity(new Intent(this, MiddlemanVerify2Activity.class).putExtras(bundle));
                }
                break;
            case R.id.userImg:
                // The config is built once on the first tap and reused on later taps.
                initCofig();
                PictureConfig.
                        init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            String uri;
                            // The compressed file is preferred when the library produced one;
                            // otherwise the original path is used.
                            if (resultList.get(0).isCompressed()) {
                                uri = resultList.get(0).getCompressPath();
                            } else {
                                uri = resultList.get(0).getPath();
                            }
                            // Setting the path here, before the cached server path arrives, makes
                            // the handler ignore that later message.
                            headPortraitPath = uri;
                            Glide.with(MiddlemanVerify1Activity.this ).load(uri).error(R.mipmap.img_holder).placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(userImg);
                        }
                    }
                });
                break;
        }
    }

    private void initCofig()
    {
        // Allows one image with the camera and preview shown, no cropping, and compression with
        // height 1280 and width 720.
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
     * 选择年限
     */
    public void choiceYears() {
        // -1 means no item is preselected. Each tap writes its entry to workAgeTv at once, and the
        // button only dismisses, so closing without a tap leaves the text unchanged.
        new AlertDialog.Builder(this).setTitle("选择工龄").setSingleChoiceItems(
                R.array.project_years, -1,
                new DialogInterface.OnClickListener() {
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
