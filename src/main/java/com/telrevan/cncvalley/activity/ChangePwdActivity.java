/*
 * Changes the login password after checking the three fields locally, and links to
 * SafetyVerification for setting or resetting the payment password. commit checks in a fixed
 * order: both fields filled, new length in range, new equal to the repeat entry. The first failing
 * check shows its message and nothing is sent. When all pass, the user id with the old and new
 * passwords goes to changePWD, and the screen closes only on success.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.databinding.ActivityChangePswBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改登录密码；“设置/忘记支付密码”经短信安全验证去设置支付密码
 */
public class ChangePwdActivity extends BaseActivity {
    private ActivityChangePswBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_psw);
        setCenterTitle("修改密码");
        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        binding.payPswBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChangePwdActivity.this, SafetyVerification.class));
            }
        });
    }

    private void commit() {
        String oldPwd = binding.oldPsw.getText().toString();
        String newPwd = binding.newPsw.getText().toString();
        // The checks run in this order, so a too-short new password reports the length message
        // even when the repeat entry also differs. Length bounds are inclusive: 5 characters is
        // rejected, 6 and 18 pass, 19 is rejected.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            showToast(getString(R.string.pwd_empty));
        } else if (newPwd.length() < 6 || newPwd.length() > 18) {
            showToast(getString(R.string.pwd_err));
        } else if (!newPwd.equals(binding.newPswAgain.getText().toString())) {
            // Reached when the repeat entry differs under String.equals, so case and trailing
            // spaces count.
            showToast(getString(R.string.pwd_not_same));
        } else {
            Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class).changePWD(MyApplication.getUserInfo().getId(), oldPwd, newPwd);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {
                    // The server message is shown for both success and refusal, for example a
                    // wrong old password.
                    showToast(response.body().getMsg());
                    if (response.body().isSuccess()) {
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
}
