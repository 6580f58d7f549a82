/*
 * Final step of personal verification: it collects a case description and up to nine case images,
 * then submits everything from the earlier steps as one multipart request. imagesUris is the
 * shared list behind the MultiImageView grid. It holds image paths plus, while there is room, a
 * trailing "添加" placeholder whose tap opens the picker. On a "change" visit, refreshPage loads the
 * stored case images and dealData requests a local copy of each, which the handler swaps into the
 * list by index. confirmAuth validates the form, then postAuth or postChangeAuth sends it and
 * returns to MainActivity on success.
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
import com.telrevan.cncvalley.beans.PersonalAuthModel;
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
 * 个人信息第三步 案例
 */
public class PersonalVerify3Activity extends BaseActivity {
    private FunctionConfig functionConfig;
    private Bundle bundle;
    private MultiImageView multiImageView;
    /**
     * Each edit re-appends the "添加" placeholder when the size is under 9 and it is missing, so a
     * full grid is nine images with no placeholder.
     */
    private List<String> imagesUris = new ArrayList<>();
    private EditText introduceTv;
    private ContentLoadingProgressBar progressBar;
    private PersonalAuthModel authModel;
    private boolean isChange = false;

    /**
     * Counts the restored images that dealData has asked to load; the handler replaces index i
     * only when indext is greater than i.
     */
    private int indext = 0;

