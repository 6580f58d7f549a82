/*
 * Robolectric tests for the home feed and its banners, for unlocking cases with points, for the
 * points screen with sign-in and tasks, and for the message list. launch starts MainActivity with
 * the agreement flag already stored and keeps its controller in a static list. closeAll runs after
 * every test, and once in the middle of the messages test; it waits for pending answers, then
 * pauses, stops and destroys each controller. The feed helpers scroll and lay out the RecyclerView
 * by hand, because rows can only be found among laid-out ViewHolders.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MsgDetailActivity;
import com.telrevan.cncvalley.activity.MyJiFen;
import com.telrevan.cncvalley.activity.MyMsgActivity;
import com.telrevan.cncvalley.activity.ShopActivity;
import com.telrevan.cncvalley.activity.UploadCaseActivity;
import com.telrevan.cncvalley.activity.WebActivity;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.PreferenceUtils;
import com.telrevan.cncvalley.utils.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The controllers started by launch are shared by the class's tests until closeAll empties the
     * list.
     */
    private static final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /** Job 7 (and 13's entry): banners turn and open their page, 商城 opens the shop, the feed pages on scroll and refreshes to page 1. */
    @Test
    public void homeFeedPagesAndBannersOpenTheirPage() throws Exception {
        Jobs.login("13800000004");
        MainActivity main = launch();
        View home = tab(main, "首页");
        RecyclerView feed = home.findViewById(R.id.listView);
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        // The first page holds exactly 10 cases; the oldest case is only on a later page, so it is
        // absent now.
        assertEquals(10, feed.getAdapter().getItemCount());
        String oldest = "数控铣床X轴反向间隙大";
        assertNull(row(feed, oldest));

        // The pager view is a container whose first child is the real ViewPager.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.pager)).getChildAt(0);
        Jobs.idleUntil(() -> banner.getAdapter().getCount() == 2);
        assertEquals(0, banner.getCurrentItem());
        // Advancing the main looper by 3 seconds lets the banner turn by itself from item 0 to
        // item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        // Lays the pager out again so its children sit at their page offsets. The child whose left
        // edge equals width × current item is the page on screen; with a width of 1080 and item 1,
        // that is the child at 1080.
        banner.layout(banner.getLeft(), banner.getTop(), banner.getRight(), banner.getBottom());
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getWidth() * banner.getCurrentItem()) {
                banner.getChildAt(i).performClick();
            }
        }
        WebActivity page = Jobs.next(main);
        assertEquals(Url.BASE + "skg/Public/Shop/index.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(Jobs.texts(page).contains("积分商城"));

        home.findViewById(R.id.shop_layout).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SwipeRefreshLayout loading = home.findViewById(R.id.refreshView);
        // Returns to the top first, so paging starts from the end of the first page.
        scrollTo(feed, 0);
        // Scrolls 400px at a time, at most 40 times, until a load adds items past 10. Each step
        // waits for the refresh indicator to stop, so a load in progress finishes before the next
        // scroll.
        for (int i = 0; i < 40 && feed.getAdapter().getItemCount() <= 10; i++) {
            feed.scrollBy(0, 400);
            Jobs.idleUntil(() -> !loading.isRefreshing());
        }
        assertTrue(feed.getAdapter().getItemCount() > 10);
        assertNotNull(row(feed, oldest));

        // what the pull calls: page 1 again, not the last page appended once more
        ((ListDataListener) main.getSupportFragmentManager().findFragmentByTag("首页")).refresh();
        // After the refresh the list holds page 1 alone, 10 items, with the appended pages
        // dropped.
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    /** Job 8: a case is unlocked by points from the feed (10 of a new user's 10) and read; the next one is refused. */
    @Test
    public void caseIsUnlockedByPointsThenReadAndRefusedWithoutPoints() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        // A new user starts with 10 points, exactly the price of one case.
        assertEquals("10", user.getPoint());
        MainActivity main = launch();
        RecyclerView feed = tab(main, "首页").findViewById(R.id.listView);
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() > 0);

        // Tapping a locked case's content first asks for confirmation before any points are spent.
        row(feed, "西门子828D 驱动报警 25201").findViewById(R.id.content_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("积分扣除提示", shadowOf(dialog).getTitle().toString());
        assertEquals("将扣除10积分,是否继续", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail starts only after the unlock answer arrives, so the test waits for a started
        // activity before taking it.
        Jobs.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CaseDetailActivity detail = Jobs.next(main);
        assertEquals(CaseDetailActivity.class, detail.getClass());
        TextView title = detail.findViewById(R.id.case_name);
        Jobs.idleUntil(() -> title.getText().length() > 0);
        String shown = Jobs.texts(detail);
        assertTrue(shown, shown.contains("西门子828D 驱动报警 25201") && shown.contains("赵工")
                && shown.contains("测量系统故障，更换编码器电缆后恢复。") && shown.contains("人已浏览"));
        // The backend now shows all 10 points spent.
        assertEquals("0", userInfo(user).getPoint());

        row(feed, "三菱M70 刀库电机过载报警").findViewById(R.id.content_layout).performClick();
        // At 0 points the confirmation still appears; confirming brings 积分不足, starts nothing and
        // leaves the points at 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idleUntil(() -> "积分不足".equals(Jobs.toast()));
        assertEquals("积分不足", Jobs.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("0", userInfo(user).getPoint());
    }

    /** Job 45: 我的 → 积分: signing in adds the day's points once (a tap before the signed days have come does nothing, a second tap says so), and a task opens the upload for it. */
    @Test
    public void signInOnceADayAndATaskOpensTheUpload() throws Exception {
        // Jobs.freshUser makes a new user the logged-in account that the launched app then uses.
        Jobs.freshUser();
        MainActivity main = launch();
        main.findViewById(R.id.radio4).performClick();
        tab(main, "我的").findViewById(R.id.jifen).performClick();
        // Built from the intent that 我的 started but not yet set up, so a click can be posted
        // before the activity exists.
        ActivityController<MyJiFen> opening = Robolectric.buildActivity(MyJiFen.class, shadowOf(main).getNextStartedActivity());
        // a sign tap queued ahead of the signed days' answer: nothing happens yet
        new Handler(Looper.getMainLooper()).post(() -> opening.get().findViewById(R.id.sign_btn).performClick());
        MyJiFen points = opening.setup().get();
        // After settling, the shown points are still 10, which proves the early tap added nothing.
        Jobs.settle();
        String shown = Jobs.texts(points);
        assertTrue(shown, shown.contains("我的积分") && shown.contains("积分 : 10") && shown.contains("上传一个FANUC维修案例|+20"));

        TextView sign = points.findViewById(R.id.sign_btn);
        // A real tap adds 2 points, from 10 to 12, and changes the button to 已签到.
        sign.performClick();
        Jobs.idleUntil(() -> Jobs.texts(points).contains("积分 : 12"));
        assertEquals("已签到", sign.getText().toString());
        // A second tap only shows a toast; one more second of looper time still shows 12, so no
        // second sign-in was counted.
        sign.performClick();
        assertEquals("今天已签到", Jobs.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Jobs.texts(points).contains("积分 : 12"));

        RecyclerView tasks = points.findViewById(R.id.recyclerview);
        // The first task's point button opens the upload screen with that task's id as the taskId
        // extra.
        tasks.getChildAt(0).findViewById(R.id.task_point).performClick();
        Intent upload = shadowOf(points).getNextStartedActivity();
        assertEquals(UploadCaseActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("501", upload.getStringExtra("taskId"));
    }

    /** Job 49: 我的 → 消息 lists the messages; one opens its detail, one with a link its page; 清空 empties a new user's list. */
    @Test
    public void messagesAreReadOpenedAndCleared() throws Exception {
        Jobs.login("13800000001");
        MainActivity main = launch();
        main.findViewById(R.id.radio4).performClick();
        tab(main, "我的").findViewById(R.id.msgBtn).performClick();
        MyMsgActivity msgs = Jobs.next(main);
        Jobs.idleUntil(() -> Jobs.texts(msgs).contains("平台使用指南"));
        String shown = Jobs.texts(msgs);
        assertTrue(shown, shown.contains("我的消息") && shown.contains("您已被雇佣：电气维修（XM2024102）")
                && shown.contains("发布者申请了退款（XM2024107）"));

        // A message with a link opens WebActivity on its url; one without a link opens
        // MsgDetailActivity.
        msgRow(msgs, "平台使用指南").performClick();
        Intent link = shadowOf(msgs).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("/skg/Public/Agreement/aboutus.html"));
        msgRow(msgs, "您已被雇佣：电气维修（XM2024102）").performClick();
        MsgDetailActivity detail = Jobs.next(msgs);
        assertTrue(Jobs.texts(detail).contains("您已被雇佣：电气维修（XM2024102）"));

        // Closes the first MainActivity before a new user is created, so nothing from the first
        // login is still pending for the new screens.
        closeAll();
        Jobs.freshUser();
        MainActivity again = launch();
        again.findViewById(R.id.radio4).performClick();
        tab(again, "我的").findViewById(R.id.msgBtn).performClick();
        MyMsgActivity mine = Jobs.next(again);
        Jobs.idleUntil(() -> Jobs.texts(mine).contains("欢迎注册，请先完成认证"));
        // The title bar's right text clears all messages; the empty tip then shows and the welcome
        // message is gone.
        mine.findViewById(R.id.title_right_tv).performClick();
        Jobs.idleUntil(() -> mine.findViewById(R.id.tipsMsg).getVisibility() == View.VISIBLE);
        assertFalse(Jobs.texts(mine).contains("欢迎注册"));
    }

    @After
    public void close() throws Exception {
        closeAll();
    }

    /** Closes the MainActivity instances that launch() started, once their answers have arrived. */
    static void closeAll() throws Exception {
        // Settles first, so answers for screens still open arrive before those screens are
        // destroyed.
        Jobs.settle();
        for (ActivityController<MainActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
        launched.clear();
    }

    /** The app from the launcher, the agreement accepted. Closed again after the test. */
    static MainActivity launch() throws Exception {
        // Stores hasShow as true, so MainActivity does not open on the agreement.
        PreferenceUtils.saveBooleanData(RuntimeEnvironment.getApplication(), "hasShow", null, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    static View tab(MainActivity main, String tag) {
        // Returns the view of the tab's fragment found by tag; it fails if that fragment has not
        // been added yet.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The feed row of the case with this title, scrolled into view; null if the feed has none. */
    static View row(RecyclerView feed, String title) {
        // Walks every adapter position, scrolling each one into view and laying it out, because
        // findViewHolderForAdapterPosition only returns laid-out holders.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            scrollTo(feed, i);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.case_title)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; measuring and laying out at the current size
        // applies it at once, so holders exist when the caller looks for them.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static View msgRow(MyMsgActivity msgs, String title) {
        RecyclerView list = msgs.findViewById(R.id.listView);
        // Searches only attached rows and throws AssertionError carrying the title when none
        // matches, so a wrong title fails at the call.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.msgTitle)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private static UserInfoModel userInfo(UserInfoModel user) throws Exception {
        // Reads the user's current record from the backend, so point changes are seen as stored
        // rather than as shown.
        return NetConfig.create(UserAPI.UserLoginRelated.class).getUserInfo(user.getId()).execute().body().getData();
    }
}
