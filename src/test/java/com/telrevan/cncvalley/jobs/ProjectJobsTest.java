/*
 * Drives the project screens end to end under Robolectric against a running backend: listing and
 * sorting projects, applying for one, publishing one in two steps, and editing, republishing and
 * cancelling one's own. Each test taps real views and waits through the Jobs helpers for the
 * network answers to reach the main looper. It then checks what the screen shows and, through the
 * two API services in the static fields, what the backend returns or stored. Users and projects
 * come from MyProjectJobsTest helpers, and titles carry System.nanoTime() so a test finds its own
 * project among earlier ones. Private helpers pick sorts, find views by hint and answer the image
 * and date pickers.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.model.PickImageActivity;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.IssueDetailActivity;
import com.telrevan.cncvalley.activity.IssueProject2Activity;
import com.telrevan.cncvalley.activity.IssueProjectActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.TaskDetailsActivity;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.service.LocateService;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.widgets.DelImageView2;
import com.telrevan.cncvalley.widgets.MultiImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    /**
     * API services built once for the class; tests call them synchronously with execute() to get
     * the answer a screen should match, or to read back what a screen saved.
     */
    private static final ProjectAPI.HomeProject HOME = NetConfig.create(ProjectAPI.HomeProject.class);
    private static final ProjectAPI.ProjectRelated PROJECT = NetConfig.create(ProjectAPI.ProjectRelated.class);

    /** Job 17: the 项目 tab lists open projects by time, then by price and by distance from the sort popup; a row opens its detail. */
    @Test
    public void projectListSortsAndOpensDetail() throws Exception {
        // The saved location is written before launch so the list's own request and the direct
        // calls below use the same coordinates and so expect the same first row.
        PreferenceHelper.write(Constant.LocationFile, Constant.Lat, "31.30");
        PreferenceHelper.write(Constant.LocationFile, Constant.Lng, "120.60");
        MainActivity main = MyProjectJobsTest.launch("13800000001");
        View tab = MyProjectJobsTest.tab(main, R.id.radio2, "项目");
        RecyclerView list = tab.findViewById(R.id.listView);
        // The first row's p_id must equal the first project the backend returns for the time sort
        // with these arguments, so the default order is the backend's time order.
        assertEquals(HOME.getTimeData("1", "1", "31.30", "120.60").execute().body().getData().getProjectInfo().get(0).getP_id(), first(main, list));
        String shown = Jobs.texts(main);
        System.out.println(shown);
        // Jobs.texts joins the screen's texts with '|', so this checks that the header labels
        // appear in this order and that at least one price with its currency sign is shown.
        assertTrue(shown, shown.contains("项目|临时用工|项目包干|默认|") && shown.contains("￥"));

        // Choice 1 of the sort popup is the price sort, as the asserts below show; choice 2
        // further down is the distance sort.
        sort(tab, 1);
        List<UserDataModel> byPrice = HOME.getPriceData("1", "1", "31.30", "120.60").execute().body().getData().getProjectInfo();
        assertEquals(byPrice.get(0).getP_id(), first(main, list));
        assertTrue(Jobs.texts(main).contains("|价格从高到低|"));
        // Each price is compared only with the first one, so this proves the first row holds the
        // highest price, not that the whole list is ordered.
        for (UserDataModel m : byPrice) {
            assertTrue(Double.parseDouble(m.getPrice()) <= Double.parseDouble(byPrice.get(0).getPrice()));
        }
        sort(tab, 2);
        assertEquals(HOME.getDistanceData("1", "1", "31.30", "120.60").execute().body().getData().getProjectInfo().get(0).getP_id(), first(main, list));
        System.out.println(Jobs.texts(main));
        assertTrue(Jobs.texts(main).contains("|距离从近到远|"));
    }

    /** Job 18: a new worker opens the newest project of the 项目 tab and applies; opened again, it offers no apply. */
    @Test
    public void applyForProjectOnce() throws Exception {
        // The nanoTime suffix keeps the title unique across runs against the same backend.
        String title = "报名" + System.nanoTime();
        // The publisher and the applicant are two different fresh users, so the applicant owns no
        // project and has applied for none.
        String project = MyProjectJobsTest.publish(MyProjectJobsTest.freshUser(true).getId(), title, "600");
        MainActivity main = MyProjectJobsTest.launch(MyProjectJobsTest.freshUser(false).getU_phone());
        View tab = MyProjectJobsTest.tab(main, R.id.radio2, "项目");
        RecyclerView list = tab.findViewById(R.id.listView);
        // The newest project heads the time-ordered list, so the one just published must be the
        // first row.
        assertEquals(project, first(main, list));
        TaskDetailsActivity activity = Jobs.next(main);
        View apply = activity.findViewById(R.id.next);
        // The apply bar turns visible only once the detail has loaded, so waiting for it also
        // waits for the title and price checked below.
        Jobs.idleUntil(() -> apply.getVisibility() == View.VISIBLE);
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("项目详情") && shown.contains(title) && shown.contains("￥600"));

        // nextBtn lies inside the apply bar; after a successful apply the bar must be hidden.
        activity.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> "申请成功".equals(Jobs.toast()));
        assertEquals("申请成功", Jobs.toast());
        assertEquals(View.GONE, apply.getVisibility());
        // Tapping the first row again starts a fresh detail; once it has loaded, its apply bar
        // must still be hidden, so the application is known to the backend and not just hidden on
        // the old screen.
        first(main, list);
        TaskDetailsActivity reopened = Jobs.next(main);
        Jobs.idleUntil(() -> Jobs.texts(reopened).contains(title));
        assertEquals(View.GONE, reopened.findViewById(R.id.next).getVisibility());
    }

    /**
     * Job 19, from a fresh install: the launcher locates (no fix, so Chengdu); a verified publisher
     * fills both steps (a price begun with its decimal point, one photo of the work and three of the
     * acceptance), the map gives the address; "发布成功" closes them and the list shows the project.
     */
    @Test
    public void publishProjectInTwoSteps() throws Exception {
        Jobs.login("13800000002");
        PreferenceHelper.clean(Constant.LocationFile); // a fresh install: no saved location
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching MainActivity with no saved location must request LocateService; Robolectric
        // records that start without running the service.
        Intent locate = shadowOf(main).getNextStartedService();
        assertEquals(LocateService.class.getName(), locate.getComponent().getClassName());
        // what the system does on startService: create the service
        Robolectric.buildService(LocateService.class, locate).create();
        // The wait ends once the service has written a non-empty latitude into the location
        // preferences.
        Jobs.idleUntil(() -> !PreferenceHelper.readString(Constant.LocationFile, Constant.Lat).isEmpty());
        main.findViewById(R.id.dragImg).performClick();
        IssueProjectActivity step1 = Robolectric.buildActivity(IssueProjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With no skill chosen, step one refuses to go on and only toasts.
        step1.findViewById(R.id.nextBtn).performClick();
        assertEquals("请选择技能", Jobs.toast());
        // Each tap selects the child at that index in its tag layout; the skills extra then
        // carries the text of the tag chosen in tag_skill1.
        tap(step1, R.id.tag1, 0);
        tap(step1, R.id.tag2, 0);
        tap(step1, R.id.tag3, 1);
        tap(step1, R.id.tag4, 0);
        tap(step1, R.id.tag_skill1, 0);
        step1.findViewById(R.id.nextBtn).performClick();
        // Step one starts step two for a result, so step two's finish can close step one later;
        // the recorded intent is built into a real IssueProject2Activity below.
        Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
        assertEquals("几何精度恢复", next.getStringExtra("skills"));

        IssueProject2Activity step2 = Robolectric.buildActivity(IssueProject2Activity.class, next).setup().get();
        // The type row is found by its hint; tapping the hint view's parent opens a single-choice
        // dialog whose first item is picked and whose negative button applies it, as the later
        // 临时用工 check shows.
        TextView type = findByHint(step2.getWindow().getDecorView(), "请选择用工类型");
        ((View) type.getParent()).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(0);
        types.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TextView price = findByHint(step2.getWindow().getDecorView(), "请输入报价");
        // The lone decimal point has to be taken by the price field and settled before the real
        // price replaces it.
        price.setText("."); // a price begun with its decimal point
        Jobs.settle();
        price.setText("800");
        // The fee line follows the price: 800 must give 40.00, one twentieth of it, as the
        // expected text states.
        Jobs.idleUntil(() -> Jobs.texts(step2).contains("预计产生服务费¥40.00"));
        String description = "立式加工中心换刀卡刀 " + System.nanoTime();
        findByHint(step2.getWindow().getDecorView(), "请输入项目说明").setText(description);
        // All text is in but no picture yet, so the submit is refused with the picture toast.
        step2.findViewById(R.id.nextBtn).performClick();
        assertEquals("请上传图片说明", Jobs.toast());

        // One photo goes to the work pictures and three to the acceptance pictures, later read
        // back as three stored paths.
        pickImage(step2, R.id.imgs, 1);
        pickImage(step2, R.id.imgs1, 3);
        findByHint(step2.getWindow().getDecorView(), "请输入用工人数").setText("2");
        pickDate(step2, R.id.tv_start_time);
        pickDate(step2, R.id.tv_end_time);
        // The two radio buttons add the two welfare entries that are later read back as 住宿,车费.
        step2.findViewById(R.id.radio1).performClick();
        step2.findViewById(R.id.radio3).performClick();
        findByHint(step2.getWindow().getDecorView(), "请输入验收标准").setText("换刀100次无报警");
        // The joined text must hold the chosen work type, the fee, the start date right after its
        // label and the address the map returned.
        String shown = Jobs.texts(step2);
        System.out.println(shown);
        assertTrue(shown, shown.contains("临时用工") && shown.contains("预计产生服务费¥40.00") && shown.contains("开始时间|20")
                && shown.contains("春熙路"));

        step2.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> "发布成功".equals(Jobs.toast()));
        assertEquals("发布成功", Jobs.toast());
        // A successful publish finishes step two with RESULT_OK; Robolectric does not deliver that
        // result on its own, so it is handed to step one, which must then finish too.
        assertTrue(step2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());

        UserDataModel listed = null;
        // Empty coordinates ask for the list without a location; matching the nanoTime-tagged
        // description finds the new project, with the last match kept if several exist.
        for (UserDataModel m : HOME.getTimeData("1", "1", "", "").execute().body().getData().getProjectInfo()) {
            if (description.equals(m.getDescribes())) {
                listed = m;
            }
        }
        assertNotNull(listed);
        // The stored price and brand come from what was chosen and typed in the two steps.
        assertEquals("800", listed.getPrice());
        assertEquals("马扎克,西门子", listed.getBrand());
        // The detail call returns fields the list row lacks: welfare, address, coordinate, region
        // and the image paths.
        ProjectDetailModel stored = PROJECT.checkProjectDetail(listed.getP_id(), "").execute().body().getData();
        assertEquals("住宿,车费", stored.getWelfare());
        assertEquals("春熙路", stored.getAddress());
        assertEquals("30.657381", stored.getLat());
        assertEquals("四川省成都市", stored.getRegion());
        // Uploaded images are kept as comma-separated server paths; three acceptance entries match
        // the three files picked above.
        assertTrue(stored.getImages(), stored.getImages().contains("/skg/uploads/"));
        assertTrue(stored.getStandard_img(), stored.getStandard_img().contains("/skg/uploads/"));
        assertEquals(stored.getStandard_img(), 3, stored.getStandard_img().split(",").length);
    }

    /** Job 20: an expired project from 我的发布: 编辑 prefills both steps, then 重新发布 opens it again and 取消项目 cancels it. */
    @Test
    public void editRepublishAndCancelMyProject() throws Exception {
        // The project is published with an end date already past, so its detail shows 已失效 and
        // offers 重新发布.
        UserInfoModel me = MyProjectJobsTest.freshUser(true);
        String title = "编辑" + System.nanoTime();
        MyProjectJobsTest.publish(me.getId(), title, "300", "2020-01-02");
        MainActivity main = MyProjectJobsTest.launch(me.getU_phone());
        View wode = MyProjectJobsTest.tab(main, R.id.radio4, "我的");
        // Tab radio2 of 我的 lists the user's published projects; the search narrows it to this
        // title before the detail is opened.
        MyProjectJobsTest.tap(wode, R.id.radio2);
        MyProjectJobsTest.search(wode, title);
        IssueDetailActivity detail = MyProjectJobsTest.open(main, wode.findViewById(R.id.listView), title);
        Jobs.idleUntil(() -> Jobs.texts(detail).contains("重新发布"));
        System.out.println(Jobs.texts(detail));
        assertTrue(Jobs.texts(detail).contains("已失效"));

        // btn1 is the edit button; it opens step one prefilled from the stored project.
        detail.findViewById(R.id.btn1).performClick();
        IssueProjectActivity step1 = Jobs.next(detail);
        TagFlowLayout skill = step1.findViewById(R.id.tag1);
        TagFlowLayout equipment = step1.findViewById(R.id.tag4);
        // The prefill arrives asynchronously; once tag1 has a selection, index 0 must be chosen in
        // both tag1 and tag4.
        Jobs.idleUntil(() -> !skill.getSelectedList().isEmpty());
        assertTrue(skill.getSelectedList().contains(0));
        assertTrue(equipment.getSelectedList().contains(0));
        // The remaining tag groups are chosen by hand so that step one will move on.
        tap(step1, R.id.tag2, 0);
        tap(step1, R.id.tag3, 0);
        tap(step1, R.id.tag_skill2, 0);
        step1.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
        IssueProject2Activity step2 = Robolectric.buildActivity(IssueProject2Activity.class, next).setup().get();
        String shown = Jobs.texts(step2);
        System.out.println(shown);
        // Step two must show the stored title, acceptance standard and end date, so the whole
        // project was carried over.
        assertTrue(shown, shown.contains(title) && shown.contains("换刀100次无报警") && shown.contains("2020-01-02"));

        // The detail stays open behind the edit steps; 重新发布 there republishes without going
        // through them, and the wait needs both the toast and the new status.
        detail.findViewById(R.id.reissue).performClick();
        Jobs.idleUntil(() -> "重新发布成功".equals(Jobs.toast()) && Jobs.texts(detail).contains("已发布"));
        assertEquals("重新发布成功", Jobs.toast());
        detail.findViewById(R.id.cancel_project).performClick();
        Jobs.idleUntil(() -> Jobs.texts(detail).contains("已取消"));
        System.out.println(Jobs.texts(detail));
        assertEquals("已取消", Jobs.toast());
        // A cancelled project hides the whole republish bar.
        assertEquals(View.GONE, detail.findViewById(R.id.reissue_layout).getVisibility());
    }

    /** Waits for the list's first row, taps it and returns the project its detail (userType 2) was opened with. */
    private static String first(MainActivity main, RecyclerView list) throws Exception {
        // No row is bound until the list's request has answered, so the holder stays null until
        // then.
        Jobs.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek rather than get leaves the intent queued, so a caller's Jobs.next(main) can still
        // use it.
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // A missing extra would read as 0 and fail here, so the row must pass userType 2.
        assertEquals(2, detail.getIntExtra("userType", 0));
        return detail.getStringExtra("p_id");
    }

    /** Picks a sort from the tab's popup and waits for the list it loads. */
    private static void sort(View tab, int choice) throws Exception {
        ((CheckBox) tab.findViewById(R.id.checkbox)).performClick();
        // The popup is the latest one shown in the application, and it must be showing after the
        // checkbox tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((RadioGroup) popup.getContentView().findViewById(R.id.radioGroup_popupwindow)).getChildAt(choice).performClick();
        // Picking an item dismisses the popup and starts the sorted request, which settle waits
        // out.
        assertFalse(popup.isShowing());
        Jobs.settle();
    }
    /**
     * Taps the child at position in a tag layout, which selects that tag.
     */
    private static void tap(Activity activity, int tagLayout, int position) {
        ((ViewGroup) activity.findViewById(tagLayout)).getChildAt(position).performClick();
    }

    /**
     * Depth-first search for the first TextView whose hint equals hint, or null; String.valueOf
     * turns a missing hint into the text null, so a view without a hint never matches an ordinary
     * hint.
     */
    private static TextView findByHint(View view, String hint) {
        if (view instanceof TextView && hint.equals(String.valueOf(((TextView) view).getHint()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the add tile, and answers the PictureSelector stand-in's system picker with {@code count} files. */
    private static void pickImage(Activity activity, int gridId, int count) throws Exception {
        // The grid's last child is the add tile; tapping its image starts the picker activity,
        // which is built here from the recorded intent.
        MultiImageView grid = activity.findViewById(gridId);
        ((DelImageView2) grid.getChildAt(grid.getChildCount() - 1)).getImageView().performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, open).setup().get();
        ClipData photos = null;
        // Each photo is a new temp file holding a few set bytes; the first URI starts the ClipData
        // and the rest are added as items, so a count of 3 gives a clip of three.
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("machine", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            if (photos == null) {
                photos = ClipData.newRawUri("", Uri.fromFile(photo));
            } else {
                photos.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        // The picker starts the system chooser for a result; answering that request with RESULT_OK
        // and the clip hands the files back to the grid.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        answer.setClipData(photos);
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, answer);
        // The grid holds the picked photos plus the add tile, capped at three children: count 1
        // gives 2, and count 3 gives min(4, 3) = 3.
        assertEquals(Math.min(count + 1, 3), grid.getChildCount());
    }

    /** Taps a date row and confirms the date picker on today's date. */
    private static void pickDate(Activity activity, int dateId) {
        ((View) activity.findViewById(dateId).getParent()).performClick();
        // Tapping the date row shows a DatePickerDialog as the latest dialog; its positive button
        // keeps the preset date.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback, so the row shows its date before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
