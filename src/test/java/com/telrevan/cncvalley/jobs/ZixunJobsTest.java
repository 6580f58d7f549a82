/*
 * Exercises three consult flows: the 咨询 tab's consult form, the consult payment screen and the
 * phone-consult setting. The pick helper drives each picker the tab opens for result. It builds
 * the picker from the recorded intent, confirms once empty to capture the refusal toast, and taps
 * the names. It then confirms again and hands the picker's result code and intent back to the main
 * activity by hand. refer and user read server state directly, so the assertions compare against
 * what the backend stored. Jobs.login can switch the logged-in user mid-test, and later taps then
 * act as the new user.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.ChangePwdActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MatchResultActivity;
import com.telrevan.cncvalley.activity.MyCouponActivity;
import com.telrevan.cncvalley.activity.PhoneZixunActivity;
import com.telrevan.cncvalley.activity.ReferPayActivity;
import com.telrevan.cncvalley.activity.SettingActivity;
import com.telrevan.cncvalley.activity.ZixunRecordsActivity;
import com.telrevan.cncvalley.beans.CheckReferModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZixunJobsTest {

    /** Opens the 咨询 tab and returns its view. */
    private static View consultTab(MainActivity main) {
        // radio3 must be clicked before the lookup, which finds the fragment by its "咨询" tag.
        main.findViewById(R.id.radio3).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("咨询").getView();
    }

    /**
     * Taps a field of the 咨询 tab; in the picker it opens, confirms once with nothing picked and
     * keeps the toast of that check, then picks the names and hands the result back to the tab.
     */
    private static String pick(MainActivity main, View tab, int field, String... names) throws Exception {
        tab.findViewById(field).performClick();
        // The tab starts the picker for result; the recorded request is kept so its intent can
        // match the result handed back later.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The picker class is read from the intent's component, so one helper serves whichever
        // picker a field opens.
        Activity picker = Robolectric.buildActivity(Class.forName(opened.intent.getComponent().getClassName())
                .asSubclass(Activity.class), opened.intent).setup().get();
        // The first confirm happens with nothing picked, so its toast is the refusal, which is
        // saved before any name is tapped.
        picker.findViewById(R.id.title_right_img).performClick();
        String refused = Jobs.toast();
        for (String name : names) {
            ProfileJobsTest.tap(picker, name);
            // Idling after each tap lets the picker handle the selection before the next name is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.title_right_img).performClick();
        // Robolectric does not deliver results between activities by itself, so the picker's code
        // and intent are passed to the main activity here.
        shadowOf(main).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return refused;
    }

    private static CheckReferModel refer(String id) throws Exception {
        return NetConfig.create(ProjectAPI.ReferAPI.class).checkRefer(id).execute().body().getData();
    }

    private static UserInfoModel user(String id) throws Exception {
        return NetConfig.create(UserAPI.UserLoginRelated.class).getUserInfo(id).execute().body().getData();
    }

    /** Job 26: the consult form of the 咨询 tab with its pickers, its check, and the consultants it matches. */
    @Test
    public void consultRequestMatchesConsultants() throws Exception {
        Jobs.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = consultTab(main);
        // The skill field is tapped before any technology type is chosen, so it refuses with a
        // toast instead of opening a picker.
        tab.findViewById(R.id.tv4).performClick();
        assertEquals("请先选择技术类型", Jobs.toast());
        // each picker refuses an empty pick; the brand pickers keep one brand, the skills join in group order
        assertEquals("请选择", pick(main, tab, R.id.tv1, "电气维修"));
        assertEquals("请选择设备品牌", pick(main, tab, R.id.tv2, "大隈", "马扎克"));
        assertEquals("请选择电气品牌", pick(main, tab, R.id.tv5, "三菱"));
        assertEquals("请选择", pick(main, tab, R.id.tv3, "数控车床"));
        assertEquals("请选择技能", pick(main, tab, R.id.tv4, "驱动维修", "参数调试"));
        ((EditText) tab.findViewById(R.id.startMoney)).setText("30");
        tab.findViewById(R.id.nextBtn).performClick();
        // Only the lower price is filled, so the next button refuses with this toast.
        assertEquals("请输入金额", Jobs.toast());
        ((EditText) tab.findViewById(R.id.endMoney)).setText("100");
        tab.findViewById(R.id.nextBtn).performClick();

        MatchResultActivity match = Jobs.next(main);
        // Two device brands were tapped but only the last one survives; the electric brand is
        // appended after a comma.
        assertEquals("马扎克,三菱", match.getIntent().getStringExtra("brand"));
        // The skills arrive in group order, not tap order: they were tapped as 驱动维修 then 参数调试.
        assertEquals("参数调试,驱动维修", match.getIntent().getStringExtra("skill"));
        // The range travels as one string, "start,end".
        assertEquals("30,100", match.getIntent().getStringExtra("price"));
        // 张工 and 赵工 (both list 马扎克 among their brands), both within 30~100 yuan
        Jobs.idleUntil(() -> Jobs.texts(match).contains("系统已匹配"));
        String shown = Jobs.texts(match);
        assertTrue(shown, shown.contains("系统已匹配2人|"));
        assertTrue(shown, shown.contains("张工|￥50/次|立即咨询|") && shown.contains("赵工|￥80/次|立即咨询|"));

        // 工龄 picks one tag at a time: 高于10年 replaces 不限 and matches 赵工 alone
        ProfileJobsTest.tap(main, "高于10年");
        // The form is submitted again unchanged except for the 工龄 tag, so the drop from two
        // matches to one comes from that tag alone.
        tab.findViewById(R.id.nextBtn).performClick();
        MatchResultActivity older = Jobs.next(main);
        Jobs.idleUntil(() -> Jobs.texts(older).contains("系统已匹配"));
        shown = Jobs.texts(older);
        assertTrue(shown, shown.contains("系统已匹配1人|") && shown.contains("赵工|") && !shown.contains("张工"));
    }

    /**
     * Job 27 (and 34's pick): 赵工's consult, ordered by Alipay with a coupon and by WeChat (unpaid, as
     * the SDKs answer), then paid from the balance, which drops the coupon, with the pay password; a user
     * without a pay password is sent to set one.
     */
    @Test
    public void consultFeeIsPaidFromTheBalanceWithACoupon() throws Exception {
        // The user model returned by login carries the starting balance that the final deduction
        // is checked against.
        UserInfoModel payer = Jobs.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = consultTab(main);
        pick(main, tab, R.id.tv1, "电气维修");
        pick(main, tab, R.id.tv4, "驱动维修");
        ((EditText) tab.findViewById(R.id.startMoney)).setText("60");
        ((EditText) tab.findViewById(R.id.endMoney)).setText("100");
        tab.findViewById(R.id.nextBtn).performClick();
        MatchResultActivity match = Jobs.next(main);
        Jobs.idleUntil(() -> Jobs.texts(match).contains("赵工"));
        // With a 60 to 100 range, only the ￥80 consultant of the first test fits, so row 0 is that
        // one; the row is reused at the end after a user switch.
        View row = ((RecyclerView) match.findViewById(R.id.listView)).getChildAt(0);
        row.findViewById(R.id.btn).performClick();
        ReferPayActivity pay = Jobs.next(match);
        // The pay screen receives the consultant's id in the "id" extra.
        assertEquals("5", pay.getIntent().getStringExtra("id"));
        assertTrue(Jobs.texts(pay), Jobs.texts(pay).contains("￥80/次|余额支付|￥" + payer.getBalance() + "|"));
        pay.findViewById(R.id.btn1).performClick();
        // Paying before any method is checked is refused locally.
        assertEquals("请选择支付方式！", Jobs.toast());

        // Alipay with the 20 yuan coupon; the used one (10) is refused in the coupon list
        ((CheckBox) pay.findViewById(R.id.box_alipay)).setChecked(true);
        // useCoupon is called directly with no view; it opens the coupon list for result, marked
        // with the "useCoupon" state.
        pay.useCoupon(null);
        ShadowActivity.IntentForResult opened = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("useCoupon", opened.intent.getStringExtra("state"));
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, opened.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.listView);
        Jobs.idleUntil(() -> list.getChildCount() == 3);
        // Row 1 is the used coupon; in this mode a tap on it is refused with a toast and no
        // result.
        list.getChildAt(1).findViewById(R.id.itemView).performClick();
        assertEquals("该优惠券已失效", Jobs.toast());
        list.getChildAt(0).findViewById(R.id.itemView).performClick();
        // Row 0 returns its amount and id as string extras "money" and "coupon_id".
        assertEquals("20", shadowOf(coupons).getResultIntent().getStringExtra("money"));
        assertEquals("301", shadowOf(coupons).getResultIntent().getStringExtra("coupon_id"));
        shadowOf(pay).receiveResult(opened.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(Jobs.texts(pay), Jobs.texts(pay).contains("使用优惠券|￥20|"));
        pay.findViewById(R.id.btn1).performClick();
        // The Alipay SDK's answer is observed through the "test" log tag, so the test waits for
        // that tag's first entry.
        Jobs.idleUntil(() -> !ShadowLog.getLogsForTag("test").isEmpty());
        String alipay = ShadowLog.getLogsForTag("test").get(0).msg;
        System.out.println("Alipay SDK: " + alipay);
        // The answer must not carry resultStatus={9000}, so the order stays unpaid and the screen
        // stays open for the next method.
        assertFalse(alipay, alipay.contains("resultStatus={9000}"));

        // then WeChat, which is not installed: its SDK refuses the request
        ((CheckBox) pay.findViewById(R.id.box_wx)).setChecked(true);
        pay.findViewById(R.id.btn1).performClick();
        // The WeChat SDK logs under its own tag; the test waits until a line starting with
        // "sendReq" appears, then requires the failed variant.
        Jobs.idleUntil(() -> !ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty()
                && ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertFalse(pay.isFinishing());

        // then the balance, which drops the coupon: the pay password, mistyped once
        ((CheckBox) pay.findViewById(R.id.box_balance)).setChecked(true);
        // Checking the balance method removes the ￥20 coupon line from the screen.
        assertFalse(Jobs.texts(pay), Jobs.texts(pay).contains("￥20|"));
        pay.findViewById(R.id.btn1).performClick();
        // Balance payment opens a password dialog rather than calling the server right away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty password is refused locally with a toast.
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("请输入支付密码", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.pswview)).setText("654321");
        dialog.findViewById(R.id.sure).performClick();
        // The wrong password is judged by the server, so its toast arrives asynchronously.
        Jobs.idleUntil(() -> "支付密码错误".equals(Jobs.toast()));
        assertEquals("支付密码错误", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.pswview)).setText("123456");
        dialog.findViewById(R.id.sure).performClick();
        dialog.findViewById(R.id.sure).performClick(); // a second tap before the answer pays nothing more
        Jobs.idleUntil(pay::isFinishing);
        // settle lets any outstanding answers land, so the toast read next is the success one.
        Jobs.settle();
        assertEquals("支付成功 提示：被咨询者只有为你解答一个难题的义务", Jobs.toast());
        // The balance drops by the full 80 even though a ￥20 coupon had been chosen, because
        // choosing the balance dropped the coupon; 0.001 absorbs float rounding.
        assertEquals(Float.parseFloat(payer.getBalance()) - 80, Float.parseFloat(user("2").getBalance()), 0.001);
        // A successful payment finishes the pay screen and opens the consult records.
        ZixunRecordsActivity records = Jobs.next(pay);
        Jobs.idleUntil(() -> Jobs.texts(records).contains("赵工|"));
        // The records show the charge negative with two decimals.
        assertTrue(Jobs.texts(records), Jobs.texts(records).contains("-￥80.00"));

        // 王工 has no pay password: asked to set one instead of the password box
        Jobs.login("13800000004");
        row.findViewById(R.id.btn).performClick();
        ReferPayActivity unset = Jobs.next(match);
        ((CheckBox) unset.findViewById(R.id.box_balance)).setChecked(true);
        unset.findViewById(R.id.btn1).performClick();
        // A user without a pay password gets this alert instead of the password dialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未设置支付密码", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(unset).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 29: 我的 → 设置 → 电话咨询 behind the verification gate; 张工 turns it off, then on again with a fee. */
    @Test
    public void phoneConsultIsTurnedOffAndOnWithAFee() throws Exception {
        // Later logins switch the user while the settings screen stays open, so each tap of btn1
        // is checked against the current user.
        Jobs.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.settingBtn).performClick();
        SettingActivity settings = Jobs.next(main);
        // the gate: 王工 is not verified, 李经理 (middleman) has published no skills
        Jobs.login("13800000004");
        settings.findViewById(R.id.btn1).performClick();
        assertEquals("请先认证", Jobs.toast());
        Jobs.login("13800000003");
        settings.findViewById(R.id.btn1).performClick();
        assertEquals("请先发布技能", Jobs.toast());
        Jobs.login("13800000001");
        settings.findViewById(R.id.btn1).performClick();
        // Only this third user passes both gate checks and reaches the phone consult screen.
        PhoneZixunActivity phone = Jobs.next(settings);
        SwitchButton on = phone.findViewById(R.id.tingtongSwitch);
        EditText fee = phone.findViewById(R.id.moneyTv);
        CheckBox agree = phone.findViewById(R.id.checkbox);
        // The switch state loads asynchronously; the fee and agreement are read only after it
        // shows as on.
        Jobs.idleUntil(on::isChecked);
        assertEquals("50", fee.getText().toString());
        assertTrue(agree.isChecked());

        // Turning the switch off saves at once: it shows a toast, sets the server's is_tel to "0"
        // and keeps the screen open.
        on.performClick();
        Jobs.idleUntil(() -> "关闭咨询成功".equals(Jobs.toast()));
        assertEquals("关闭咨询成功", Jobs.toast());
        assertEquals("0", refer("1").getIs_tel());
        assertFalse(phone.isFinishing());

        // Turning the switch back on saves nothing by itself; the confirm button checks the fee
        // first and then the agreement.
        on.performClick();
        fee.setText("");
        phone.findViewById(R.id.title_right_img).performClick();
        assertEquals("请输入费用", Jobs.toast());
        fee.setText("50");
        // This click unchecks the agreement, so the next confirm is refused; the second click
        // checks it again.
        agree.performClick();
        phone.findViewById(R.id.title_right_img).performClick();
        assertEquals("请先同意《咨询协议》", Jobs.toast());
        agree.performClick();
        phone.findViewById(R.id.title_right_img).performClick();
        // On success the screen finishes and the server holds is_tel "1" with tel_money "50".
        Jobs.idleUntil(phone::isFinishing);
        assertEquals("开启咨询成功", Jobs.toast());
        assertEquals("1", refer("1").getIs_tel());
        assertEquals("50", refer("1").getTel_money());
    }
}
