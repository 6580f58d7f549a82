/*
 * Collects the second step of personal verification (the user's name, ID-card number and two
 * photos: the ID card, and the user holding it) and passes them on to PersonalVerify3Activity. The
 * intent extras bundle is reused: init reads it, and onClick adds four string keys to it and
 * forwards the whole bundle, so keys from the screen before travel along. Photo paths live in
 * idCardPathOne and idCardPathTwo. The picker callbacks fill them, or, when a "change" model is
 * present, handler messages 1001 and 1002 do.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.StringUtils;
import com.telrevan.cncvalley.widgets.DelImageView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * 个人认证第二步
 */
public class PersonalVerify2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Built lazily by initCofig on the first photo tap and then reused for both photo slots.
     */
    private FunctionConfig functionConfig;
    private DelImageView img1, img2;
    private EditText nameTv, verifyCodeTv;
    private Bundle bundle;
    /**
     * Both start empty so the next-step check rejects the form until a path is set; the empty
     * string, not null, is the "no photo" state that TextUtils.isEmpty tests.
     */
    private String idCardPathOne = "", idCardPathTwo = "";
    private PersonalAuthModel authModel;
    /**
     * True only when the screen was opened with a "change" model; it decides whether that model is
     * forwarded to the third step.
     */
    private boolean isChange = false;

    /**
     * Receives the local paths for restored photos: what 1001 fills the ID-card path and 1002 the
     * hand-held one, both read from the message data's "path" string; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1001:
                    idCardPathOne = data.getString("path");
                    break;
                case 1002:
                    idCardPathTwo = data.getString("path");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_verify2);
        setCenterTitle("个人认证");
        init();
    }

    private void init() {
        // The extras must be non-null, since bundle is dereferenced below and later written to and
        // forwarded.
        bundle = getIntent().getExtras();
        nameTv = (EditText) findViewById(R.id.nameTv);
        verifyCodeTv = (EditText) findViewById(R.id.verifyCodeTv);
        img1 = (DelImageView) findViewById(R.id.img1);
        img2 = (DelImageView) findViewById(R.id.img2);
        img1.getImageView().setOnClickListener(this);
        img2.getImageView().setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        // Only a PersonalAuthModel stored under "change" triggers prefill; without it the form
        // starts empty.
        if (bundle.getSerializable("change") != null) {//修改了个人信息重新回到这个界面
            refreshPage();
        }
    }

    private void refreshPage() {
        isChange = true;
        authModel = (PersonalAuthModel) bundle.getSerializable("change");
        nameTv.setText(authModel.getU_name());
        verifyCodeTv.setText(authModel.getId_card());
        // The views show the stored image references at once, but the path fields stay empty until
        // the handler messages arrive, so Next reports a missing photo until then.
        img1.setImageUri(authModel.getId_card_img());
        img2.setImageUri(authModel.getTake_id_card_img());
        // The codes 1001 and 1002 passed here are what route each result to its own path field in
        // the handler.
        DeviceUtil.getGlideCacheImg(authModel.getId_card_img(), this, handler, 1001);
        DeviceUtil.getGlideCacheImg(authModel.getTake_id_card_img(), this, handler, 1002);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order and stop at the first failure with a toast: name, ID number
            // present, ID number format, then each photo. A photo counts only if both its path
            // field and its view's URI are set.
            case R.id.nextBtn://下一步
                if (TextUtils.isEmpty(nameTv.getText().toString())) {
                    showToast(getString(R.string.username_empty));
                    break;
                }
                if (TextUtils.isEmpty(verifyCodeTv.getText().toString())) {
                    showToast(getString(R.string.idCard_empty));
                    break;
                }
                if (!StringUtils.isIdCard(verifyCodeTv.getText().toString())) {
                    showToast("请输入正确的身份证号码");
                    break;
                }
                if (TextUtils.isEmpty(idCardPathOne) || img1.getUri() == null) {
                    showToast(getString(R.string.idcard_photo_empty_one));
                    break;
                }
                if (TextUtils.isEmpty(idCardPathTwo) || img2.getUri() == null) {
                    showToast(getString(R.string.idcard_photo_empty_two));
                    break;
                }
                // Writes into the received bundle itself, so whatever keys it already carried
                // reach the next step alongside these four.
                bundle.putString("name", nameTv.getText().toString());
                bundle.putString("idCard", verifyCodeTv.getText().toString());
                bundle.putString("idCardPathOne", idCardPathOne);
                bundle.putString("idCardPathTwo", idCardPathTwo);
                // Re-attaching the model makes PersonalVerify3Activity prefill its fields and
                // submit to the change endpoint instead of the new-application one.
                if (isChange) {
                    bundle.putSerializable("change", authModel);
                }
                startActivity(new Intent(PersonalVerify2Activity.this, PersonalVerify3Activity.class).putExtras(bundle));
                break;
            case R.id.img1://拍照 身份证
                // The config must be handed to PictureConfig before openPhoto; initCofig builds it
                // only on the first call.
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(PersonalVerify2Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // Only the first result is used, and a compressed copy is preferred when
                        // the picker made one.
                        if (resultList != null && !resultList.isEmpty()) {
                            String photo;
                            if (resultList.get(0).isCompressed()) {
                                photo = resultList.get(0).getCompressPath();
                            } else {
                                photo = resultList.get(0).getPath();
                            }
                            idCardPathOne = "";
                            idCardPathOne = photo;
                            img1.setImageUri(photo);
                        }
                    }
                });
                break;
            // Same flow as the ID-card slot, but it writes idCardPathTwo and img2.
            case R.id.img2://拍照 手持身份证
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(PersonalVerify2Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            String photo;
                            if (resultList.get(0).isCompressed()) {
                                photo = resultList.get(0).getCompressPath();
                            } else {
                                photo = resultList.get(0).getPath();
                            }
                            idCardPathTwo = "";
                            idCardPathTwo = photo;
                            img2.setImageUri(photo);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets up a single-image picker with camera and preview, no crop, and compression bounded to
     * 1280 high by 720 wide; the numeric type, mode and flag values are passed as they stand.
     */
    private void initCofig() {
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
}
