/*
 * Runs the sign-in screens end to end in Robolectric against the in-process BackendServer:
 * password login, WeChat sign-in with phone binding, and password reset by SMS code. find walks
 * the view tree depth-first and click presses the first visible, clickable text view showing a
 * given text, while type fills fields and started reports the next launched activity. wxAuthResp
 * builds the intent WeChat would deliver to WXEntryActivity, so the sign-in path runs with no
 * WeChat app present. SMS codes are read from the server's store instead of a phone.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BindPhoneActivity;
import com.telrevan.cncvalley.activity.LoginActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Clicks the visible view that shows the text and has a click handler (android:onClick). */
    static void click(View view, String text) {
        // Fails the test with the text as message when no matching view exists, instead of a bare
        // null pointer.
        View v = find(view, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View view, String text) {
        // An invisible view hides its whole subtree, so nothing under it can match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Requiring click listeners skips labels that show the same text but do nothing, such as a
        // title reading the same as its button.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match returned, so the earliest
            // matching view in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; getNextStartedActivity consumes the intent, so a second
        // call sees the following one or null.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** What WeChat sends back after the user allows the sign-in: a SendAuth.Resp in the extras, as the SDK's handleIntent reads them. */
    static Intent wxAuthResp(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "login";
        Bundle bundle = new Bundle();
        // toBundle writes the response's code and state into the bundle, which becomes the
        // intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    /** Job 4: an empty phone and a wrong password are refused, the right one saves the user and opens the main screen. */
    @Test
    public void loginWithWrongPasswordOnceThenRight() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        // Clearing the stored user starts the test signed out, whatever earlier tests left behind.
        MyApplication.setUserInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, "登录");
        // The empty-phone refusal is asserted without waiting, so it happens before any request.
        assertEquals("请输入手机号", Jobs.toast());
        type(activity, R.id.phoneTv, "13800000001");
        type(activity, R.id.pswTv, "654321");
        click(root, "登录");
        Jobs.idleUntil(() -> "密码错误".equals(Jobs.toast()));
        assertEquals("密码错误", Jobs.toast());
        // A refused password must start no activity.
        assertEquals(null, started(activity));

        type(activity, R.id.pswTv, "123456");
        click(root, "登录");
        Jobs.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("张工", MyApplication.getUserInfo().getU_name());
        assertEquals("13800000001", MyApplication.phone);
    }

    /** Job 5: no WeChat on this phone; WeChat's answer for an unbound user leads to BindPhoneActivity, the bound user then signs in. */
    @Test
    public void wxSignInOfUnboundUserBindsPhone() throws Exception {
        // A fresh user gives a phone that no WeChat account is bound to yet.
        String phone = Jobs.freshUser().getU_phone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), "微信登录");
        assertEquals("您还未安装微信客户端,请您先安装后在登录", Jobs.toast());

        // A code unique per run makes the expected openId, wx_ followed by the code, new and
        // unbound on the backend.
        String code = "c" + System.nanoTime();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wxAuthResp(code)).setup().get();
        Jobs.idleUntil(entry::isFinishing);
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx_" + code, bind.getStringExtra("openId"));

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        type(activity, R.id.phoneTv, phone);
        click(activity.getWindow().getDecorView(), "获取验证码");
        Jobs.idleUntil(() -> "验证码已发送".equals(Jobs.toast()));
        // The code is taken from the server's store instead of an SMS.
        type(activity, R.id.verifyTv, BackendServer.store().smsCode(phone));
        click(activity.getWindow().getDecorView(), "绑定");
        Jobs.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));

        // the next WeChat sign-in finds the bound user
        MyApplication.setUserInfo(null);
        // The same code yields the same openId, now bound, so this sign-in goes straight to
        // MainActivity.
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, wxAuthResp(code)).setup().get();
        Jobs.idleUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), started(again));
        assertEquals(phone, MyApplication.getUserInfo().getU_phone());
        assertEquals(phone, MyApplication.phone);
    }

    /** Job 6: reset a forgotten password with the SMS code, then log in with the new one. */
    @Test
    public void resetForgottenPasswordThenLogin() throws Exception {
        String phone = Jobs.freshUser().getU_phone();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The same activity and root stay in use, so the reset fields appear on the login screen
        // itself.
        click(root, "忘记密码");
        type(activity, R.id.phoneTv, phone);
        click(root, "获取验证码");
        Jobs.idleUntil(() -> "验证码已发送".equals(Jobs.toast()));
        assertEquals("验证码已发送", Jobs.toast());
        type(activity, R.id.pswTv, "654321");
        click(root, "重置密码");
        // Resetting without a code is refused at once, with no wait needed.
        assertEquals("请输入验证码", Jobs.toast());
        type(activity, R.id.verifyTv, BackendServer.store().smsCode(phone));
        click(root, "重置密码");
        Jobs.idleUntil(() -> "密码已重置".equals(Jobs.toast()));
        assertEquals("密码已重置", Jobs.toast());

        // The field still holds the new password 654321, so this login proves the reset took
        // effect.
        click(root, "登录");
        Jobs.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(phone, MyApplication.phone);
    }
}
