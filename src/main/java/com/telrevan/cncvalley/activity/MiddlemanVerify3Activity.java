/*
 * Final step of the middleman verification: it gathers up to nine case pictures and a case
 * description, then uploads them together with the enterprise values carried in the intent extras.
 * imagesUris drives the picture grid and uses a "添加" entry as the add tile. The delete and pick
 * callbacks re-add that entry when fewer than nine entries remain and send the list back to
 * multiImageView. In change mode, refreshPage loads the existing case pictures, and dealData
 * requests a cached local file for each one. The handler then swaps each returned path into the
 * same list position. enterpriseAuth validates the input and sends either a new request or a
 * change request, with isPost blocking double submission.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.MultiImageView;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 中间商认证3
 */
public class MiddlemanVerify3Activity extends BaseActivity {
    private FunctionConfig functionConfig;
    /**
     * Grid contents in display order: local paths or image addresses, plus the "添加" add tile.
     * postAuth and postChangeAuth upload this same list as the case pictures.
     */
    private List<String> imagesUris = new ArrayList<>();
    private MultiImageView multiImageView;
    private ContentLoadingProgressBar progressBar;
    private Bundle bundle;
    private EditText introduceTv;
    private boolean isChange=false;
    private EnterpriseAuthModel authModel;
    /**
     * Number of cache lookups that dealData started. The handler ignores a reply for position k
     * unless more than k lookups were started.
     */
    private int indext=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middleman_verify3);
        setCenterTitle("中间商认证");
        init();
    }


    private void init() {
        bundle = getIntent().getExtras();
        imagesUris.add("添加");
        introduceTv = (EditText) findViewById(R.id.introduceTv);
        multiImageView = (MultiImageView) findViewById(R.id.imgs);
        multiImageView.setList(imagesUris);
        // Deleting from a full list brings the add tile back. For example, delete one of nine
        // pictures: eight remain, and the tile is appended to make nine entries again.
        multiImageView.setOnItemDeleteListener(new MultiImageView.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int index) {
                imagesUris.remove(index);
                if (imagesUris.size() < 9) {
                    if (!imagesUris.contains("添加")) {
                        imagesUris.add("添加");
                    }
                }
                multiImageView.setList(imagesUris);
            }
        });
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(MiddlemanVerify3Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            // Tapping the add tile replaces it with every picked picture. Tapping
                            // a picture replaces only that one, with the first pick.
                            if (imagesUris.get(position).equals("添加")) {
                                imagesUris.remove(position);
                                for (int i = 0; i < resultList.size(); i++) {
                                    if (resultList.get(i).isCompressed()) {
                                        imagesUris.add(resultList.get(i).getCompressPath());
                                    } else {
                                        imagesUris.add(resultList.get(i).getPath());
                                    }
                                }
                            } else {
                                String mImageUri = "";
                                if (resultList.get(0).isCompressed()) {
                                    mImageUri = resultList.get(0).getCompressPath();
                                } else {
                                    mImageUri = resultList.get(0).getPath();
                                }
                                imagesUris.remove(position);
                                imagesUris.add(position, mImageUri);
                            }


                            // With [a, 添加] the limit is 8. Picking 8 yields nine pictures and no
                            // add tile, while picking 7 yields eight pictures and the tile
                            // returns.
                            if (imagesUris.size() < 9) {
                                if (!imagesUris.contains("添加")) {
                                    imagesUris.add(imagesUris.size(), "添加");
                                }
                            }

                            multiImageView.setList(imagesUris);
                        }

                    }
                });
            }
        });
        if(bundle.getSerializable("change")!=null){
            refreshPage();
        }
    }
    /**
     * Change mode: fills the description and splits the model's comma-separated case images into
     * the grid. It then copies the grid's own list back into imagesUris so both agree before
     * dealData starts the lookups.
     */
    private void refreshPage(){
        isChange=true;
        authModel=(EnterpriseAuthModel) bundle.getSerializable("change");
        introduceTv.setText(authModel.getCase_info());
        String[]    imgs = authModel.getCase_imgs().split(",");
        multiImageView.setArrayLarge(imgs);
        imagesUris.clear();
        imagesUris.addAll(multiImageView.getImagesList());
        Log.e("Test: ",new Gson().toJson(imagesUris));
        dealData();
    }

    /**
     * Requests a cached local file for every entry other than the add tile. Each entry's index is
     * used as the message code, so every reply names the position it belongs to.
     */
    private void dealData(){
        for(int i=0;i<imagesUris.size();i++){
            if(!imagesUris.get(i).equals("添加")){
                indext=indext+1;
                DeviceUtil.getGlideCacheImg(imagesUris.get(i),this,handler,i);
            }
        }
    }
    /**
     * Case k inserts the returned path at index k and then removes the entry this pushed to k+1,
     * so only position k changes. For example, [u0, u1, 添加] with a reply for 1 becomes [u0, p, u1,
     * 添加] and then [u0, p, 添加]. Because each case touches only its own index, the order of replies
     * does not matter. The codes run from 0 to 8, matching the nine-picture limit.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Position 0 has no guard, since a reply for it means at least one lookup was
                // started.
                case 0:
                    imagesUris.add(0,bundle.getString("path"));
                    imagesUris.remove(1);
                    break;
                case 1:
                    // Skipped unless at least two lookups were started, that is, unless position 1
                    // was requested. The later cases follow the same pattern.
                    if(indext<2){
                        break;
                    }
                    imagesUris.add(1,bundle.getString("path"));
                    imagesUris.remove(2);
                    break;
                case 2:
                    if(indext<3){
                        break;
                    }
                    imagesUris.add(2,bundle.getString("path"));
                    imagesUris.remove(3);
                    break;
                case 3:
                    if(indext<4){
                        break;
                    }
                    imagesUris.add(3,bundle.getString("path"));
                    imagesUris.remove(4);
                    break;
                case 4:
                    if(indext<5){
                        break;
                    }
                    imagesUris.add(4,bundle.getString("path"));
                    imagesUris.remove(5);
                    break;
                case 5:
                    if(indext<6){
                        break;
                    }
                    imagesUris.add(5,bundle.getString("path"));
                    imagesUris.remove(6);
                    break;
                case 6:
                    if(indext<7){
                        break;
                    }
                    imagesUris.add(6,bundle.getString("path"));
                    imagesUris.remove(7);
                    break;
                case 7:
                    if(indext<8){
                        break;
                    }
                    imagesUris.add(7,bundle.getString("path"));
                    imagesUris.remove(8);
                    break;
                case 8:
                    if(indext<9){
                        break;
                    }
                    imagesUris.add(8,bundle.getString("path"));
                    imagesUris.remove(9);

                    break;
            }
        }
    };

    /**
     * 图片选择配置
     */
    private void initCofig() {
        // The first call builds the configuration with 680 by 680 compression and nine selections
        // less the cached pictures. Later calls only adjust the selection limit.
        if (functionConfig == null) {
            functionConfig = new FunctionConfig();
            functionConfig.setType(1);
            functionConfig.setCompress(true);
            functionConfig.setSelectMode(1);
            functionConfig.setMaxSelectNum(9 - imagesUris.size() + 1);
            functionConfig.setShowCamera(true);
            functionConfig.setEnablePreview(true);
            functionConfig.setEnableCrop(false);
            functionConfig.setCopyMode(11);
            functionConfig.setCompressFlag(2);
            functionConfig.setCompressH(680);
            functionConfig.setCompressW(680);
        } else {
            // The remaining room is nine minus the real pictures: for [a, b, 添加], 9 - 3 + 1 = 7.
            // Without the add tile the list is full, so a tap can only replace one picture.
            if (imagesUris.contains("添加")) {
                functionConfig.setMaxSelectNum(9 - imagesUris.size() + 1);
            } else {
                functionConfig.setMaxSelectNum(1);
            }
        }
    }
    /**
     * True from submission until the request's callback runs; clicks in between are ignored.
     */
    private boolean isPost = false;

    public void enterpriseAuth(View v) {
        if (!isPost) {
            // Because the callbacks re-add the add tile below nine entries, a size of one normally
            // means no picture: [添加] is rejected, while [p, 添加] passes.
            if (imagesUris.size() <= 1) {
                showToast(getString(R.string.enterprise_caseImg_photo_empty));
                return;
            }
            if (TextUtils.isEmpty(introduceTv.getText().toString())) {
                showToast(getString(R.string.enterprise_caseinfo_empty));
                return;
            }
            isPost = true;
            progressBar.setVisibility(View.VISIBLE);
            if(isChange){
                postChangeAuth();
            }else {
                postAuth();
            }
        }
    }
    /**
     * Sends a new verification. "head" and the licence path become file parts, imagesUris becomes
     * the repeated "caseimgs[]" parts, and the other values are text parts. Those text values come
     * from the extras built up by earlier screens, plus the user id and this screen's description.
     */
    private void postAuth() {
        MultipartBody.Part headImag = RequestBodyUtil.getPartBody("img", bundle.getString("head"));
        MultipartBody.Part enterpriseLicensePath = RequestBodyUtil.getPartBody("licenseimg", bundle.getString("enterpriseLicensePath"));
        MultipartBody.Part[] imgs = RequestBodyUtil.getPartBodys("caseimgs[]", imagesUris);
        Call<BaseModel> call = NetConfig.create(UserAPI.Authentication.class).middlemanAuthentication(
                RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),//用户id
                headImag,//头像
                RequestBodyUtil.getTextBody(bundle.getString("workAge")),//从业年限
                RequestBodyUtil.getTextBody(bundle.getString("address")),//地址
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseInfo")),//企业简介
                RequestBodyUtil.getTextBody(bundle.getString("legalPerson")),//法人
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseName")),//企业名称
                RequestBodyUtil.getTextBody(bundle.getString("legalPersonId")),//法人身份证
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseId")),//营业执照号
                enterpriseLicensePath,//营业执照图片
                RequestBodyUtil.getTextBody(bundle.getString("detailAddress")),//详细地址
                RequestBodyUtil.getTextBody(introduceTv.getText().toString()), imgs);//案例信息和图
        // Both outcomes hide the progress bar and clear isPost, so the user can retry. On success,
        // MainActivity starts as the root of a cleared task and this screen finishes; otherwise
        // the server's message is shown.
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                progressBar.setVisibility(View.GONE);
                isPost = false;
                if (response.body().isSuccess()) {
                    Intent intent = new Intent(MiddlemanVerify3Activity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                isPost = false;
                showToast(getString(R.string.post_failed));
            }
        });
    }
    /**
     * Sends the same parts as postAuth through changeEnterpriseAuthentication. On success,
     * MainActivity also receives a "change" extra and a success toast is shown.
     */
    private void postChangeAuth() {
        MultipartBody.Part headImag = RequestBodyUtil.getPartBody("img", bundle.getString("head"));
        MultipartBody.Part enterpriseLicensePath = RequestBodyUtil.getPartBody("licenseimg", bundle.getString("enterpriseLicensePath"));
        MultipartBody.Part[] imgs = RequestBodyUtil.getPartBodys("caseimgs[]", imagesUris);
        Call<BaseModel> call = NetConfig.create(UserAPI.Authentication.class).changeEnterpriseAuthentication(
                RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),//用户id
                headImag,//头像
                RequestBodyUtil.getTextBody(bundle.getString("workAge")),//从业年限
                RequestBodyUtil.getTextBody(bundle.getString("address")),//地址
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseInfo")),//企业简介
                RequestBodyUtil.getTextBody(bundle.getString("legalPerson")),//法人
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseName")),//企业名称
                RequestBodyUtil.getTextBody(bundle.getString("legalPersonId")),//法人身份证
                RequestBodyUtil.getTextBody(bundle.getString("enterpriseId")),//营业执照号
                enterpriseLicensePath,//营业执照图片
                RequestBodyUtil.getTextBody(bundle.getString("detailAddress")),//详细地址
                RequestBodyUtil.getTextBody(introduceTv.getText().toString()), imgs);//案例信息和图
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                progressBar.setVisibility(View.GONE);
                isPost = false;
                if (response.body().isSuccess()) {
                    Intent intent = new Intent(MiddlemanVerify3Activity.this, MainActivity.class);
                    intent.putExtra("change","change");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    showToast("修改成功");
                    finish();
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                isPost = false;
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
