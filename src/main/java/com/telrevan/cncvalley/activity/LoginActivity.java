/*
 * Signs the user in by phone and password or by WeChat authorization. It also offers a password
 * reset by SMS code that reuses the same phone and password fields. checkPhone and checkPwd
 * validate input locally before any request is sent. After a successful password login, the
 * credentials are stored and loginSuccess saves the user in preferences and in MyApplication, then
 * starts MainActivity.
 */
package com.telrevan.cncvalley.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.LoginInfo;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

//登录（手机号+密码、微信登录）；忘记密码时在本界面用验证码重置密码
public class LoginActivity extends BaseActivity {

    private EditText phoneTv, pswTv, verifyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setCenterTitle("登录");
        phoneTv = (EditText) findViewById(R.id.phoneTv);
        pswTv = (EditText) findViewById(R.id.pswTv);
        verifyTv = (EditText) findViewById(R.id.verifyTv);
    }

    public void login(View view) {
        final String phoneNum = phoneTv.getText().toString();
        final String pwd = pswTv.getText().toString();
        // The phone check runs first and short-circuits, so at most one error toast shows.
        if (checkPhone(phoneNum) && checkPwd(pwd)) {
            Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class).login(phoneNum, pwd);
            call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {
                @Override
                public void response(Response<BaseModel<UserInfoModel>> response) {
                    if (response.body().isSuccess()) {
                        LoginInfo loginInfo = new LoginInfo();
                        // The credentials are saved as typed, before loginSuccess stores the
                        // profile.
                        loginInfo.use_name = phoneNum;
                        loginInfo.pwd = pwd;
                        PreferenceHelper.saveLoginInfo(loginInfo);
                        loginSuccess(LoginActivity.this, response.body().getData());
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
    }

    /**
     * 保存登录用户并进入首页（密码登录和微信登录共用）
     */
    public static void loginSuccess(Activity activity, UserInfoModel userInfo) {
        PreferenceHelper.saveUserInfo(userInfo);
        MyApplication.setUserInfo(userInfo);
        MyApplication.phone = userInfo.getU_phone();
        Intent intent = new Intent(activity, MainActivity.class);
        // Clearing the task removes this screen and anything below it, so MainActivity becomes the
        // root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void register(View view) {
        toNextPage(RegisterActivity.class);
    }

    //微信登录：微信授权后回调 wxapi.WXEntryActivity
    public void wxLogin(View view) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.APP_ID_wx, true);
        // Without the client, the method returns before registering, and no authorization request
        // is sent.
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端,请您先安装后在登录");
            return;
        }
        api.registerApp(Constant.APP_ID_wx);
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user info, and the "login" state tag travels with the request to the callback.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    //忘记密码：显示验证码和重置按钮，新密码填在密码框
    public void forget(View view) {
        // Only shows the code field and reset button; nothing here hides them again.
        findViewById(R.id.forgetLayout).setVisibility(View.VISIBLE);
    }

    public void getVerifyCode(View view) {
        String phoneNum = phoneTv.getText().toString();
        if (checkPhone(phoneNum)) {
            Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class).getForgetVerifyCode(phoneNum);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {
                    // Success shows a fixed local message; a refusal shows the server's text.
                    showToast(response.body().isSuccess() ? getString(R.string.verify_code_send_success) : response.body().getMsg());
                }

                @Override
                public void failure(Throwable t) {
                    showToast(getString(R.string.post_failed));
                }
            });
        }
    }

    public void resetPwd(View view) {
        String phoneNum = phoneTv.getText().toString();
        String verifyCode = verifyTv.getText().toString();
        String pwd = pswTv.getText().toString();
        // Checks run in the order phone, code, password. Each one shows a toast and stops at the
        // first failure.
        if (!checkPhone(phoneNum)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.verification_code_empty));
        } else if (checkPwd(pwd)) {
            // The arguments go in the order phone, new password, verification code.
            Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class).forgetResetPWD(phoneNum, pwd, verifyCode);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {
                    // The reply is only shown; the screen stays as it is, with the new password
                    // still in the password field.
                    showToast(response.body().getMsg());
                }

                @Override
                public void failure(Throwable t) {
                    showToast(getString(R.string.post_failed));
                }
            });
        }
    }

    /**
     * Returns true only for a non-empty string that StringUtils.isMobile accepts. Otherwise it
     * shows the reason and returns false.
     */
    private boolean checkPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(getString(R.string.phone_empty));
        } else if (!StringUtils.isMobile(phoneNum)) {
            showToast(getString(R.string.phone_err));
        } else {
            return true;
        }
        return false;
    }

    private boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.pwd_empty));
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            showToast(getString(R.string.pwd_err));
        } else {
            return true;
        }
        return false;
    }
}
