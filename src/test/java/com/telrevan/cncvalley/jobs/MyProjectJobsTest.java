/*
 * Drives the app under Robolectric through the 我的 tab, the publish gate, detail screens and
 * payment, each test first arranging server data through the app's own API interfaces and then
 * logging in and launching MainActivity. The static helpers at the bottom are shared: freshUser,
 * publish and cancel build and clean up data on the server, launch and tab open the UI, and tap,
 * search, scrollToEnd and open act on the list and wait for its reloads. Waiting goes through
 * Jobs.idleUntil or Jobs.settle, so assertions read the screen only after the awaited condition
 * holds.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.ApplyDetailActivity;
import com.telrevan.cncvalley.activity.ChooseVerifyActivity;
import com.telrevan.cncvalley.activity.IssueDetailActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MyCouponActivity;
import com.telrevan.cncvalley.activity.PayActivity;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;


@RunWith(RobolectricTestRunner.class)
public class MyProjectJobsTest {

    /**
     * One API proxy, built once for the class and shared by the tests and helpers; its calls run
     * synchronously with execute(), so the data exists before any screen opens.
     */
    private static final ProjectAPI.ProjectRelated PROJECT = NetConfig.create(ProjectAPI.ProjectRelated.class);

    /** Job 19, its gate: the floating button stops 王工 (unverified) and 中介 (verifying). */
    @Test
    public void publishButtonGate() throws Exception {
        // The launched user is unverified, so the floating button shows the verification prompt
        // instead of opening the publish screen.
        MainActivity main = launch("13800000004");
        main.findViewById(R.id.dragImg).performClick();
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("身份认证", shadowOf(verify).getTitle());
        assertEquals("现在去认证吗", shadowOf(verify).getMessage());
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the start requested by the positive button be recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Only the login changes and the same MainActivity is reused, so the gate has to read the
        // current user's state at click time, not at launch.
        Jobs.login("13800000003");
        main.findViewById(R.id.dragImg).performClick();
        assertEquals("您的资料正在认证，暂不能发布项目", Jobs.toast());
        // The verifying user gets a toast, and no screen is started at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Job 23: a new user's 我的申请 and 我的发布, 12 rows each (pages of 10): paged by scrolling, then searched
     * (an empty search only asks for text); with the box cleared, the order and filter show page 1 again.
     */
    @Test
    public void myApplicationsAndMyProjects() throws Exception {
        // The other user only publishes projects for me to apply to; both users are verified, so
        // no gate stops either of them.
        String other = freshUser(true).getId();
        UserInfoModel me = freshUser(true);
        // Each pass creates one application and one own project, and cancels both at once. After
        // 12 passes each list holds 12 cancelled rows, two more than a page of 10.
        for (int i = 0; i < 12; i++) {
            String applied = publish(other, "申请" + i, "100");
            PROJECT.applyProject(me.getId(), applied).execute();
            cancel(other, applied);
            cancel(me.getId(), publish(me.getId(), "发布" + i, "100"));
        }
        MainActivity main = launch(me.getU_phone());
        View wode = tab(main, R.id.radio4, "我的");
        RecyclerView list = wode.findViewById(R.id.listView);
        // The first page of 10 has to be loaded before the texts are read.
        Jobs.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        String shown = Jobs.texts(main);
        System.out.println(shown);
        // Jobs.texts joins the shown texts with "|", so these substrings check the header and a
        // cancelled row's category path in screen order.
        assertTrue(shown, shown.contains("我的申请|我的发布|全部|时间|") && shown.contains("|已取消|机械维修>FANUC>加工中心>主轴维修|"));
        // Scrolling to the end loads page 2, which adds the remaining 2 rows.
        scrollToEnd(list, 12);
        assertEquals(12, list.getAdapter().getItemCount());

        // Switching to 我的发布 starts again from page 1, so the count drops back to 10.
        tap(wode, R.id.radio2);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Jobs.texts(main).contains("|发布"));
        scrollToEnd(list, 12);
        assertEquals(12, list.getAdapter().getItemCount());
        // Search matches part of the description: "发布1" hits 发布1, 发布10 and 发布11 out of 发布0 to
        // 发布11, hence 3 rows.
        search(wode, "发布1");
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) wode.findViewById(R.id.search_content)).setText("");
        wode.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入查询内容", Jobs.toast());
        // Settling gives any stray reload time to run, so the unchanged count of 3 shows that no
        // request was sent.
        Jobs.settle();
        assertEquals(3, list.getAdapter().getItemCount());

        tap(wode, R.id.radio1);
        scrollToEnd(list, 12);
        assertEquals(12, list.getAdapter().getItemCount());
        // The same partial match on the applications side finds 申请1, 申请10 and 申请11.
        search(wode, "申请1");
        assertEquals(3, list.getAdapter().getItemCount());

        // the box cleared, the 时间 order and (after paging) the 未完成 filter ask page 1 of the whole list
        ((EditText) wode.findViewById(R.id.search_content)).setText("");
        // The box was cleared first, so the 时间 order reloads the unfiltered list at page 1.
        tap(wode, R.id.time_layout);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list, 12);
        wode.findViewById(R.id.finish_state_layout).performClick();
        // The filter is a PopupWindow outside 我的's view tree, so its row is tapped through the
        // three-argument tap, which is given 我的's list.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(filter.getContentView(), R.id.unfinish_layout, list);
        // After paging to 12 rows, the filter again resets the list to page 1.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Job 24: a new worker's two projects from 企业, paid: on the one with a refund request he calls the
     * employer and agrees; the finished one he rates (an empty comment first).
     */
    @Test
    public void followMyApplication() throws Exception {
        // An unverified new worker; the projects come from the account with id "2", which also
        // asks for the refund and is the one phoned.
        UserInfoModel worker = freshUser(false);
        // nanoTime makes each title unique, so open() finds exactly this test's row among older
        // data.
        String refundedTitle = "退款的项目" + System.nanoTime(), finishedTitle = "完成的项目" + System.nanoTime();
        String refunded = publish("2", refundedTitle, "50"), finished = publish("2", finishedTitle, "50");
        // Each project gets the worker's application and a balance payment of its full price of 50
        // before the screen opens.
        for (String p : new String[]{refunded, finished}) {
            PROJECT.applyProject(worker.getId(), p).execute();
            NetConfig.create(UserAPI.Pay.class).balancePay(p, worker.getId(), "123456", "50").execute();
        }
        // The publisher asks for a refund on one project and the worker finishes the other, which
        // gives one row in each state.
        NetConfig.create(ProjectAPI.ProjectAplayRefundApi.class).projectAplayRefundApi(text("2"), text(refunded)).execute();
        PROJECT.finishService(finished, worker.getId()).execute();
        MainActivity main = launch(worker.getU_phone());
        RecyclerView list = tab(main, R.id.radio4, "我的").findViewById(R.id.listView);
        // Exactly two rows are expected, since the worker is new.
        Jobs.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        ApplyDetailActivity detail = open(main, list, refundedTitle);
        View call = detail.findViewById(R.id.callBtn);
        // The call button becomes visible once the detail has loaded, which is the signal to go
        // on.
        Jobs.idleUntil(() -> call.getVisibility() == View.VISIBLE);
        System.out.println(Jobs.texts(detail));
        assertTrue(Jobs.texts(detail).contains("申请详情|项目状态|施工中|"));
        // The permission is granted before the tap, so the app's permission check passes and it
        // starts the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        TextView agree = detail.findViewById(R.id.agree_tuikuang);
        agree.performClick();
        // Agreeing is asynchronous: the button's text changes once the server has accepted, and by
        // then the refuse button is hidden.
        Jobs.idleUntil(() -> "已同意退款".equals(agree.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.jujue_tuikuang).getVisibility());

        ApplyDetailActivity done = open(main, list, finishedTitle);
        View comment = done.findViewById(R.id.commentBtn);
        Jobs.idleUntil(() -> comment.getVisibility() == View.VISIBLE);
        // nextBtn opens the rating dialog; with no text the dialog refuses to submit and stays
        // open.
        done.findViewById(R.id.nextBtn).performClick();
        Dialog evaluate = ShadowDialog.getLatestDialog();
        evaluate.findViewById(R.id.iv_next).performClick();
        assertEquals("点评内容不能为空", Jobs.toast());
        ((RatingBar) evaluate.findViewById(R.id.rb_level)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("雇主沟通清楚，结算及时");
        // Four stars and a comment now pass; the dialog closes, and the comment button is hidden
        // once the rating is saved.
        evaluate.findViewById(R.id.iv_next).performClick();
        Jobs.idleUntil(() -> comment.getVisibility() == View.GONE);
        assertFalse(evaluate.isShowing());
        // The saved rating is read back from the server; the expected value joins its comment and
        // level as "text|4.0".
        EstimateModel rated = NetConfig.create(ProjectAPI.EvaluateProject.class).commentEachOther(finished).execute().body().getData().get(0);
        assertEquals("雇主沟通清楚，结算及时|4.0", rated.getComment() + "|" + rated.getLevel());
    }

    /**
     * Job 22: 企业 hires a new worker from 我的发布 and pays: a wrong pay password is refused; Alipay with a
     * coupon of more than is left after it (tapped twice) and WeChat leave the project unpaid and the screen open.
     */
    @Test
    public void payWrongPasswordThenAlipayWithCouponAndWeChat() throws Exception {
        // The worker is new, so he is the only applicant and the first row of the applicant list
        // is his.
        UserInfoModel worker = freshUser(false);
        // A unique title lets the search narrow 我的发布 to this one project.
        String title = "付款" + System.nanoTime();
        String project = publish("2", title, "30");
        PROJECT.applyProject(worker.getId(), project).execute();
        // The publishing account, id "2", logs in, because it is the one that hires and pays.
        MainActivity main = launch("13800000002");
        View wode = tab(main, R.id.radio4, "我的");
        tap(wode, R.id.radio2);
        search(wode, title);
        IssueDetailActivity detail = open(main, wode.findViewById(R.id.listView), title);
        RecyclerView applicants = detail.findViewById(R.id.applyList);
        Jobs.idleUntil(() -> applicants.getChildCount() > 0);
        // Ticking the applicant's box and pressing next opens PayActivity for the hire.
        applicants.getChildAt(0).findViewById(R.id.box).performClick();
        detail.findViewById(R.id.nextBtn).performClick();
        PayActivity pay = Jobs.next(detail);
        Jobs.idleUntil(() -> Jobs.texts(pay).contains("共支付"));
        System.out.println(Jobs.texts(pay));
        // The price of 30 plus a platform fee of 1.50 makes 31.5 in total.
        assertTrue(Jobs.texts(pay).contains("共支付31.5元|包含平台发布费1.50元|"));

        pay.findViewById(R.id.box_balance).performClick();
        pay.findViewById(R.id.nextBtn).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pswview)).setText("654321");
        // This is the toast count before the taps. Exactly one more toast after two taps shows
        // that only one payment request was sent.
        int toasts = ShadowToast.shownToastCount();
        password.findViewById(R.id.sure).performClick();
        password.findViewById(R.id.sure).performClick();
        // Settling lets the server's refusal arrive as a toast before the count is read.
        Jobs.settle();
        assertEquals("支付密码错误", Jobs.toast());
        assertEquals("two taps on 确定 ask for one payment", toasts + 1, ShadowToast.shownToastCount());
        // Closing the password dialog leaves the pay screen open for the other methods.
        password.findViewById(R.id.cancle).performClick();

        pay.findViewById(R.id.box_alipay).performClick();
        ((View) pay.findViewById(R.id.couponMoney).getParent()).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        // Robolectric does not run a started activity by itself, so it is built from the recorded
        // intent, and its result is later handed back with receiveResult.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, pick.intent).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.listView);
        // Waits until the first coupon row is laid out, so that it can be clicked.
        Jobs.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        System.out.println(Jobs.texts(coupons));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The chosen coupon of 20 is now shown on the pay screen.
        assertTrue(Jobs.texts(pay).contains("￥20"));
        // Alipay is pressed twice, with a settle after each, and then WeChat once; none of them
        // may finish the screen.
        pay.findViewById(R.id.nextBtn).performClick();
        Jobs.settle();
        pay.findViewById(R.id.nextBtn).performClick();
        Jobs.settle();
        pay.findViewById(R.id.box_wx).performClick();
        pay.findViewById(R.id.nextBtn).performClick();
        Jobs.settle();
        System.out.println(Jobs.texts(pay));
        // The coupon must not be refused by the amount check.
        assertFalse(ShadowToast.showedToast("项目金额必须大于优惠券金额"));
        assertFalse(pay.isFinishing());
        // The project's server status must still be "1", unchanged by the Alipay and WeChat
        // attempts.
        assertEquals("1", PROJECT.checkProjectDetail(project, "2").execute().body().getData().getStatus());
        // Cancelling cleans the test project up on the server.
        cancel("2", project);
    }

    /** A newly registered user (password 123456, no pay password, balance 0), verified at once if asked; the app's user now. */
    static UserInfoModel freshUser(boolean verified) throws Exception {
        // Jobs.freshUser registers the account and makes it the logged-in user.
        UserInfoModel user = Jobs.freshUser();
        if (verified) {
            // The name is 师傅 plus the phone from index 7 on, which is the last four digits of an
            // 11-digit number; null parts are sent for the fields left out.
            NetConfig.create(UserAPI.Authentication.class).personalAuthentication(text(user.getId()), null, text("师傅" + user.getU_phone().substring(7)),
                    text("5-10年"), text("江苏省苏州市"), text("数控维修"), text("320500199001011234"), null, null, text("主轴维修"), null).execute();
        }
        return user;
    }

    /** The app from the launcher with the user logged in; the privacy dialog was agreed to before. */
    static MainActivity launch(String phone) throws Exception {
        Jobs.login(phone);
        // With "hasShow" saved as true, MainActivity skips the privacy dialog that would otherwise
        // cover the screen.
        PreferenceUtils.saveBooleanData(RuntimeEnvironment.getApplication(), "hasShow", null, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the first loads finish before the caller looks at the screen.
        Jobs.settle();
        return main;
    }

    /** Taps a tab icon of the bottom bar (the tab fragments reuse the ids radio1, radio2) and returns the tab's view. */
    static View tab(MainActivity main, int icon, String tag) throws Exception {
        ((View) main.findViewById(R.id.radio4).getParent()).findViewById(icon).performClick();
        // Settling lets the tab's fragment create its view and start loading.
        Jobs.settle();
        // The fragment is found by its tag, so the tag must match the one MainActivity uses, such
        // as "我的"; a wrong tag yields null and a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps a view of 我的 that reloads its list, and waits for the new list. */
    static void tap(View wode, int id) throws Exception {
        tap(wode, id, wode.findViewById(R.id.listView));
    }

    /** The same for a view outside 我的 (its filter popup). */
    static void tap(View parent, int id, RecyclerView list) throws Exception {
        // The list reloads by getting a new adapter, so a change of adapter object is the sign
        // that new data arrived. A click that keeps the same adapter would make this wait time
        // out.
        RecyclerView.Adapter<?> before = list.getAdapter();
        parent.findViewById(id).performClick();
        Jobs.idleUntil(() -> list.getAdapter() != before);
    }

    /** Searches 我的's current list. */
    static void search(View wode, String text) throws Exception {
        ((EditText) wode.findViewById(R.id.search_content)).setText(text);
        // search_btn reloads the current list with the text in the box.
        tap(wode, R.id.search_btn);
    }

    /** Taps the row of 我的's list whose title is the given text, and opens the detail it started. */
    static <T extends Activity> T open(MainActivity main, RecyclerView list, String title) throws Exception {
        // Only rows already laid out have a view holder. Rows further down give null and are
        // skipped, so the title must be on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && title.equals(((TextView) row.itemView.findViewById(R.id.apply_title)).getText().toString())) {
                row.itemView.performClick();
                // The click starts the detail, and Jobs.next returns that started activity.
                return Jobs.next(main);
            }
        }
        // No laid-out row had the title.
        throw new AssertionError("no row " + title);
    }

    /** Scrolls the list down to its end, where it loads the next page. */
    static void scrollToEnd(RecyclerView list, int count) throws Exception {
        // At most three attempts, stopping as soon as the count is reached; a list that already
        // holds count rows is not scrolled.
        for (int i = 0; i < 3 && list.getAdapter().getItemCount() < count; i++) {
            // A short idle before each scroll lets the previous layout finish, so the scroll
            // reaches the new end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // 10000 pixels is more than the list's height, so one call reaches the bottom.
            list.scrollBy(0, 10000);
            // Waits for the next page to raise the count.
            Jobs.idleUntil(() -> list.getAdapter().getItemCount() >= count);
        }
    }

    /** Publishes a project through the app's API (one photo) and returns its id, found by its description. */
    static String publish(String uid, String describes, String price) throws Exception {
        return publish(uid, describes, price, "");
    }

    /** The same, valid until the given day ("" for the server's default, a week). */
    static String publish(String uid, String describes, String price, String validEnd) throws Exception {
        // A temporary file of eight bytes serves as the single photo that the publish call sends.
        File photo = File.createTempFile("machine", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // The photo goes as one "images[]" part.
        MultipartBody.Part[] images = RequestBodyUtil.getPartBodys("images[]", Collections.singletonList(photo.getPath()));
        // The publish call's fields are positional text parts; uid, price, describes and validEnd
        // are the only ones that vary between calls.
        PROJECT.pubProject(text(uid), text("1"), text("机械维修"), text("FANUC"), text("加工中心"), text("主轴维修"), text(price),
                text(describes), text(""), images, new MultipartBody.Part[0], text("换刀100次无报警"), text("1"), text("2030-01-01"),
                text("2030-01-02"), text("苏州工业园区星湖街328号"), text("120.60"), text("31.30"), text("住宿"), text(""), text(validEnd),
                text("江苏省苏州市")).execute();
        // The project is looked up among the user's published projects by its description, so the
        // description must be unique for that user, since get(0) takes the first match.
        HashMap<String, RequestBody> search = new HashMap<>();
        search.put("userid", text(uid));
        search.put("remark", text(describes));
        UserDataModel row = NetConfig.create(UserAPI.UserData.class).getMysend1(search).execute().body().getData().getProjectInfo().get(0);
        return row.getP_id();
    }

    /**
     * Cancels a project on the server as the given user; tests use it both to move rows into the
     * cancelled state and to clean up.
     */
    static void cancel(String uid, String project) throws Exception {
        NetConfig.create(ProjectAPI.CancelReuseApi.class).cancelReuseApi(text(uid), text(project)).execute();
    }

    /**
     * Wraps a string as a text request body for the multipart calls.
     */
    static RequestBody text(String s) {
        return RequestBodyUtil.getTextBody(s);
    }
}