    /**
     * Each message's what is the list index it belongs to. Inserting the new path at that index
     * shifts the old entry one place right, and the following remove drops it, so the path is
     * replaced in place. Example: for [a, b, c, 添加] with what 1, b is replaced and the size stays
     * 4.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                // Index 0 is replaced without any check of indext.
                case 0:
                    imagesUris.add(0, data.getString("path"));
                    imagesUris.remove(1);
                    break;
                case 1:
                    if (indext >= 2) {
                        imagesUris.add(1, data.getString("path"));
                        imagesUris.remove(2);
                    }
                    break;
                case 2:
                    if (indext >= 3) {
                        imagesUris.add(2, data.getString("path"));
                        imagesUris.remove(3);
                    }
                    break;
                case 3:
                    if (indext >= 4) {
                        imagesUris.add(3, data.getString("path"));
                        imagesUris.remove(4);
                    }
                    break;
                case 4:
                    if (indext >= 5) {
                        imagesUris.add(4, data.getString("path"));
                        imagesUris.remove(5);
                    }
                    break;
                case 5:
                    if (indext >= 6) {
                        imagesUris.add(5, data.getString("path"));
                        imagesUris.remove(6);
                    }
                    break;
                case 6:
                    if (indext >= 7) {
                        imagesUris.add(6, data.getString("path"));
                        imagesUris.remove(7);
                    }
                    break;
                case 7:
                    if (indext >= 8) {
                        imagesUris.add(7, data.getString("path"));
                        imagesUris.remove(8);
                    }
                    break;
                case 8:
                    if (indext >= 9) {
                        imagesUris.add(8, data.getString("path"));
                        imagesUris.remove(9);
                    }
                    break;
            }
        }
    };
    /**
     * Set by confirmAuth before sending and cleared in both callbacks, so taps during a request
     * are ignored.
     */
    private boolean isPost = false;//是否正在提交


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_verify3);
        setCenterTitle("个人认证");
        init();
    }

    private void init() {
        bundle = getIntent().getExtras();
        // The list starts with only the placeholder, so the first tap always takes the add branch.
        imagesUris.add("添加");
        introduceTv = (EditText) findViewById(R.id.introduceTv);
        multiImageView = (MultiImageView) findViewById(R.id.imgs);
        multiImageView.setList(imagesUris);
        multiImageView.setOnItemDeleteListener(new MultiImageView.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // After a delete the placeholder returns if there is room; for example, removing
                // one of nine images leaves 8 and appends 添加 again.
                imagesUris.remove(position);
                if (imagesUris.size() < 9 && !imagesUris.contains("添加")) {
                    imagesUris.add("添加");
                }
                multiImageView.setList(imagesUris);
            }
        });
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position is final so the picker callback can check whether the tapped cell was
                // the placeholder.
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(PersonalVerify3Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            // Tapping the placeholder removes it and appends every picked image;
                            // tapping an image replaces only that cell, with the first result.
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
                                String photo;
                                if (resultList.get(0).isCompressed()) {
                                    photo = resultList.get(0).getCompressPath();
                                } else {
                                    photo = resultList.get(0).getPath();
                                }
                                imagesUris.remove(position);
                                imagesUris.add(position, photo);
                            }
                            // The placeholder goes back at the end only while fewer than 9 entries
                            // remain.
                            if (imagesUris.size() < 9 && !imagesUris.contains("添加")) {
                                imagesUris.add("添加");
                            }
                            multiImageView.setList(imagesUris);
                        }
                    }
                });
            }
        });
        if (bundle.getSerializable("change") != null) {//修改了个人信息重新回到这个界面
            refreshPage();
        }
    }

    private void refreshPage() {
        isChange = true;
        authModel = (PersonalAuthModel) bundle.getSerializable("change");
        introduceTv.setText(authModel.getCase_info());
        // Stored case images arrive as one comma-separated string, and imagesUris is rebuilt from
        // the grid's own list afterwards, discarding the entry added in init.
        String[] objarry = authModel.getCase_imgs().split(",");
        multiImageView.setArrayLarge(objarry);
        imagesUris.clear();
        imagesUris.addAll(multiImageView.getImagesList());
        Log.e("Test: ", new Gson().toJson(imagesUris));
        // Must run after imagesUris is rebuilt, because it uses list indexes as the handler
        // message codes.
        dealData();
    }

    private void dealData() {
        // Placeholder entries are skipped but i still advances, so each request carries its real
        // list index as the message code.
        for (int i = 0; i < imagesUris.size(); i++) {
            if (!imagesUris.get(i).equals("添加")) {
                indext++;
                DeviceUtil.getGlideCacheImg(imagesUris.get(i), this, handler, i);
            }
        }
    }

    /**
     * 初始化 相册， 设置选择图片
     */
    private void initCofig() {
        // Each call allows 9 minus the real image count, the first one too (images restored for a
        // change); for example, with 3 images plus the placeholder (size 4), 9 - 4 + 1 = 6. Without
        // a placeholder, only a single replacement is allowed.
        if (functionConfig == null) {
            functionConfig = new FunctionConfig();
            functionConfig.setType(1);
            functionConfig.setCompress(true);
            functionConfig.setSelectMode(1);
            functionConfig.setMaxSelectNum(9 - imagesUris.size() + 1);
            functionConfig.setShowCamera(true);
            functionConfig.setEnablePreview(true);
            functionConfig.setEnableCrop(false);
            // Case images are compressed within 680 by 680; the copy and compress mode numbers are
            // passed as they stand.
            functionConfig.setCopyMode(11);
            functionConfig.setCompressFlag(2);
            functionConfig.setCompressH(680);
            functionConfig.setCompressW(680);
        } else {
            // Recomputed on each later call because the config object is reused while the list
            // keeps changing.
            if (imagesUris.contains("添加")) {
                functionConfig.setMaxSelectNum(9 - imagesUris.size() + 1);
            } else {
                functionConfig.setMaxSelectNum(1);
            }
        }
    }


    /**
     * Takes a View, the signature Android requires for a handler named in a layout's onClick
     * attribute.
     */
    public void confirmAuth(View view) {
        if (!isPost) {
            // A size of 1 or less means only the placeholder, or nothing, is present: [添加] fails,
            // while [a, 添加] passes.
            if (imagesUris.size() <= 1) {
                showToast(getString(R.string.enterprise_caseImg_photo_empty));
            } else if (TextUtils.isEmpty(introduceTv.getText().toString())) {
                showToast(getString(R.string.enterprise_caseinfo_empty));
            } else {
                isPost = true;//正在提交
                progressBar.setVisibility(View.VISIBLE);
                // isChange picks the endpoint; both methods build the same parts.
                if (isChange) {
                    postChangeAuth();
                } else {
                    postAuth();
                }
            }
        }
    }

    private void postAuth() {
        // The keys "head", "workAge", "address" and "userInfo" are not written by
        // PersonalVerify2Activity, so they are present only if the bundle already held them when
        // it was forwarded.
        MultipartBody.Part headImag = RequestBodyUtil.getPartBody("img", bundle.getString("head"));
        MultipartBody.Part idCardImgOne = RequestBodyUtil.getPartBody("cardimg", bundle.getString("idCardPathOne"));
        MultipartBody.Part idCardImgTwo = RequestBodyUtil.getPartBody("takecardimg", bundle.getString("idCardPathTwo"));
        MultipartBody.Part[] imgs = RequestBodyUtil.getPartBodys("caseimgs[]", imagesUris);
        // Text values are wrapped as request bodies and images as file parts, in the argument
        // order personalAuthentication takes.
        Call<BaseModel> baseModelCall = NetConfig.create(UserAPI.Authentication.class).personalAuthentication(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                headImag, RequestBodyUtil.getTextBody(bundle.getString("name")),
                RequestBodyUtil.getTextBody(bundle.getString("workAge")), RequestBodyUtil.getTextBody(bundle.getString("address")),
                RequestBodyUtil.getTextBody(bundle.getString("userInfo")), RequestBodyUtil.getTextBody(bundle.getString("idCard"))
                , idCardImgOne, idCardImgTwo, RequestBodyUtil.getTextBody(introduceTv.getText().toString()), imgs);
        baseModelCall.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // Progress and isPost are reset before the body is inspected, so the user can
                // retry after the server rejects the request.
                progressBar.setVisibility(View.GONE);
                isPost = false;//解除
                if (response.body().isSuccess()) {
                    Intent intent = new Intent(PersonalVerify3Activity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back
                    // from MainActivity cannot return to these verification steps.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // The server's message is shown unchanged.
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                isPost = false;//解除
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request as postAuth, sent to the change endpoint; on success MainActivity also receives
     * a "change" string extra and a toast is shown.
     */
    private void postChangeAuth() {
        MultipartBody.Part headImag = RequestBodyUtil.getPartBody("img", bundle.getString("head"));
        MultipartBody.Part idCardImgOne = RequestBodyUtil.getPartBody("cardimg", bundle.getString("idCardPathOne"));
        MultipartBody.Part idCardImgTwo = RequestBodyUtil.getPartBody("takecardimg", bundle.getString("idCardPathTwo"));
        MultipartBody.Part[] imgs = RequestBodyUtil.getPartBodys("caseimgs[]", imagesUris);
        Call<BaseModel> baseModelCall = NetConfig.create(UserAPI.Authentication.class).changePersonalAuthentication(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                headImag, RequestBodyUtil.getTextBody(bundle.getString("name")),
                RequestBodyUtil.getTextBody(bundle.getString("workAge")), RequestBodyUtil.getTextBody(bundle.getString("address")),
                RequestBodyUtil.getTextBody(bundle.getString("userInfo")), RequestBodyUtil.getTextBody(bundle.getString("idCard"))
                , idCardImgOne, idCardImgTwo, RequestBodyUtil.getTextBody(introduceTv.getText().toString()), imgs);
        baseModelCall.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                progressBar.setVisibility(View.GONE);
                isPost = false;//解除
                if (response.body().isSuccess()) {
                    Intent intent = new Intent(PersonalVerify3Activity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent.putExtra("change", "change"));
                    showToast("修改成功");
                    finish();
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                isPost = false;//解除
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
