/*
 * Robolectric tests that drive three screens through real taps: the project comments screen with
 * its follow-ups, the comments-about-me and my-comments tabs, and the part-time offer screen. Each
 * test starts from MainActivity through the MyProjectJobsTest helpers. It swaps the logged-in
 * account with Jobs.login while a screen stays open, and waits with Jobs.idleUntil until an
 * asynchronous answer shows up as text or a toast. Results are then checked a second time against
 * the backend, through API interfaces built by NetConfig.create. The part-time test writes the
 * user's offer back to its starting values at the end, so a later run starts from the same data.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.kyleduo.switchbutton.SwitchButton;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.ApplyDetailActivity;
import com.telrevan.cncvalley.activity.CheapJZActivity;
import com.telrevan.cncvalley.activity.Comment2Activity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MyCommentActivity;
import com.telrevan.cncvalley.activity.SelectMapActivity;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.beans.PartTimeJobModel;
import com.telrevan.cncvalley.fragment.CommentMeFragment;
import com.telrevan.cncvalley.fragment.MyCommetFragment;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Job 25: 赵工 (the worker) opens project 104 from 我的申请 and its comments: both parties'; 张工, who
     * followed his up already, is refused; then 赵工's follow-up goes on his own comment.
     */
    @Test
    public void projectCommentsAndFollowUp() throws Exception {
        MainActivity main = MyProjectJobsTest.launch("13800000005");
        View wode = MyProjectJobsTest.tab(main, R.id.radio4, "我的");
        MyProjectJobsTest.search(wode, "PLC程序调整");
        ApplyDetailActivity detail = MyProjectJobsTest.open(main, wode.findViewById(R.id.listView), "PLC程序调整");
        // On the apply detail screen, btn2 starts the comments screen for the project, and
        // Jobs.next(detail) returns that started activity.
        detail.findViewById(R.id.btn2).performClick();
        Comment2Activity activity = Jobs.next(detail);
        assertEquals("104", activity.getIntent().getStringExtra("p_id"));
        // Waits until the other side's comment is rendered before reading every text at once;
        // reading earlier would see an empty list.
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("@服务者：沟通顺畅，付款及时"));
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("@发布者：技术过硬，效率很高") && shown.contains("追评 :后续使用也很稳定"));

        // System.nanoTime makes the follow-up unique on each run, so the final backend check can
        // tell this run's text apart from the seeded follow-up and from earlier runs.
        String text = "后续回访设备运行正常 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        // The login changes while the same screen stays open, so the commit goes out as the other
        // account, which already has a follow-up, and is refused with 您已追评过.
        Jobs.login("13800000001");
        activity.findViewById(R.id.btn_commit).performClick();
        Jobs.idleUntil(() -> "您已追评过".equals(Jobs.toast()));
        assertEquals("您已追评过", Jobs.toast());

        // Back on the screen's own account, the same text is accepted and appears in the list as a
        // follow-up line.
        Jobs.login("13800000005");
        activity.findViewById(R.id.btn_commit).performClick();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("追评 :" + text));
        System.out.println(Jobs.texts(activity));
        assertEquals("追评成功", Jobs.toast());
        // Reads project 104's comments straight from the backend: the comment with id 5 must carry
        // this run's text and any other must keep the seeded follow-up. getU_name is the failure
        // message, so a mismatch names its author.
        for (EstimateModel m : NetConfig.create(ProjectAPI.EvaluateProject.class).commentEachOther("104").execute().body().getData()) {
            assertEquals(m.getU_name(), "5".equals(m.getId()) ? text : "后续使用也很稳定", m.getAdd_comment());
        }
    }

    /** Job 44: 张工's comments received (评价我的) and written (我的评价), one tab each, from 我的评价 in 我的. */
    @Test
    public void commentsAboutMeAndMine() throws Exception {
        MainActivity main = MyProjectJobsTest.launch("13800000001");
        // btn3 in the 我的 tab opens MyCommentActivity, whose first tab holds the comments received.
        MyProjectJobsTest.tab(main, R.id.radio4, "我的").findViewById(R.id.btn3).performClick();
        MyCommentActivity activity = Jobs.next(main);
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals("评价我的", tab.getTabAt(0).getText());
        // Selecting the second tab makes sure its fragment exists, so the loop below can find both
        // fragments in a single wait.
        tab.getTabAt(1).select();
        // One-element arrays let the lambda store its results, because locals captured by a lambda
        // must be effectively final.
        String[] me = new String[1], mine = new String[1];
        Jobs.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentMeFragment) {
                    // Uses this class's texts, which takes a fragment's view instead of an
                    // activity and skips hidden views.
                    me[0] = texts(f.getView());
                } else if (f instanceof MyCommetFragment) {
                    mine[0] = texts(f.getView());
                }
            }
            // Both lists must have loaded; an entry stays null until its fragment is found and
            // then holds its text.
            return me[0] != null && me[0].contains("付款及时") && mine[0] != null && mine[0].contains("效率很高");
        });
        System.out.println(tab.getTabAt(1).getText() + " " + me[0] + " / " + mine[0]);
        assertEquals("我的评价", tab.getTabAt(1).getText());
        // Each list may hold only its own side: the received list carries the payment remark and
        // not the skill remark, and the written list the reverse, plus its follow-up.
        assertTrue(me[0], me[0].contains("赵工|") && me[0].contains("沟通顺畅，付款及时") && !me[0].contains("技术过硬"));
        assertTrue(mine[0], mine[0].contains("赵工|") && mine[0].contains("技术过硬，效率很高") && mine[0].contains("追评 :后续使用也很稳定") && !mine[0].contains("付款及时"));
    }

    /**
     * Job 42: 发布技能 in 我的 asks 中介 (no skills) to publish skills first; 张工's part-time offer is shown,
     * changed (dates, price, place from the map) and saved, then switched off.
     */
    @Test
    public void partTimeOnWithTimesPricePlaceThenOff() throws Exception {
        // The intermediary account has published no skills, so btn4 only shows a toast and starts
        // no activity.
        MainActivity middleman = MyProjectJobsTest.launch("13800000003");
        MyProjectJobsTest.tab(middleman, R.id.radio4, "我的").findViewById(R.id.btn4).performClick();
        assertEquals("请先发布技能", Jobs.toast());
        assertNull(shadowOf(middleman).getNextStartedActivity());
        MainActivity main = MyProjectJobsTest.launch("13800000001");
        MyProjectJobsTest.tab(main, R.id.radio4, "我的").findViewById(R.id.btn4).performClick();
        CheapJZActivity screen = Jobs.next(main);
        SwitchButton on = screen.findViewById(R.id.tingtongSwitch);
        // The switch turns checked once the saved offer has loaded; after that the texts list
        // start date, end label, end date, price label, price and region in view order.
        Jobs.idleUntil(on::isChecked);
        System.out.println(Jobs.texts(screen));
        assertTrue(Jobs.texts(screen).contains("2024-01-01|结束日期|2030-12-31|最低报价（元/天）|300|江苏省苏州市|"));

        // DatePickerDialog months are zero-based: month 0, day 5 is stored as 2030-01-05 and month
        // 1, day 10 as 2030-02-10, as the backend check below reads them.
        pickDate(screen, R.id.btn_startTime, 2030, 0, 5);
        pickDate(screen, R.id.btn_endTime, 2030, 1, 10);
        ((EditText) screen.findViewById(R.id.tv_price)).setText("450");
        screen.findViewById(R.id.tv_location).performClick();
        // The location row starts SelectMapActivity for a result; the test answers it directly
        // with a LatLng in the loc extra instead of running the map screen.
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectMapActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("loc", new LatLng(30.657381, 104.08152)));
        // The region text changes only after the chosen point has been turned into a province and
        // city name, so the test waits for it.
        Jobs.idleUntil(() -> Jobs.texts(screen).contains("四川省成都市"));
        System.out.println(Jobs.texts(screen));
        screen.findViewById(R.id.nextBtn).performClick();
        // nextBtn saves and then closes the screen; waiting on isFinishing ensures the save has
        // answered before the backend is read.
        Jobs.idleUntil(screen::isFinishing);
        assertEquals("开启兼职成功", Jobs.toast());
        UserAPI.UserData api = NetConfig.create(UserAPI.UserData.class);
        // checkPartTimeJob is asked for user 1, the account launched above, which the restore call
        // at the end also writes.
        PartTimeJobModel saved = api.checkPartTimeJob("1").execute().body().getData();
        // Joins the stored fields with | into one string, so a single assertion shows every
        // mismatch: on flag, region, start, end, minimum price, latitude and longitude.
        assertEquals("1|四川省成都市|2030-01-05|2030-02-10|450|30.657381|104.08152", saved.getPart_time() + "|" + saved.getPart_region() + "|"
                + saved.getPt_stime() + "|" + saved.getPt_etime() + "|" + saved.getPt_min_money() + "|" + saved.getPt_lat() + "|" + saved.getPt_lng());

        // A fresh CheapJZActivity, built without an intent, reloads the offer and proves the saved
        // values come back onto the screen.
        CheapJZActivity again = Robolectric.buildActivity(CheapJZActivity.class).setup().get();
        SwitchButton sw = again.findViewById(R.id.tingtongSwitch);
        Jobs.idleUntil(sw::isChecked);
        assertTrue(Jobs.texts(again).contains("2030-01-05|结束日期|2030-02-10|最低报价（元/天）|450|四川省成都市|"));
        // Tapping the checked switch turns the offer off, and the stored flag becomes 0.
        sw.performClick();
        Jobs.idleUntil(() -> "关闭兼职成功".equals(Jobs.toast()));
        assertEquals("关闭兼职成功", Jobs.toast());
        assertEquals("0", api.checkPartTimeJob("1").execute().body().getData().getPart_time());
        // 张工 back as seeded
        api.commitPartTime("1", 1, "江苏省苏州市", "2024-01-01", "2030-12-31", "300", "120.585", "31.299").execute();
    }

    /**
     * Opens a date row's dialog, sets the date and confirms it as a user would. getLatestDialog
     * returns the dialog the click just showed, so the row must open a DatePickerDialog or the
     * cast fails.
     */
    private static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        activity.findViewById(rowId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Collects the non-empty texts of visible TextViews depth-first, each followed by |. A null or
     * hidden view yields "" and drops its whole subtree, so a visible layout holding TextViews
     * "A", "" and a hidden "B" gives "A|".
     */
    private static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "|" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return s;
    }
}
