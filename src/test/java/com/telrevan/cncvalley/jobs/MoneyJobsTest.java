/*
 * Covers the wallet and payment screens: the bill list, recharge by WeChat and Alipay, withdrawal,
 * login and pay password changes, the gate for users without a pay password, and the answers both
 * payment SDKs send back. Screens are reached by clicks from the wallet or settings and the
 * launched activity taken with Jobs.next, while balances are read straight from the backend
 * through the shared DATA proxy to check what each step did to money. withdraw bundles the
 * password-dialog steps, and wechatAnswer and alipayAnswer inject the answers that would come from
 * the external apps. WXPayEntryActivity.WX_PAY_REQUEST_CODE is static state, so the callback test
 * asserts it before and after a successful answer.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.telrevan.cncvalley.AppStartTest;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BillRecordActivity;
import com.telrevan.cncvalley.activity.ChangePayPwdActivity;
import com.telrevan.cncvalley.activity.ChangePwdActivity;
import com.telrevan.cncvalley.activity.ChargeActivity;
import com.telrevan.cncvalley.activity.MyWalletActivity;
import com.telrevan.cncvalley.activity.PayActivity;
import com.telrevan.cncvalley.activity.SafetyVerification;
import com.telrevan.cncvalley.activity.SettingActivity;
import com.telrevan.cncvalley.activity.TixianActivity;
import com.telrevan.cncvalley.alipay.AlipayUtil;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * Created once and shared by every test for the backend balance reads.
     */
    private static final UserAPI.UserData DATA = NetConfig.create(UserAPI.UserData.class);

    /** Job 33: the bills of the wallet, grouped under month headers. */
    @Test
    public void billsAreListed() throws Exception {
        MyWalletActivity wallet = WalletJobsTest.wallet("13800000001");
        wallet.findViewById(R.id.btn3).performClick();
        BillRecordActivity activity = Jobs.next(wallet);
        // A ￥ on screen shows at least one bill row has loaded.
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("￥"));
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("账单记录") && shown.contains("￥"));
    }

    /** Job 31: recharge 50 by WeChat, then by Alipay: the orders go to the SDKs, which answer unpaid; the balance stays. */
    @Test
    public void rechargeByWechatAndAlipay() throws Exception {
        MyWalletActivity wallet = WalletJobsTest.wallet("13800000001");
        UserInfoModel user = MyApplication.getUserInfo();
        // Kept as a string and compared exactly at the end, since neither SDK completes a payment
        // here.
        String before = DATA.getWallet(user.getId()).execute().body().getData().getBalance();
        wallet.findViewById(R.id.btn1).performClick();
        ChargeActivity activity = Jobs.next(wallet);
        System.out.println(Jobs.texts(activity));
        ((EditText) activity.findViewById(R.id.moneyTv)).setText("50");
        activity.findViewById(R.id.charge_btn).performClick();
        // With no payment method chosen the refusal is immediate, so no wait is needed.
        assertEquals("请选择支付方式！", Jobs.toast());

        activity.findViewById(R.id.radio_wx).performClick();
        activity.findViewById(R.id.charge_btn).performClick();
        // Waits for the toast to change, since the WeChat attempt answers after a request.
        Jobs.idleUntil(() -> !"请选择支付方式！".equals(Jobs.toast()));
        assertEquals("微信支付未能发起", Jobs.toast());
        activity.findViewById(R.id.radio_alipay).performClick();
        activity.findViewById(R.id.charge_btn).performClick();
        // The Alipay answer is asynchronous; the wait ends on the first toast starting with the
        // unfinished-payment prefix.
        Jobs.idleUntil(() -> Jobs.toast().startsWith("支付未完成"));
        System.out.println(Jobs.toast());
        assertEquals("支付未完成：5000", Jobs.toast());
        // An unfinished payment must leave the recharge screen open.
        assertFalse(activity.isFinishing());
        assertEquals(before, DATA.getWallet(user.getId()).execute().body().getData().getBalance());
    }

    /** Job 32: withdraw to Alipay: a wrong pay password, then more than the balance, then 10 yuan. */
    @Test
    public void withdrawToAlipay() throws Exception {
        MyWalletActivity wallet = WalletJobsTest.wallet("13800000005");
        UserInfoModel user = MyApplication.getUserInfo();
        String balance = DATA.getWallet(user.getId()).execute().body().getData().getBalance();
        // Waiting until the wallet shows the backend balance makes the screen and the figure
        // compared below agree.
        Jobs.idleUntil(() -> Jobs.texts(wallet).contains("余额：¥" + balance));
        wallet.findViewById(R.id.btn2).performClick();
        TixianActivity activity = Jobs.next(wallet);
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("手续费率"));
        System.out.println(Jobs.texts(activity));
        assertTrue(Jobs.texts(activity).contains("可提现金额：¥" + balance + "，手续费率0.006"));
        EditText money = activity.findViewById(R.id.moneyTv);
        // The all-balance button fills the amount field with the full balance, asserted right
        // after.
        activity.findViewById(R.id.all_withdraw_deposit).performClick();
        assertEquals(balance, money.getText().toString());
        ((EditText) activity.findViewById(R.id.alipayNum)).setText("zhaogong@example.com");

        withdraw(activity, "654321");
        assertEquals("支付密码错误", Jobs.toast());
        // The field is refilled before the next try, then overwritten by one more than the
        // balance, e.g. 80.5 becomes 81.5, which must be refused.
        activity.findViewById(R.id.all_withdraw_deposit).performClick();
        money.setText(String.valueOf(Double.parseDouble(balance) + 1));
        withdraw(activity, "123456");
        assertEquals("余额不足", Jobs.toast());
        // Ten is withdrawn, and the wallet must then drop by exactly 10.
        money.setText("10");
        withdraw(activity, "123456");
        assertEquals("提现申请已通过", Jobs.toast());
        assertTrue(activity.isFinishing());
        double after = Double.parseDouble(DATA.getWallet(user.getId()).execute().body().getData().getBalance());
        assertEquals(Double.parseDouble(balance) - 10, after, 0.001);
    }

    /** 提现 opens the pay-password dialog; the password is typed and sent (确定 tapped twice: one request), and the dialog closed. */
    private static void withdraw(TixianActivity activity, String pwd) throws Exception {
        activity.findViewById(R.id.nextBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pswview)).setText(pwd);
        dialog.findViewById(R.id.sure).performClick();
        // The second tap checks that a double press sends one request, not two withdrawals.
        dialog.findViewById(R.id.sure).performClick();
        // Settling lets the request's answer post its toast before it is printed.
        Jobs.settle();
        System.out.println(Jobs.toast());
        // Closing the dialog lets the next call's getLatestDialog pick up a fresh one.
        dialog.findViewById(R.id.cancle).performClick();
    }

    /** Job 36: change the login password, refused once for a wrong old one; the new one logs in. */
    @Test
    public void changeLoginPassword() throws Exception {
        // The fresh user's password is 123456, which the second try uses as the old password.
        UserInfoModel user = Jobs.freshUser();
        SettingActivity settings = SettingsJobsTest.settingsFromMine(AppStartTest.launch());
        settings.findViewById(R.id.btn4).performClick();
        ChangePwdActivity activity = Jobs.next(settings);
        System.out.println(Jobs.texts(activity));
        ((EditText) activity.findViewById(R.id.old_psw)).setText("654321");
        ((EditText) activity.findViewById(R.id.new_psw)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.new_psw_again)).setText("abc12345");
        activity.findViewById(R.id.submit_btn).performClick();
        Jobs.idleUntil(() -> "原密码错误".equals(Jobs.toast()));
        assertEquals("原密码错误", Jobs.toast());
        // A refused change keeps the screen open so the user can retry.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.old_psw)).setText("123456");
        activity.findViewById(R.id.submit_btn).performClick();
        Jobs.idleUntil(() -> "密码修改成功".equals(Jobs.toast()));
        assertEquals("密码修改成功", Jobs.toast());
        assertTrue(activity.isFinishing());
        // The new password is checked through the login API, not only by the toast.
        assertTrue(NetConfig.create(UserAPI.UserLoginRelated.class).login(user.getU_phone(), "abc12345").execute().body().isSuccess());
    }

    /** Job 35: settings' 修改密码 → 设置/忘记支付密码 → SMS to the user's phone → the new pay password is stored and the user's setpaypass follows. */
    @Test
    public void setPayPassword() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        MyApplication.phone = null; // registered here, never logged in through LoginActivity
        SettingActivity settings = SettingsJobsTest.settingsFromMine(AppStartTest.launch());
        settings.findViewById(R.id.btn4).performClick();
        ChangePwdActivity changePwd = Jobs.next(settings);
        changePwd.findViewById(R.id.pay_psw_btn).performClick();
        Intent next = shadowOf(changePwd).getNextStartedActivity();
        assertEquals(SafetyVerification.class.getName(), next.getComponent().getClassName());

        SafetyVerification safety = Robolectric.buildActivity(SafetyVerification.class, next).setup().get();
        // The code goes to the phone of the signed-in user, read back from the server's store
        // below.
        safety.findViewById(R.id.get_verification_code).performClick();
        Jobs.idleUntil(() -> "验证码已发送".equals(Jobs.toast()));
        assertEquals("验证码已发送", Jobs.toast());
        ((EditText) safety.findViewById(R.id.verifycode)).setText(BackendServer.store().smsCode(user.getU_phone()));
        safety.findViewById(R.id.next_step).performClick();
        next = shadowOf(safety).getNextStartedActivity();
        assertEquals(ChangePayPwdActivity.class.getName(), next.getComponent().getClassName());

        ChangePayPwdActivity activity = Robolectric.buildActivity(ChangePayPwdActivity.class, next).setup().get();
        System.out.println(Jobs.texts(activity));
        ((EditText) activity.findViewById(R.id.pswview)).setText("135790");
        activity.findViewById(R.id.sure).performClick();
        Jobs.idleUntil(() -> "支付密码设置成功".equals(Jobs.toast()));
        assertEquals("支付密码设置成功", Jobs.toast());
        assertTrue(activity.isFinishing());
        // The flag is checked both in the local user and in the user the backend returns at the
        // next login.
        assertEquals(1, MyApplication.getUserInfo().getSetpaypass());
        assertEquals(1, Jobs.login(user.getU_phone()).getSetpaypass());
        // Every OkHttp log line is scanned for the new password.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("OkHttp")) {
            assertFalse(line.msg, line.msg.contains("135790")); // the pay password is not in a request URL
        }
    }

    /** The payment gate (mended): paying from the balance without a pay password offers to set one first. */
    @Test
    public void noPayPasswordOffersToSetOne() throws Exception {
        Jobs.login("13800000004");
        // Price 100 for user 1 on project 1, paid by type 1, same as the pay screen's other
        // callers.
        Intent intent = new Intent().putExtra("userIds", "1").putExtra("p_id", "1").putExtra("price", "100").putExtra("pType", "1");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("共支付"));
        activity.findViewById(R.id.box_balance).performClick();
        // Paying from the balance without a pay password must open the alert instead of the
        // password dialog.
        activity.findViewById(R.id.nextBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未设置支付密码", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the button's handler before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 59: WeChat's answer reaches WXPayEntryActivity (failure, then success, which closes PayActivity on return); Alipay's "9000" only closes the recharge. */
    @Test
    public void paymentResultCallbacks() throws Exception {
        Jobs.login("13800000001");
        Intent intent = new Intent().putExtra("userIds", "1").putExtra("p_id", "1").putExtra("price", "100").putExtra("pType", "1");
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
        // The static code starts at 1 before any answer arrives.
        assertEquals(1, WXPayEntryActivity.WX_PAY_REQUEST_CODE);

        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(-1)).setup().get();
        assertEquals("支付失败：-1", Jobs.toast());
        assertTrue(failed.isFinishing());
        // After a failed answer, returning to PayActivity must leave it open.
        pay.pause().stop().restart().start().resume();
        assertFalse(pay.get().isFinishing());

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(0)).setup().get();
        assertEquals("支付成功", Jobs.toast());
        assertTrue(paid.isFinishing());
        // A successful answer resets the static code to 0, and on the next restart PayActivity
        // finishes.
        assertEquals(0, WXPayEntryActivity.WX_PAY_REQUEST_CODE);
        pay.pause().stop().restart();
        assertTrue(pay.get().isFinishing());

        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // A status other than 9000 only toasts and keeps the recharge screen open.
        alipayAnswer(charge, "8000");
        assertEquals("支付未完成：8000", Jobs.toast());
        assertFalse(charge.isFinishing());
        alipayAnswer(charge, "9000");
        assertEquals("充值成功", Jobs.toast());
        assertTrue(charge.isFinishing());
    }

    /** The intent WeChat starts WXPayEntryActivity with: the PayResp's bundle and the SDK's message check. */
    private static Intent wechatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode into the bundle that becomes the intent's extras.
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
    }

    /** What payV2's thread does with the Alipay app's answer: posts it to AlipayUtil's handler. */
    private static void alipayAnswer(ChargeActivity activity, String resultStatus) throws Exception {
        // Both fields are private, so they are read by reflection to reach the handler instance
        // the activity uses.
        Field util = ChargeActivity.class.getDeclaredField("alipayUtil");
        util.setAccessible(true);
        Field handler = AlipayUtil.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        Message msg = new Message();
        // The message carries code 1001 and a map holding only resultStatus, posted straight to
        // the handler.
        msg.what = 1001;
        msg.obj = Collections.singletonMap("resultStatus", resultStatus);
        ((Handler) handler.get(util.get(activity))).sendMessage(msg);
        // Idling the main looper runs the handler before the caller checks the toast and the
        // activity's state.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
