/*
 * Drives the wallet screens end to end under Robolectric. A user is logged in and the main screen
 * is built. Its 我的 tab is opened and its wallet button tapped, and the intent that tap started is
 * used to build the wallet activity. The tests then read the wallet's joined screen texts: one
 * checks the balance against what the server returns, one leaves the wallet before its answer
 * arrives, and one lists the coupons. Jobs.login always runs before any activity is built.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MyCouponActivity;
import com.telrevan.cncvalley.activity.MyWalletActivity;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** The launcher with the user logged in, its 我的 tab, and 我的钱包 opened from there. */
    static MyWalletActivity wallet(String phone) throws Exception {
        return walletOpened(phone).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can walk the wallet through
     * pause, stop, restart and destroy itself; wallet() just unwraps it.
     */
    private static ActivityController<MyWalletActivity> walletOpened(String phone) throws Exception {
        Jobs.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab click comes before the fragment lookup on the next line, which finds the
        // fragment by its "我的" tag.
        main.findViewById(R.id.radio4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.btn1).performClick();
        // getNextStartedActivity takes the intent the button tap started, so the wallet is built
        // with exactly the extras the app put in.
        return Robolectric.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Job 30: 我的 → 我的钱包 shows the balance the server holds. */
    @Test
    public void walletShowsTheBalance() throws Exception {
        MyWalletActivity wallet = wallet("13800000005");
        // The expected balance is read straight from the server for id "5", so the assertion
        // follows whatever the server holds rather than a fixed figure.
        String balance = NetConfig.create(UserAPI.UserData.class).getWallet("5").execute().body().getData().getBalance();
        // The wait is needed because the balance label fills in from an asynchronous answer;
        // reading earlier could miss the amount.
        Jobs.idleUntil(() -> Jobs.texts(wallet).contains("余额：¥"));
        String shown = Jobs.texts(wallet);
        // Jobs.texts separates entries with "|", so this pins the order: title, balance, coupons,
        // top-up, withdraw, bill records.
        assertTrue(shown, shown.contains("我的钱包|余额：¥" + balance + "|优惠券|充值|提现|账单记录|"));
    }

    /** Job 30: back from 充值, 我的钱包 reloads; left at once with back, its late answer is no crash. */
    @Test
    public void walletLeftBeforeItsAnswer() throws Exception {
        ActivityController<MyWalletActivity> wallet = walletOpened("13800000005");
        // Tapping btn1 and then cycling the controller through pause, stop, restart and resume
        // brings the wallet back to the front, which starts a fresh load.
        wallet.get().findViewById(R.id.btn1).performClick();
        wallet.pause().stop().restart().resume();
        // Back is pressed right after resume, and destroy follows, so the load's answer can only
        // land on a destroyed activity.
        wallet.get().onBackPressed();
        wallet.pause().stop().destroy();
        // settle lets that late answer arrive; the test passes only if nothing throws and the
        // activity reports destroyed.
        Jobs.settle();
        assertTrue(wallet.get().isDestroyed());
    }

    /** Job 34: 我的钱包 → 优惠券 lists the coupons (usable, used, expired); here a tap picks none. */
    @Test
    public void couponsAreListed() throws Exception {
        MyWalletActivity wallet = wallet("13800000002");
        wallet.findViewById(R.id.yhqBtn).performClick();
        MyCouponActivity coupons = Jobs.next(wallet);
        RecyclerView list = coupons.findViewById(R.id.listView);
        // Exactly three rows are expected, one coupon per state: usable, used and expired.
        Jobs.idleUntil(() -> list.getChildCount() == 3);
        String shown = Jobs.texts(coupons);
        assertTrue(shown, shown.startsWith("我的优惠券|优惠券使用说明|20|有效期："));
        assertTrue(shown, shown.contains("|10|有效期：") && shown.contains("|15|有效期："));
        // Opened from the wallet, where no "state" extra is set as the pay screen sets it, tapping
        // a row neither finishes the list nor sets a result.
        list.getChildAt(2).findViewById(R.id.itemView).performClick();
        assertFalse(coupons.isFinishing());
        assertNull(shadowOf(coupons).getResultIntent());
    }
}
