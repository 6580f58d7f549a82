/*
 * Handles the result of a WeChat login. The SDK delivers the response to onResp, and a granted
 * authorisation code is exchanged for an openid through WxNetConfig. The openid then goes to the
 * app's backend through NetConfig. A user the backend accepts is logged in; otherwise the screen
 * opens phone binding with the openid, and any refusal or network failure closes it.
 */
package com.telrevan.cncvalley.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BaseActivity;
import com.telrevan.cncvalley.activity.BindPhoneActivity;
import com.telrevan.cncvalley.activity.LoginActivity;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.beans.WxModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.net.WxNetConfig;
import com.telrevan.cncvalley.utils.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

//微信登录回调：用授权code换openid，已绑定的用户直接登录，否则去绑定手机
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the app id; the intent handed to the SDK makes it call back onReq or onResp
        // on this activity.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID_wx, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent covers reuse of this activity for a later SDK callback, so
        // getIntent then returns the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorisation response goes on; cancel, denial or any other response
        // type finishes the screen at once.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getOpenid(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getOpenid(String code) {
        // The app id and secret constants go with the code, and the fixed last argument is the
        // OAuth grant type for trading an authorisation code.
        Call<WxModel> call = WxNetConfig.create(UserAPI.UserLoginRelated.class).getOpenid(Constant.APP_ID_wx, Constant.Seccret_wx, code, "authorization_code");
        call.enqueue(new CustomCallBack<WxModel>() {
            @Override
            public void response(Response<WxModel> response) {
                loginByWx(response.body().getOpenid());
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                finish();
            }
        });
    }

    private void loginByWx(final String openId) {
        Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class).loginByWx(openId);
        call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {
            @Override
            public void response(Response<BaseModel<UserInfoModel>> response) {
                // Any unsuccessful result sends the openid on to BindPhoneActivity as the "openId"
                // extra and closes this screen.
                if (response.body().isSuccess()) {
                    LoginActivity.loginSuccess(WXEntryActivity.this, response.body().getData());
                } else {
                    startActivity(new Intent(WXEntryActivity.this, BindPhoneActivity.class).putExtra("openId", openId));
                    finish();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                finish();
            }
        });
    }
}
