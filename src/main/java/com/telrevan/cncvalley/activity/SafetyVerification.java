/*
 * Lets the user request an SMS code for the phone stored in MyApplication's user info, type that
 * code, and carry it on to ChangePayPwdActivity. The same stored phone feeds both the prompt and
 * the request. getVerifyCode checks the phone, starts a 60-second CountDownTimer that locks the
 * button, and sends the request through Retrofit. The timer is the only state shared between the
 * click handler and the async callback: a server refusal cuts it short, and otherwise its onFinish
 * unlocks the button. The next-step button only checks that something was typed.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.StringUtils;
import com.telrevan.cncvalley.utils.TimeCountDown;
import com.telrevan.cncvalley.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SafetyVerification extends BaseActivity {
    private TextView phone_num_tips;
    private EditText verifycode;
    private TextView next_step;
    private Button get_verification_code;

    TimeCountDown countDown;
    /**
     * Runs 60000 ms and ticks every 1000 ms. The label shows whole seconds left by integer
     * division, so 45300 ms left reads as 45.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_verification_code.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Called both when the minute runs out and directly from the refusal branch in
            // getVerifyCode, so it must stay a pure reset of label and clickability.
            get_verification_code.setText("获取验证码");
            get_verification_code.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verity);
        setCenterTitle("安全验证");
        phone_num_tips = (TextView) findViewById(R.id.phone_num_tips);
        next_step = (TextView) findViewById(R.id.next_step);
        get_verification_code = (Button) findViewById(R.id.get_verification_code);

        verifycode = (EditText) findViewById(R.id.verifycode);

        get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
        // The prompt names the user's own phone, which getVerifyCode sends the code to.
        String phone = MyApplication.getUserInfo().getU_phone();
        phone_num_tips.setText("请输入" + phone + "收到的短信验证码");

        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Whatever was typed is handed on unchanged as the
                // "verifycode" extra.
                if ("".equals(verifycode.getText().toString())) {
                    ToastUtils.showToast(SafetyVerification.this, "请输入短信验证码");
                } else {
                    Intent intent = new Intent(SafetyVerification.this, ChangePayPwdActivity.class);
                    intent.putExtra("verifycode", verifycode.getText().toString());
                    startActivity(intent);
                }

            }
        });
    }

    public void getVerifyCode() {
        // The code goes to the user's phone shown in the tip. Empty or invalid values stop here and
        // nothing is sent.
        String phone = MyApplication.getUserInfo().getU_phone();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_empty));
            return;
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_err));
            return;
        }
        // The lock is applied before the request is queued, so repeat taps while the call is in
        // flight send nothing more.
        timer.start();
        // re-enabled by the timer's onFinish
        get_verification_code.setClickable(false);
        Call<BaseModel> call = NetConfig.create(UserAPI.UserLoginRelated.class).getVerifyCode(phone);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // On success the countdown keeps running, and the button stays locked for the rest
                // of the minute.
                if (response.body().isSuccess()) {
                    ToastUtils.showToast(SafetyVerification.this, getString(R.string.verify_code_send_success));
                } else {
                    ToastUtils.showToast(SafetyVerification.this, response.body().getMsg());
                    // After a server-side refusal the countdown is cancelled, and calling onFinish
                    // directly restores the label and clickability straight away.
                    timer.cancel();
                    timer.onFinish();
                }
            }

            @Override
            public void failure(Throwable t) {
                // A transport failure leaves the timer running, so the button unlocks only when
                // the countdown ends.
                ToastUtils.showToast(SafetyVerification.this, getString(R.string.post_failed));
            }
        });
    }
}
