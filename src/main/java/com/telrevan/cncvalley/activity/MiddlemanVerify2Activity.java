/*
 * Collects a middleman's enterprise details and business-licence picture, checks them, and
 * forwards them to the next verification screen. init binds the form and wires the licence tile to
 * the picture picker. When the incoming extras hold a "change" model, init also prefills the form
 * from that model. In that case the licence path stays empty until the handler receives a cached
 * file path for the model's licence image. nextClick validates the form and the licence, writes
 * the values into the extras bundle received from the intent and passes that whole bundle on, so
 * the earlier screens' extras travel along with this screen's values.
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
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.StringUtils;
import com.telrevan.cncvalley.widgets.DelImageView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * 中间商认证（2）
 */
public class MiddlemanVerify2Activity extends BaseActivity {
    private DelImageView img;
    private FunctionConfig functionConfig;
    private EditText enterpriseCodeTv, enterpriseNameTv, nameTv, verifyCodeTv, addressTv;
    private Bundle bundle;
    /**
     * Local file path of the licence picture; empty means none is chosen yet. It is set by the
     * picker callback or, in change mode, by the handler, and nextClick checks it.
     */
    private String enterpriseLicensePath = "";
    /**
     * Set only by refreshPage; when true, nextClick puts authModel under "change" again for the
     * next screen.
     */
    private boolean isChange = false;
    private EnterpriseAuthModel authModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maiddleman_verify2);
        setCenterTitle("中间商认证");
        init();
    }

    /**
     * Button handler. It rejects the form if any of the five fields is empty, then if the ID text
     * fails StringUtils.isIdCard, then if no licence path or no image URI is set. Only when every
     * check passes does it store the six values in the shared bundle and open
     * MiddlemanVerify3Activity with it.
     */
    public void nextClick(View view) {
        String enterpriseName = enterpriseNameTv.getText().toString();
        String enterpriseId = enterpriseCodeTv.getText().toString();
        String legalPerson = nameTv.getText().toString();
        String legalPersonId = verifyCodeTv.getText().toString();
        String detailAddress = addressTv.getText().toString();
        if (TextUtils.isEmpty(enterpriseName) || TextUtils.isEmpty(enterpriseId) || TextUtils.isEmpty(legalPerson) ||
                TextUtils.isEmpty(legalPersonId) || TextUtils.isEmpty(detailAddress)) {
            showToast(getString(R.string.enterprise_material_empty));
            return;
        }
        if (StringUtils.isIdCard(verifyCodeTv.getText().toString())) {
            // In change mode the tile shows the model's image at once, but the path stays empty
            // until the cache lookup answers, so tapping too early gets the upload prompt.
            if (TextUtils.isEmpty(enterpriseLicensePath) || img.getUri() == null) {
                showToast("请上传营业执照");
            } else {
                bundle.putString("enterpriseName", enterpriseName);
                bundle.putString("enterpriseId", enterpriseId);
                bundle.putString("legalPerson", legalPerson);
                bundle.putString("detailAddress", detailAddress);
                bundle.putString("legalPersonId", legalPersonId);
                bundle.putString("enterpriseLicensePath", enterpriseLicensePath);
                if (isChange) {
                    bundle.putSerializable("change", authModel);
                }
                startActivity(new Intent(this, MiddlemanVerify3Activity.class).putExtras(bundle));
            }
        } else {
            showToast("请输入正确的身份证号码");
        }
    }


    private void init() {
        img = (DelImageView) findViewById(R.id.img);
        enterpriseNameTv = (EditText) findViewById(R.id.enterpriseName);
        enterpriseCodeTv = (EditText) findViewById(R.id.enterpriseCode);
        nameTv = (EditText) findViewById(R.id.nameTv);
        verifyCodeTv = (EditText) findViewById(R.id.verifyCodeTv);
        addressTv = (EditText) findViewById(R.id.addressTv);
        // initCofig builds the shared picker config only on the first tap. The first result's
        // compressed path is used when the picker compressed it, otherwise its original path.
        img.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCofig();
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(MiddlemanVerify2Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            String mImageUri;
                            if (resultList.get(0).isCompressed()) {
                                mImageUri = resultList.get(0).getCompressPath();
                            } else {
                                mImageUri = resultList.get(0).getPath();
                            }
                            enterpriseLicensePath = mImageUri;
                            img.setImageUri(mImageUri);
                        }
                    }
                });
            }
        });
        // Read after the views are bound, because refreshPage writes into them.
        bundle = getIntent().getExtras();
        if (bundle.getSerializable("change") != null) {
            refreshPage();
        }
    }


    /**
     * Prefills every field from the model passed as "change" and shows its licence image by URI.
     * It then asks DeviceUtil.getGlideCacheImg for a cached local copy, whose path comes back
     * through handler as message 1001.
     */
    private void refreshPage() {
        isChange = true;
        authModel=(EnterpriseAuthModel) bundle.getSerializable("change");
        img.setImageUri(authModel.getLicense_img());
        DeviceUtil.getGlideCacheImg(authModel.getLicense_img(),this,handler,1001);
        enterpriseNameTv.setText(authModel.getU_name());
        enterpriseCodeTv.setText(authModel.getLicense_num());
        nameTv.setText(authModel.getLegal_person());
        verifyCodeTv.setText(authModel.getId_card());
        addressTv.setText(authModel.getAddress());
    }


    /**
     * Created during construction on the main thread, so replies are handled there, in turn with
     * the click callbacks that also read enterpriseLicensePath.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1001:
                    // Sets the licence path to the cached local file path that the request in
                    // refreshPage sends back under "path", unless a licence was picked meanwhile.
                    if (TextUtils.isEmpty(enterpriseLicensePath)) {
                        enterpriseLicensePath = bundle.getString("path");
                    }
                    break;
            }
        }
    };

    /**
     * 图片选择配置
     */
    private void initCofig() {
        // Built on the first tap and reused afterwards: one picture at a time, compressed to 1280
        // by 720, with the camera shown, preview on and cropping off.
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
