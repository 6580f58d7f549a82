/*
 * Sets the payment password. The grid input, the current user id and the SMS code passed in as the
 * "verifycode" extra go to SetPayPassword in one form map. The server's message is shown either
 * way. On success the cached user record is marked as having a payment password, saved to
 * preferences and to the in-memory copy in MyApplication, and the screen closes.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置支付密码，带安全验证收到的短信验证码（extra "verifycode"）
 */
public class ChangePayPwdActivity extends BaseActivity {
    private GridPasswordView pswview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd);
        setCenterTitle("设置支付密码");
        pswview = (GridPasswordView) findViewById(R.id.pswview);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPayPwd();
            }
        });
    }

    private void setPayPwd() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApplication.getUserInfo().getId());
        // The grid's text is sent as it stands, and whether it is complete is left to the server's
        // reply.
        map.put("paypassword", pswview.getPassWord());
        // Read from the intent that opened this screen, so this screen must be started with the
        // verifycode extra set.
        map.put("code", getIntent().getStringExtra("verifycode"));
        Call<BaseModel> call = NetConfig.create(ProjectAPI.SetPayPassword.class).setPayPassword(map);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                showToast(response.body().getMsg());
                if (response.body().isSuccess()) {
                    UserInfoModel infoModel = MyApplication.getUserInfo();
                    // Both copies are updated: preferences so the flag survives a restart, and
                    // MyApplication so screens reading getUserInfo() see it at once.
                    infoModel.setSetpaypass(1);
                    PreferenceHelper.saveUserInfo(infoModel);
                    MyApplication.setUserInfo(infoModel);
                    finish();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
