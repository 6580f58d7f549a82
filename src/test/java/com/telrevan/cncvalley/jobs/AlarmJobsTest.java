/*
 * Robolectric tests that walk the alarm and fault lookup screens end to end, one screen at a time.
 * Each test logs in through Jobs and builds an activity with Robolectric.buildActivity. It taps
 * views and passes each started Intent on to the next screen it builds. Screens that reply through
 * onActivityResult get ShadowActivity.receiveResult, either with a hand-made result Intent or with
 * the result the child screen set itself. Loads that finish later are awaited with Jobs.idleUntil
 * on a visible condition before screen text is read with Jobs.texts. The filter test also reads
 * the static DataFileds.savePropertyList, which holds the filter choices between the two screens.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BJLXActivity;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.ErrorCodeDetailActivity;
import com.telrevan.cncvalley.activity.FilterAtivity;
import com.telrevan.cncvalley.activity.JIFenComeDetailActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MalfunctionQueryActivity;
import com.telrevan.cncvalley.activity.MyJiFen;
import com.telrevan.cncvalley.activity.QueryActivity;
import com.telrevan.cncvalley.activity.QueryAlertActivity;
import com.telrevan.cncvalley.activity.QueryCodeActivity;
import com.telrevan.cncvalley.activity.SearchMalfunction;
import com.telrevan.cncvalley.activity.UploadCaseActivity;
import com.telrevan.cncvalley.activity.XLHActivity;
import com.telrevan.cncvalley.utils.DataFileds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    /** Job 12: the home search box opens the fault list, narrowed by the filter screen (品牌 FANUC, 类型 主轴), then by a search that a tab keeps. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void faultSearchIsFiltered() throws Exception {
        Jobs.login("13800000001");
        MainActivity main = HomeJobsTest.launch();
        HomeJobsTest.tab(main, "首页").findViewById(R.id.search_btn).performClick();
        // Jobs.next hands back the query screen that the search button started from main, so the
        // rest of the test drives that activity directly.
        MalfunctionQueryActivity query = Jobs.next(main);
        HomeJobsTest.closeAll();
        // The unfiltered first page must be on screen before filtering; otherwise the later wait
        // for SV0401 to disappear could pass on a list that never loaded.
        Jobs.idleUntil(() -> Jobs.texts(query).contains("X轴回零不准"));
        query.findViewById(R.id.filter).performClick();
        // The filter screen is started for a result with request code 100, and the same
        // pick.intent is given back to receiveResult below so the reply is routed to that request.
        ShadowActivity.IntentForResult pick = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(FilterAtivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);

        // setup() runs create, start and resume, which starts loading the filter groups.
        FilterAtivity filter = Robolectric.buildActivity(FilterAtivity.class, pick.intent).setup().get();
        ListView groups = filter.findViewById(R.id.listView);
        // Three groups are expected, and tap picks by row index: row 0 is the brand group and row
        // 1 the type group.
        Jobs.idleUntil(() -> groups.getChildCount() == 3);
        tap(groups, 0, "FANUC");
        // 选了品牌，类型只剩 FANUC 的三种
        Jobs.idleUntil(() -> ((GridView) groups.getChildAt(1).findViewById(R.id.gv)).getCount() == 3);
        // The type is tapped only after the type grid has shrunk to three, so the brand choice has
        // been applied first.
        tap(groups, 1, "主轴");
        String shown = Jobs.texts(filter);
        // The three group titles stay on screen, while the value M70 is no longer offered once
        // FANUC is picked.
        assertTrue(shown, shown.contains("品牌") && shown.contains("类型") && shown.contains("系列") && !shown.contains("M70"));
        // The title's right-hand text confirms the choice: the screen finishes with RESULT_OK.
        filter.findViewById(R.id.title_right_tv).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The choices are kept in the static savePropertyList in the order picked, brand first and
        // then type, with two entries and no others.
        assertEquals(2, DataFileds.savePropertyList.size());
        assertEquals("a_brand=801", DataFileds.savePropertyList.get(0).name + "=" + DataFileds.savePropertyList.get(0).value);
        assertEquals("a_type=804", DataFileds.savePropertyList.get(1).name + "=" + DataFileds.savePropertyList.get(1).value);

        // The result arrives with null data, so the query screen can only narrow its rows from the
        // shared list; SV0401 disappearing marks the reload.
        shadowOf(query).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Jobs.idleUntil(() -> !Jobs.texts(query).contains("SV0401"));
        shown = Jobs.texts(query);
        assertTrue(shown, shown.contains("SP9001\n主轴电机过热报警") && shown.contains("主轴异响"));
        // Rows of other brands or other types must all be gone.
        assertFalse(shown, shown.contains("SV0401") || shown.contains("刀库换刀卡刀") || shown.contains("25201"));

        // searched, then the 故障名称 tab: the tab's rows match the box's text
        ((TextView) query.findViewById(R.id.search)).setText("主轴");
        // sure_layout starts the search, and the refresh indicator stays on while it loads, so
        // waiting for it to stop marks the answer.
        query.findViewById(R.id.sure_layout).performClick();
        SwipeRefreshLayout loading = query.findViewById(R.id.refreshview);
        Jobs.idleUntil(() -> !loading.isRefreshing());
        ((TabLayout) query.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 reloads its rows; because rows without 主轴 such as X轴回零不准 are absent afterwards,
        // the tab kept the text typed in the search box.
        Jobs.idleUntil(() -> !loading.isRefreshing());
        shown = Jobs.texts(query);
        assertTrue(shown, shown.contains("主轴异响") && shown.contains("主轴过流"));
        assertFalse(shown, shown.contains("SV0401") || shown.contains("X轴回零不准"));
    }

    /** Taps the value named text in the grid of filter group row. */
    private static void tap(ListView groups, int row, String text) {
        GridView grid = groups.getChildAt(row).findViewById(R.id.gv);
        // getChildCount counts only the views laid out in the grid, so a value that is not on
        // screen is not found and ends in the AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text.equals(((TextView) grid.getChildAt(i).findViewById(R.id.filter_name)).getText().toString())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in group " + row);
    }

    /** Job 14: home 查报警号 → brand → type → series → alarm number (refused while it and the fault text are missing; the fault text alone searches the faults), then picked → guide. */
    @Test
    public void alarmIsLookedUpByBrandTypeSeriesAndNumber() throws Exception {
        Jobs.login("13800000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The alarm button uses a plain startActivity, not one for a result, so the Intent is read
        // with getNextStartedActivity.
        home.findViewById(R.id.alarm_btn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryAlertActivity.class.getName(), next.getComponent().getClassName());

        QueryAlertActivity brands = Robolectric.buildActivity(QueryAlertActivity.class, next).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.listView);
        Jobs.idleUntil(() -> Jobs.texts(brands).contains("西门子"));
        // Row 0 of the brand list is FANUC, and the brand is passed on in the name extra.
        brandList.getChildAt(0).performClick();
        next = shadowOf(brands).getNextStartedActivity();
        assertEquals("FANUC", next.getStringExtra("name"));

        QueryActivity query = Robolectric.buildActivity(QueryActivity.class, next).setup().get();
        ShadowActivity screen = shadowOf(query);
        // btn1 opens BJLXActivity for a result; its reply is faked here with the type extra set to
        // 主轴, without running that screen.
        query.findViewById(R.id.btn1).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(BJLXActivity.class.getName(), pick.intent.getComponent().getClassName());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("type", "主轴"));
        query.findViewById(R.id.btn2).performClick();
        pick = screen.getNextStartedActivityForResult();
        assertEquals(XLHActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The series reply from XLHActivity is likewise faked, using the text extra.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("text", "0i-MF"));
        // Pending started activities are cleared so that the null check below sees only what the
        // refused tap starts.
        screen.clearNextStartedActivities();
        query.findViewById(R.id.nextBtn).performClick();
        // Brand, type and series are set but neither fault text nor an alarm number is, so the
        // next button only shows a toast and starts nothing.
        assertEquals("请输入故障内容或报警号", Jobs.toast());
        assertEquals(null, screen.getNextStartedActivity());
        ((TextView) query.findViewById(R.id.malfunctionTv)).setText("刀库");
        // With fault text alone, next goes to SearchMalfunction and passes the text as the content
        // extra.
        query.findViewById(R.id.nextBtn).performClick();
        next = screen.getNextStartedActivity();
        assertEquals(SearchMalfunction.class.getName(), next.getComponent().getClassName());
        assertEquals("刀库", next.getStringExtra("content"));

        // btn3 opens the alarm-number list for a result with request code 1003.
        query.findViewById(R.id.btn3).performClick();
        pick = screen.getNextStartedActivityForResult();
        assertEquals(1003, pick.requestCode);
        QueryCodeActivity codes = Robolectric.buildActivity(QueryCodeActivity.class, pick.intent).setup().get();
        RecyclerView codeList = codes.findViewById(R.id.listView);
        Jobs.idleUntil(() -> Jobs.texts(codes).contains("SV0436"));
        // SP9001 is listed first, so tapping row 0 picks it.
        assertEquals("SP9001", ((TextView) codeList.getChildAt(0).findViewById(R.id.alarmTv)).getText().toString());
        codeList.getChildAt(0).performClick();
        assertTrue(codes.isFinishing());
        // Here the child's own result code and Intent are passed back, so the picked number really
        // comes from QueryCodeActivity.
        screen.receiveResult(pick.intent, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        screen.clearNextStartedActivities();
        // With an alarm number set, next now opens ErrorCodeDetailActivity even though the fault
        // text 刀库 is still in the box.
        query.findViewById(R.id.nextBtn).performClick();
        next = screen.getNextStartedActivity();
        assertEquals(ErrorCodeDetailActivity.class.getName(), next.getComponent().getClassName());

        ErrorCodeDetailActivity guide = Robolectric.buildActivity(ErrorCodeDetailActivity.class, next).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(guide).contains("主轴电机过热报警"));
        String shown = Jobs.texts(guide);
        // The header shows brand, type and series as they were picked on the query screen, then
        // the code and its name.
        assertTrue(shown, shown.contains("故障详情") && shown.contains("FANUC 主轴 0i-MF") && shown.contains("SP9001 主轴电机过热报警")
                && shown.contains("报警说明|主轴电机温度超过设定值") && shown.contains("报警解释|主轴电机过热"));
    }

    /** Job 15: a keyword from 查报警号's box → the matching faults → the guide of one. */
    @Test
    public void faultIsSearchedByKeywordToItsGuide() throws Exception {
        Jobs.login("13800000001");
        QueryAlertActivity brands = Robolectric.buildActivity(QueryAlertActivity.class).setup().get();
        ((TextView) brands.findViewById(R.id.tv_code)).setText("刀库");
        // searchContent is called directly with null as its argument; the search text is read from
        // tv_code.
        brands.searchContent(null);
        Intent next = shadowOf(brands).getNextStartedActivity();
        assertEquals(SearchMalfunction.class.getName(), next.getComponent().getClassName());

        SearchMalfunction faults = Robolectric.buildActivity(SearchMalfunction.class, next).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(faults).contains("换刀时刀库卡住不动"));
        ((RecyclerView) faults.findViewById(R.id.listView)).getChildAt(0).performClick();
        // The first matching fault passes its id, 702, in the id extra.
        next = shadowOf(faults).getNextStartedActivity();
        assertEquals("702", next.getStringExtra("id"));

        ErrorCodeDetailActivity guide = Robolectric.buildActivity(ErrorCodeDetailActivity.class, next).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(guide).contains("换刀时刀库卡住不动"));
        String shown = Jobs.texts(guide);
        // A fault guide shows the symptom, cause and remedy sections and has no 报警内容 section.
        assertTrue(shown, shown.contains("故障现象|换刀时刀库卡住不动|原因分析|刀库定位偏差或气压不足|处理方法|调整刀库定位，检查气源压力"));
        assertFalse(shown, shown.contains("报警内容"));
    }

    /** Job 16: an alarm guide from the fault list lists its approved case; a locked one opens after the points dialog; upCase carries id and type. */
    @Test
    public void guideListsRelatedCasesAndUploadsOne() throws Exception {
        Jobs.freshUser(); // 10 points, enough to open case 402
        Intent intent = new Intent().putExtra("type", "1").putExtra("id", "604"); // as MalfunctionAdapter sends it
        ErrorCodeDetailActivity guide = Robolectric.buildActivity(ErrorCodeDetailActivity.class, intent).setup().get();
        // Both the title and the content must be present before any text is checked, since they
        // can appear at different times.
        Jobs.idleUntil(() -> Jobs.texts(guide).contains("西门子828D 驱动报警 25201") && Jobs.texts(guide).contains("驱动器故障"));
        String shown = Jobs.texts(guide);
        assertTrue(shown, shown.contains("西门子,驱动显示,828D") && shown.contains("驱动器故障") && shown.contains("查看驱动诊断，检查编码器电缆")
                && shown.contains("相关案例"));
        // Only the related case for 25201 is listed; the title of case 401 is absent.
        assertFalse(shown, shown.contains("FANUC 0i-MF 主轴过热报警处理"));

        RecyclerView cases = guide.findViewById(R.id.listView);
        // content_layout is the tappable area of row 0; for this case it opens the points dialog
        // first instead of the detail.
        cases.getChildAt(0).findViewById(R.id.content_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog spends points, and the detail starts only after that answer, hence
        // the wait on peekNextStartedActivity, which reads without removing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idleUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("402", opened.getStringExtra("caseId"));

        // The upload button passes the guide's own id and type on unchanged.
        guide.findViewById(R.id.up_case).performClick();
        Intent upload = shadowOf(guide).getNextStartedActivity();
        assertEquals(UploadCaseActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("604", upload.getStringExtra("id"));
        assertEquals("1", upload.getStringExtra("type"));
    }

    /** Job 46: MyJiFen's 积分记录 lists 10 entries, and scrolling to the end loads the next page, down to the oldest. */
    @Test
    public void pointsHistoryPagesOnScroll() throws Exception {
        Jobs.login("13800000005");
        MyJiFen points = Robolectric.buildActivity(MyJiFen.class).setup().get();
        // The title's right-hand text opens the points history.
        points.findViewById(R.id.title_right_tv).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(JIFenComeDetailActivity.class.getName(), next.getComponent().getClassName());

        JIFenComeDetailActivity history = Robolectric.buildActivity(JIFenComeDetailActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.listView);
        // The first page holds exactly 10 entries.
        Jobs.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        String shown = Jobs.texts(history);
        assertTrue(shown, shown.contains("积分记录") && shown.contains("发布项目") && shown.contains("+5"));
        // Scrolling far past the end triggers the next page, and the count rising above 10 shows
        // that page arrived.
        list.scrollBy(0, 10000);
        Jobs.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        // A second scroll brings the oldest rows, with the registration reward of +10, into view
        // before the text is read.
        list.scrollBy(0, 10000);
        shown = Jobs.texts(history);
        assertTrue(shown, shown.contains("注册奖励") && shown.contains("+10"));
    }
}
