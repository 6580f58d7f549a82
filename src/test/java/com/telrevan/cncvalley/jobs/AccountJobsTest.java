/*
 * Robolectric tests of account screens: web pages that must load a URL under Url.BASE, feedback
 * sending, and the verification routes. Each test builds its activity directly and clicks by view
 * id. It then checks the visible texts, the URL the WebView last loaded, the toast or the intent
 * the screen started. Tests that need a user log one in first with Jobs.login.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.AboutUsActivity;
import com.telrevan.cncvalley.activity.ChangeVertifyActivity;
import com.telrevan.cncvalley.activity.ChooseVerifyActivity;
import com.telrevan.cncvalley.activity.FeedBackActivity;
import com.telrevan.cncvalley.activity.MiddlemanVerify1Activity;
import com.telrevan.cncvalley.activity.MyCouponActivity;
import com.telrevan.cncvalley.activity.PersonalVerify1Activity;
import com.telrevan.cncvalley.activity.ShopActivity;
import com.telrevan.cncvalley.activity.WebActivity;
import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static String loaded(Activity activity) {
        // Reads the WebView shadow's record of the last URL loaded into it, null when nothing was
        // loaded.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Job 51: 关于我们 shows the about page. */
    @Test
    public void aboutUsShowsTheAboutPage() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(Jobs.texts(activity).contains("关于我们"));
        // This page lies under the skg/ path, unlike the agreement and privacy pages that the
        // first-run dialog opens.
        assertEquals(Url.BASE + "skg/Public/Agreement/aboutus.html", loaded(activity));
    }

    /** Job 51: 优惠券使用说明 opens its page under its title; the privacy dialog's page hides the back arrow. */
    @Test
    public void webPagesShowTheirUrlUnderTheirTitle() throws Exception {
        Jobs.login("13800000001");
        // Logged in first, then the coupon screen is built; its right title text opens the
        // instructions page.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        coupons.findViewById(R.id.title_right_tv).performClick();
        Intent opened = shadowOf(coupons).getNextStartedActivity();
        // The intent the coupon screen started is replayed into a real WebActivity, so the extras
        // it set decide the title and URL.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertTrue(Jobs.texts(page).contains("优惠券使用说明"));
        assertEquals(Url.BASE + "skg/Public/Agreement/coupon_instructions.html", loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_back).getVisibility());

        // as ShouyeFragmentMain's privacy dialog opens it
        WebActivity privacy = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", Url.BASE + "Public/Agreement/user_ys.html")
                .putExtra("title", "隐私政策").putExtra("isHide", "hide")).setup().get();
        assertTrue(Jobs.texts(privacy).contains("隐私政策"));
        assertEquals(Url.BASE + "Public/Agreement/user_ys.html", loaded(privacy));
        // The isHide extra set to "hide" removes the back arrow, while the coupon page without
        // that extra shows it.
        assertEquals(View.GONE, privacy.findViewById(R.id.title_back).getVisibility());
    }

    /** Job 13: the points shop page. */
    @Test
    public void shopShowsThePointsShop() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertTrue(Jobs.texts(activity).contains("积分商城"));
        assertEquals(Url.BASE + "skg/Public/Shop/index.html", loaded(activity));
    }

    /** Job 50: an empty text is refused on the screen; a text is sent and the screen closes. */
    @Test
    public void feedbackIsSentAndAnEmptyTextRefused() throws Exception {
        Jobs.login("13800000004");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Clicked with the content still empty: the refusal shows as a toast and the screen stays
        // open.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入反馈内容", Jobs.toast());
        ((EditText) activity.findViewById(R.id.content)).setText("报警代码查询希望支持按系列号筛选");
        activity.findViewById(R.id.submit_btn).performClick();
        // Sending goes to the backend, so the looper is idled until the answer closes the screen,
        // up to 30 s.
        Jobs.idleUntil(activity::isFinishing);
        assertEquals("感谢您的反馈", Jobs.toast());
        assertTrue(activity.isFinishing());
    }

    /** Jobs 37/38/40 routes: 个人认证 and 中间商认证 open their first step, without "change". */
    @Test
    public void chooseVerifyOpensPersonalOrMiddlemanStepOne() {
        ChooseVerifyActivity activity = Robolectric.buildActivity(ChooseVerifyActivity.class).setup().get();
        String shown = Jobs.texts(activity);
        // The shown text is passed as the message so that a failure prints what the screen had.
        assertTrue(shown, shown.contains("个人认证") && shown.contains("中间商认证") && !shown.contains("企业认证"));
        activity.findViewById(R.id.personal_btn).performClick();
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalVerify1Activity.class.getName(), personal.getComponent().getClassName());
        // A first-time verification carries no "change" extra; ChangeVertifyActivity below adds
        // it.
        assertNull(personal.getStringExtra("change"));
        activity.findViewById(R.id.middleman_btn).performClick();
        assertEquals(MiddlemanVerify1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 修改 (MyVertifyActivity): the user's own step 1 again, with "change". */
    @Test
    public void changeVertifyReopensTheUsersStepOneWithChange() throws Exception {
        Jobs.login("13800000001");
        ChangeVertifyActivity personal = Robolectric.buildActivity(ChangeVertifyActivity.class).setup().get();
        // ChangeVertifyActivity starts the next screen during setup with no click, and finishes
        // itself.
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(PersonalVerify1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("change", next.getStringExtra("change"));
        assertTrue(personal.isFinishing());

        // A second user, whose verification is the middleman kind, routes the same activity to the
        // other step 1.
        Jobs.login("13800000003");
        ChangeVertifyActivity middleman = Robolectric.buildActivity(ChangeVertifyActivity.class).setup().get();
        next = shadowOf(middleman).getNextStartedActivity();
        assertEquals(MiddlemanVerify1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("change", next.getStringExtra("change"));
    }
}
