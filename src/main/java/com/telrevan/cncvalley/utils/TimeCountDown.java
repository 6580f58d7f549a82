/*
 * Countdown for a verification-code button. Each tick shows the remaining whole seconds and keeps
 * the button disabled. On finish it re-enables the button, restores its label and white text, and
 * hides it if setBtnVisible(true) was called.
 */
package com.telrevan.cncvalley.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码计时器
 *
 */
public class TimeCountDown extends CountDownTimer {

    private Button btn;//获取验证码按钮
    private String message; //需要提示的消息
    private boolean isHide = false;

    /**
     * @param millisInFuture    倒计时
     * @param countDownInterval 时间跳动间隔
     * @param button            需要改变的Button
     */
    public TimeCountDown(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.btn = button;
    }

    public void setMessage(String value) {
        message = value;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms shows "59秒".
        btn.setText(millisUntilFinished / 1000 + "秒");
        btn.setEnabled(false);

    }

    public void setBtnVisible(boolean value) {
        // When true, onFinish hides the button after restoring it.
        isHide = value;
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText("获取验证码");
        btn.setTextColor(Color.parseColor("#ffffff"));
        if (isHide)
            btn.setVisibility(View.GONE);
    }
}
