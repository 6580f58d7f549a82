/*
 * Registers a new account with a phone number, an SMS verification code and a password typed
 * twice. commit checks the fields locally in a fixed order and posts them only when all pass. On
 * success, the returned user info and the typed phone and password are saved to preferences, the
 * user info becomes the app's current user, the registration is reported to OpenInstall, and the
 * user moves on to ChooseVerifyActivity. getVerifyCode requests the SMS code and runs a 60-second
 * countdown on the code button, which stops early when the server rejects the request and in
 * onDestroy.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.LoginInfo;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.StringUtils;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.utils.Url;
import com.fm.openinstall.OpenInstall;

import retrofit2.Call;
import retrofit2.Response;

//注册
public class RegisterActivity extends BaseActivity {

    private EditText phoneTv, verifyTv, pswTv, pswTv2;
    private CheckBox checkBox;
    private TextView tv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        setCenterTitle("注册");
        init();
    }

    private void init() {
        TextView textView = (TextView) this.findViewById(R.id.userProtocol);
        textView.setFocusableInTouchMode(false);

        // The clickable span runs from index 7 to the end of the string, so only that tail opens
        // the user agreement in WebActivity; the text before it stays plain.
        SpannableString ss = new SpannableString(getResources().getString(R.string.user_protocol));
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, WebActivity.class).putExtra("title", "用户协议").putExtra("url", Url.BASE + "skg/Public/Agreement/user_agreement.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with a fixed colour and no underline.
                ds.setColor(0xff0e4359);      //设置文字颜色
                ds.setUnderlineText(false);      //设置下划线
            }

        }, 7, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended, so any text the layout already set on the view stays in front of the agreement
        // text.
        textView.append(ss);

        //设置TextView的movementMethod属性，这样就能让超链接起作用，否则无法跳转。
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        phoneTv = (EditText) this.findViewById(R.id.phoneTv);
        verifyTv = (EditText) this.findViewById(R.id.verifyTv);
        pswTv = (EditText) this.findViewById(R.id.pswTv);
        pswTv2 = (EditText) this.findViewById(R.id.pswTv2);
        checkBox = (CheckBox) this.findViewById(R.id.checkbox);
        tv_code = (TextView) this.findViewById(R.id.tv_code);
    }

    /**
     * The checks run in this order and only the first failure is shown. Example: a 5-character
     * password that matches its repeat still fails with pwd_err, because the 6 to 18 length rule
     * is checked before equality.
     */
    public void commit(View view) {
        String phoneNum = phoneTv.getText().toString();
        String verifyCode = verifyTv.getText().toString();
        String first_pwd = pswTv.getText().toString();
        String second_pwd = pswTv2.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(this, getString(R.string.phone_empty));
        } else if (!StringUtils.isMobile(phoneNum)) {
            ToastUtils.showToast(this, getString(R.string.phone_err));
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, getString(R.string.verification_code_empty));
        } else if (TextUtils.isEmpty(first_pwd)) {
            ToastUtils.showToast(this, getString(R.string.pwd_empty));
        } else if (TextUtils.isEmpty(second_pwd)) {
            ToastUtils.showToast(this, getString(R.string.pwd_empty));
        } else if (first_pwd.length() < 6 || first_pwd.length() > 18) {
            ToastUtils.showToast(this, getString(R.string.pwd_err));
        } else if (!first_pwd.equals(second_pwd)) {
            ToastUtils.showToast(this, getString(R.string.pwd_not_same));
        } else if (!checkBox.isChecked()) {
            ToastUtils.showToast(this, getString(R.string.not_read_rules));
        } else {
            postRegister(phoneNum, verifyCode, first_pwd);
        }
    }

    private void postRegister(String phoneNum, String verifyCode, String pwd) {
        // The API takes phone, password, code, which is not the order of this method's parameters.
        Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class).userRegister(phoneNum, pwd, verifyCode);
        call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {
            @Override
            public void response(Response<BaseModel<UserInfoModel>> response) {
                if (response.body().isSuccess()) {
                    // The user info and the typed phone and password are saved to preferences, and
                    // the same user info becomes the in-memory current user.
                    PreferenceHelper.saveUserInfo(response.body().getData());
                    UserInfoModel userInfo = response.body().getData();
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.use_name = phoneTv.getText().toString();
                    loginInfo.pwd = pswTv.getText().toString();
                    PreferenceHelper.saveLoginInfo(loginInfo);
                    MyApplication.setUserInfo(userInfo);

                    // Reports the registration to the OpenInstall SDK; this runs only after the
                    // server reports success.
                    OpenInstall.reportRegister();

                    ToastUtils.showToast(RegisterActivity.this, getString(R.string.register_success));
                    startActivity(new Intent(RegisterActivity.this, ChooseVerifyActivity.class));
                    finish();
                } else {
                    ToastUtils.showToast(RegisterActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(RegisterActivity.this, getString(R.string.post_failed));
            }
        });
    }

    public void getVerifyCode(View view) {
        String phone_num = phoneTv.getText().toString();
        if (TextUtils.isEmpty(phone_num)) {
            ToastUtils.showToast(this, getString(R.string.phone_empty));
        } else if (!StringUtils.isMobile(phone_num)) {
            ToastUtils.showToast(this, getString(R.string.phone_err));
        } else {
            // The countdown starts before the request is sent, so the button is disabled at once.
            timer.start();
            Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class).getPhoneCode(phone_num);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {
                    if (response.body().isSuccess()) {
                        ToastUtils.showToast(RegisterActivity.this, getString(R.string.verify_code_send_success));
                    } else {
                        ToastUtils.showToast(RegisterActivity.this, response.body().getMsg());
                        timer.cancel();
                        // cancel alone stops the ticks without calling onFinish, so onFinish is
                        // called here to restore the button's text and clickability.
                        timer.onFinish();
                    }
                }

                @Override
                public void failure(Throwable t) {
                    // On a network failure the countdown keeps running, so the user has to wait
                    // out the 60 seconds before asking again.
                    ToastUtils.showToast(RegisterActivity.this, getString(R.string.post_failed));
                }
            });
        }

    }

    /**
     * Counts 60 s in 1 s steps. onTick uses integer division by 1000, so 59500 ms left shows as
     * 59s.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setText(millisUntilFinished / 1000 + "s后重新获取");
            tv_code.setEnabled(false);
            tv_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            tv_code.setText("获取验证码");
            tv_code.setClickable(true);
            tv_code.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching tv_code after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
