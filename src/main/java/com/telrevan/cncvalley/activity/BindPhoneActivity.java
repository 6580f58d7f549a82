/*
 * Links a phone number to the account named by the "openId" extra, then either signs the user in
 * or offers a way on. getVerifyCode asks the server to send a code to the entered number, and
 * commit sends the number, that code and the openId together. When the bind succeeds, the returned
 * user info is saved to preferences and to MyApplication, and MainActivity replaces the whole
 * task. When either call gets a non-success reply, the same prebuilt dialog appears, offering
 * MainActivity or RegisterActivity. init builds the dialog once in onCreate, so both handlers
 * depend on onCreate having run.
 */
package com.telrevan.cncvalley.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.StringUtils;
import com.telrevan.cncvalley.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Read once in init and passed unchanged to bindPhone; getStringExtra gives null when the
     * extra is absent.
     */
    private String openId;

    private EditText phoneTv;

    private EditText verifyTv;

    /**
     * Created once by onCreateDialog and reused for every failed reply from either request.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone);
        setTitle("绑定手机");
        init();
    }

    private void init() {
        openId = getIntent().getStringExtra("openId");
        phoneTv = (EditText)findViewById(R.id.phoneTv);
        verifyTv = (EditText)findViewById(R.id.verifyTv);
        dialog = onCreateDialog();
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows. An empty
     * phone gives phone_empty before the format check runs, and the code field is checked only
     * after the number passes StringUtils.isMobile.
     */
    public void commit(View view)
    {
        String phoneNum = phoneTv.getText().toString();
        String verifyCode = verifyTv.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showToast(this,getString(R.string.phone_empty));
        }else if(!StringUtils.isMobile(phoneNum)){
            ToastUtils.showToast(this,getString(R.string.phone_err));
        }else if(TextUtils.isEmpty(verifyCode)){
            ToastUtils.showToast(this,getString(R.string.verification_code_empty));
        }else{
            Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class)
                    .bindPhone(phoneNum,verifyCode,openId);
            call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {
                @Override
                public void response(Response<BaseModel<UserInfoModel>> response) {
                    // isSuccess is the server's own flag inside the body; a reply that arrives but
                    // fails takes the dialog branch, while failure only covers calls that never
                    // get a reply.
                    if(response.body().isSuccess()){
                        UserInfoModel userInfo = response.body().getData();
                        PreferenceHelper.saveUserInfo(userInfo);
                        MyApplication.setUserInfo(userInfo);
                        Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from
                        // MainActivity cannot lead back to this screen or the login screens before
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }else {
                            // The dialog is shown before its window is sized, then stretched to
                            // fill the screen. The listeners are set again on every failure, and
                            // each time they replace the earlier ones.
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                            dialog.findViewById(R.id.btnOne).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toNextPage(MainActivity.class);
                                    finish();
                                }
                            });

                            dialog.findViewById(R.id.btnTwo).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toNextPage(RegisterActivity.class);
                                    finish();
                                }
                            });

                    }
                }

                @Override
                public void failure(Throwable t) {
                    showToast(getString(R.string.post_failed));
                }
            });
        }
    }

    /**
     * Shares commit's phone checks but has no code check, because this call only asks for a code
     * to be sent.
     */
    public void getVerifyCode(View view)
    {
        String phoneNum = phoneTv.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showToast(this,getString(R.string.phone_empty));
        }else if(!StringUtils.isMobile(phoneNum)){
            ToastUtils.showToast(this,getString(R.string.phone_err));
        }else{
            Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class)
                .bindPhoneVerifyCode(phoneNum);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {

                    // A success only shows a toast; the user then types the code and taps the
                    // button that calls commit.
                    if(response.body().isSuccess()){
                        showToast(getString(R.string.verify_code_send_success));
                    }else {

                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                        dialog.findViewById(R.id.btnOne).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toNextPage(MainActivity.class);
                                finish();
                            }
                        });

                        dialog.findViewById(R.id.btnTwo).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toNextPage(RegisterActivity.class);
                                finish();
                            }
                        });


                    }

                }

                @Override
                public void failure(Throwable t) {
                    showToast(getString(R.string.post_failed));
                }
            });
        }
    }

    /**
     * Takes no arguments, so it does not override Activity.onCreateDialog(int) and runs only when
     * init calls it. The dialog_bind layout must hold the btnOne and btnTwo views that the reply
     * handlers look up.
     */
    public Dialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog);
        // Get the layout inflater

        builder.setView(getLayoutInflater().inflate(R.layout.dialog_bind, null));
        return builder.create();

    }

}
