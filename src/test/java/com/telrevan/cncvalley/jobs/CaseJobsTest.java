/*
 * Robolectric tests for reading, voting on, sharing, listing, uploading and editing cases. Each
 * test reaches its screens the way a user would, from the home feed or 我的 → 我的案例, using
 * HomeJobsTest helpers. It then checks what the screens show. Where the outcome is stored, detail
 * and myCases read it back through the ProjectAPI services built by NetConfig and run
 * synchronously with execute(). Picker replies are fed with ShadowActivity.receiveResult;
 * pickPhoto does this for the image selector and runs DoodleActivity itself. close calls
 * HomeJobsTest.closeAll after every test.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MyCaseActivity;
import com.telrevan.cncvalley.activity.PhotoPreviewActivity;
import com.telrevan.cncvalley.activity.SelectActivity;
import com.telrevan.cncvalley.activity.UploadCaseActivity;
import com.telrevan.cncvalley.activity.ZixunSelectActivity;
import com.telrevan.cncvalley.beans.CaseDetail;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;

import cn.hzw.doodle.DoodleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {

    /** Job 52: the author opens case 402 from the feed; its 2nd photo opens the preview on "2/2", which pages. */
    @Test
    public void caseIsReadWithPhotosAndThePreviewPages() throws Exception {
        Jobs.login("13800000005");
        MainActivity main = HomeJobsTest.launch();
        // openFromFeed also checks that the opened case's name equals the title that was tapped.
        CaseDetailActivity activity = openFromFeed(main, "西门子828D 驱动报警 25201");
        assertTrue(Jobs.texts(activity).contains("测量系统故障，更换编码器电缆后恢复。"));
        LinearLayout images = activity.findViewById(R.id.case_imgs_layout);
        // The detail holds one child view per photo, and the second one is tapped.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The whole photo list goes along as a Serializable extra named DATA_LIST, and index 1
        // must be the photo that was tapped.
        List<?> photos = (List<?>) intent.getSerializableExtra("DATA_LIST");
        assertTrue(((PhotoEntity) photos.get(1)).getUrl().endsWith("seed_c402b.png"));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        TextView index = preview.findViewById(R.id.indexTv);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // The preview opens on the tapped photo: pager index 1, shown 1-based as 2/2.
        assertEquals("2/2", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // The main looper is idled so that pending main-thread work after the page change runs
        // before the index text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", index.getText().toString());
    }

    /** Job 9: like, complain and withdraw on case 401's feed row; the two exclude each other and the counts move by 1, also with a quick second vote on another row, and in the detail. */
    @Test
    public void likeAndComplainExcludeEachOtherAndMoveTheCounts() throws Exception {
        // The returned user supplies the id that detail uses to read this user's stored vote
        // marks.
        UserInfoModel user = Jobs.freshUser();
        MainActivity main = HomeJobsTest.launch();
        RecyclerView feed = HomeJobsTest.tab(main, "首页").findViewById(R.id.listView);
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        View row = HomeJobsTest.row(feed, "FANUC 0i-MF 主轴过热报警处理");
        TextView up = row.findViewById(R.id.good_num);
        TextView down = row.findViewById(R.id.not_good_num);
        View like = row.findViewById(R.id.good_img);
        View complain = row.findViewById(R.id.not_good_img);
        // The counts are read from the row at the start, so every check is relative and holds
        // whatever totals the case had.
        int ups = Integer.parseInt(up.getText().toString());
        int downs = Integer.parseInt(down.getText().toString());

        like.performClick();
        // The count is read only after the success toast; the refusal on the next complain tap, by
        // contrast, comes with no wait at all.
        Jobs.idleUntil(() -> "点赞成功".equals(Jobs.toast()));
        assertEquals(String.valueOf(ups + 1), up.getText().toString());
        // The stored detail records this user's like as myupcount 1.
        assertEquals("1", detail(user, "401").getMyupcount());
        complain.performClick();
        assertEquals("您对该案例点赞过，请先取消点赞再吐槽", Jobs.toast());
        like.performClick();
        Jobs.idleUntil(() -> "取消点赞成功".equals(Jobs.toast()));
        assertEquals(String.valueOf(ups), up.getText().toString());

        complain.performClick();
        Jobs.idleUntil(() -> "吐槽成功".equals(Jobs.toast()));
        assertEquals(String.valueOf(downs + 1), down.getText().toString());
        like.performClick();
        assertEquals("您对该案例吐槽过啦，请先取消吐槽后再点赞", Jobs.toast());
        complain.performClick();
        Jobs.idleUntil(() -> "取消吐槽成功".equals(Jobs.toast()));
        assertEquals(String.valueOf(downs), down.getText().toString());
        CaseDetail stored = detail(user, "401");
        assertEquals("0", stored.getMyupcount());
        // After both withdrawals, this user's marks on the server are back to 0.
        assertEquals("0", stored.getMydowncount());

        // a like on 401 and, before its answer, a complaint on 402: each answer marks its own row
        like.performClick();
        View other = HomeJobsTest.row(feed, "西门子828D 驱动报警 25201");
        int otherDowns = Integer.parseInt(((TextView) other.findViewById(R.id.not_good_num)).getText().toString());
        other.findViewById(R.id.not_good_img).performClick();
        Jobs.settle();
        // Rows are found again by title, so each check reads whichever row now shows that case.
        assertEquals(String.valueOf(ups + 1), ((TextView) HomeJobsTest.row(feed, "FANUC 0i-MF 主轴过热报警处理").findViewById(R.id.good_num)).getText().toString());
        assertEquals(String.valueOf(otherDowns + 1), ((TextView) HomeJobsTest.row(feed, "西门子828D 驱动报警 25201").findViewById(R.id.not_good_num)).getText().toString());

        // the like withdrawn; then in the case's detail, 吐槽 tapped before the like's answer has come: each answer moves its own count
        HomeJobsTest.row(feed, "FANUC 0i-MF 主轴过热报警处理").findViewById(R.id.good_img).performClick();
        Jobs.idleUntil(() -> "取消点赞成功".equals(Jobs.toast()));
        CaseDetailActivity activity = openFromFeed(main, "FANUC 0i-MF 主轴过热报警处理");
        TextView detailDown = activity.findViewById(R.id.not_good_num);
        activity.findViewById(R.id.good_img).performClick();
        activity.findViewById(R.id.not_good_img).performClick();
        Jobs.settle();
        assertEquals(String.valueOf(downs + 1), detailDown.getText().toString());
    }

    /** Job 10: case 401 opened from the feed; its share icon waits for the detail, then opens the share panel, which says WeChat or QQ is missing. */
    @Test
    public void shareTellsThatWeChatAndQqAreMissing() throws Exception {
        Jobs.login("13800000004");
        MainActivity main = HomeJobsTest.launch();
        RecyclerView feed = HomeJobsTest.tab(main, "首页").findViewById(R.id.listView);
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        HomeJobsTest.row(feed, "FANUC 0i-MF 主轴过热报警处理").findViewById(R.id.content_layout).performClick();
        // The detail is created but not set up yet, so the share tap can be posted before any of
        // its loading has begun.
        ActivityController<CaseDetailActivity> opening = Robolectric.buildActivity(CaseDetailActivity.class, shadowOf(main).getNextStartedActivity());
        // a share tap queued ahead of the detail's answer: nothing to share yet
        new Handler(Looper.getMainLooper()).post(() -> opening.get().findViewById(R.id.share).performClick());
        CaseDetailActivity activity = opening.setup().get();
        // No popup has appeared: the early tap found nothing to share.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("主轴过热"));
        activity.findViewById(R.id.share).performClick();
        // The application's shadow records the latest PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.wechat_linear).performClick();
        assertEquals("您还未安装微信客户端,请您先安装后在分享", Jobs.toast());
        // fouth_linear gives the same toast as wechat_linear.
        popup.getContentView().findViewById(R.id.fouth_linear).performClick();
        assertEquals("您还未安装微信客户端,请您先安装后在分享", Jobs.toast());
        popup.getContentView().findViewById(R.id.qq_linear).performClick();
        assertEquals("您还未安装qq客户端,请您先安装后在分享", Jobs.toast());
        popup.getContentView().findViewById(R.id.cancel_tv).performClick();
        // cancel_tv closes the panel.
        assertFalse(popup.isShowing());
    }

    /** Job 47: 我的 → 我的案例: my cases by tab, sorted and searched within the tab (empty search refused), and a failed case deleted. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void myCasesAreFilteredSortedSearchedAndDeleted() throws Exception {
        Jobs.login("13800000001");
        MyCaseActivity activity = myCasesFromMine();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("刀库换刀卡刀处理（待审核）"));
        String shown = Jobs.texts(activity);
        // The first tab lists cases of every status, and the status is marked in each title.
        assertTrue(shown, shown.contains("我的案例") && shown.contains("审核成功") && shown.contains("资料不全的案例（未通过）")
                && shown.contains("FANUC 0i-MF 主轴过热报警处理"));

        activity.findViewById(R.id.search_btn).performClick();
        // Searching with an empty box only shows a toast.
        assertEquals("请输入您要查询的内容", Jobs.toast());

        SwipeRefreshLayout loading = activity.findViewById(R.id.refreshview);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select(); // 待审核
        Jobs.idleUntil(() -> !loading.isRefreshing());
        // Only the pending case is shown; the approved and failed cases are hidden.
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");
        activity.findViewById(R.id.time_layout).performClick(); // oldest first, same tab
        Jobs.idleUntil(() -> !loading.isRefreshing());
        // Sorting keeps the selected tab, so the same single row remains.
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");
        TextView search = activity.findViewById(R.id.shouye_search_content);
        search.setText("FANUC");
        activity.findViewById(R.id.search_btn).performClick();
        Jobs.idleUntil(() -> !loading.isRefreshing());
        // The search stays within the tab: the FANUC case is not pending, so it stays hidden even
        // though it matches the text.
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");

        // The box is cleared first; otherwise the FANUC search would carry over to the failed tab
        // and hide its case.
        search.setText("");
        tabs.getTabAt(3).select(); // 审核失败
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertOnly(activity, "资料不全的案例（未通过）", "FANUC 0i-MF", "刀库换刀卡刀处理");
        ViewGroup list = activity.findViewById(R.id.listview);
        // Row 0 is the only case in the failed tab.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Jobs.idleUntil(() -> !Jobs.texts(activity).contains("资料不全的案例"));
        assertEquals("删除案例成功", Jobs.toast());
        // myCases reads every status for user id 1, so the deleted case 404 must be gone from the
        // server as well.
        for (DefaulCaseBean c : myCases("1")) {
            assertFalse(c.getTitle(), "404".equals(c.getId()));
        }
    }

    /**
     * Job 47, paging: 王工's 12 cases under 待审核 (and one refused) show 10, and scrolling to the end loads the other 2 of
     * that tab; after that the sort, and a refresh after scrolling past the last row, each show page 1 of the tab.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void myCasesPageOnScroll() throws Exception {
        Jobs.login("13800000004");
        MyCaseActivity activity = myCasesFromMine();
        SwipeRefreshLayout loading = activity.findViewById(R.id.refreshview);
        Jobs.idleUntil(() -> !loading.isRefreshing());
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select(); // 待审核
        // The pending tab of this account has 12 cases, and the list starts with a first page of
        // 10.
        Jobs.idleUntil(() -> !loading.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getItemCount());
        MyProjectJobsTest.scrollToEnd(list, 12);
        // After scrolling to the end, all 12 are listed: the second page held the other 2.
        assertEquals(12, list.getAdapter().getItemCount());

        activity.findViewById(R.id.time_layout).performClick(); // oldest first
        Jobs.idleUntil(() -> !loading.isRefreshing());
        // A new sort goes back to page 1, so 10 rows again.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Oldest first puts case 1 at the top; the list is scrolled back to position 0 so that row
        // is laid out before the text is read.
        assertTrue(Jobs.texts(activity).contains("|王工的待审核案例1|"));
        MyProjectJobsTest.scrollToEnd(list, 12);
        assertEquals(12, list.getAdapter().getItemCount());
        // 100 ms of main-looper time pass before the extra scroll below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, 10000); // past the last row: no page left
        // The refresh reloads page 1 only, even after scrolling past the last row.
        activity.refresh();
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Each failure message is the full screen text, so a failed check shows what was on screen;
     * every hidden title must be absent.
     */
    private static void assertOnly(Activity activity, String shownTitle, String... hidden) {
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains(shownTitle));
        for (String title : hidden) {
            assertFalse(shown, shown.contains(title));
        }
    }

    /** Job 48: 我的 → 我的案例 → 上传案例: upload a case (checks, brand and device pickers, one photo) and edit it; MyCase lists it. */
    @Test
    public void caseIsUploadedWithAPhotoThenEdited() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        MyCaseActivity myCases = myCasesFromMine();
        myCases.findViewById(R.id.up_case_btn).performClick();
        // Jobs.next gives the upload screen that the button started.
        UploadCaseActivity activity = Jobs.next(myCases);
        ShadowActivity screen = shadowOf(activity);
        View submit = activity.findViewById(R.id.submit_case_btn);
        // Submit checks the fields in a fixed order: name, then brand, then device type. Each
        // missing field only shows a toast.
        submit.performClick();
        assertEquals("请输入案例名称", Jobs.toast());
        ((TextView) activity.findViewById(R.id.input_casename)).setText("X轴伺服报警排查");
        submit.performClick();
        assertEquals("请选择品牌", Jobs.toast());

        activity.findViewById(R.id.pinpai_layout).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The SelectActivity reply is faked with the RESULT extra set to FANUC.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "FANUC"));
        submit.performClick();
        assertEquals("请选择设备类型", Jobs.toast());
        activity.findViewById(R.id.device_type_layout).performClick();
        pick = screen.getNextStartedActivityForResult();
        assertEquals(ZixunSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The device-type reply from ZixunSelectActivity also uses the RESULT extra.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "主轴"));
        ((TextView) activity.findViewById(R.id.input_beizhu)).setText("更换编码器后正常");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(activity);
        final LinearLayout pics = activity.findViewById(R.id.pic_layout);
        // A photo counts as uploaded once its view carries a tag, the stored path checked for
        // /skg/uploads/.
        Jobs.idleUntil(() -> pics.getChildCount() == 1 && pics.getChildAt(0).getTag() != null);
        assertTrue(String.valueOf(pics.getChildAt(0).getTag()).contains("/skg/uploads/"));
        // a second photo deleted while its upload runs is not sent; a video the picker gives without a file path is refused
        pickPhoto(activity);
        pics.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Jobs.settle();
        activity.findViewById(R.id.up_load_video).performClick();
        // The video reply is a content URI; it is refused with a toast and adds no view, so one
        // photo view remains.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/video/7")));
        assertEquals("无法读取该视频", Jobs.toast());
        assertEquals(1, pics.getChildCount());

        submit.performClick();
        // The screen finishes once the server accepts the case, and the toast confirms it.
        Jobs.idleUntil(activity::isFinishing);
        assertEquals("案例上传成功", Jobs.toast());
        List<DefaulCaseBean> mine = myCases(user.getId());
        assertEquals(1, mine.size());
        DefaulCaseBean created = mine.get(0);
        assertEquals("X轴伺服报警排查", created.getTitle());
        assertTrue(created.getA_img(), created.getA_img().contains("/skg/uploads/"));
        // a_img is comma-separated, and exactly one path is stored, so the deleted second photo
        // was never saved.
        assertEquals(created.getA_img(), 1, created.getA_img().split(",").length);

        // edit: the form is filled from the stored case and the change is saved on the same case
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UploadCaseActivity.class).putExtra("caseId", created.getId());
        // Opening with the caseId extra edits that case instead of creating a new one.
        UploadCaseActivity editor = Robolectric.buildActivity(UploadCaseActivity.class, edit).setup().get();
        TextView name = editor.findViewById(R.id.input_casename);
        // The form is empty until the stored case loads, so the wait ends when the name field has
        // text.
        Jobs.idleUntil(() -> name.getText().length() > 0);
        String form = Jobs.texts(editor);
        assertTrue(form, form.contains("FANUC") && form.contains("主轴") && form.contains("更换编码器后正常"));
        // The stored photo is shown as one view.
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.pic_layout)).getChildCount());
        name.setText("X轴伺服报警排查（补充）");
        // A second photo is picked and allowed to upload before submitting.
        pickPhoto(editor);
        Jobs.settle();
        editor.findViewById(R.id.submit_case_btn).performClick();
        Jobs.idleUntil(editor::isFinishing);
        mine = myCases(user.getId());
        // There is still one case, now with the new title and two paths: the original photo stays
        // first and the new one follows it.
        assertEquals(1, mine.size());
        assertEquals("X轴伺服报警排查（补充）", mine.get(0).getTitle());
        String[] saved = mine.get(0).getA_img().split(",");
        assertEquals(mine.get(0).getA_img(), 2, saved.length);
        assertEquals(created.getA_img(), saved[0]);
    }

    /**
     * JUnit runs this after every test, including one that failed.
     */
    @After
    public void close() throws Exception {
        HomeJobsTest.closeAll();
    }

    /** 上传图片: the image selector's pick given back, the doodle stand-in run for real; its Review/Img upload starts. */
    private static void pickPhoto(UploadCaseActivity activity) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.up_load_pic).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The photo button starts its picker for a result with request code 100.
        assertEquals(100, pick.requestCode);
        // A real 8×8 PNG is written to the cache directory so the later steps have a readable
        // file.
        File photo = new File(activity.getCacheDir(), "selected_case.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The selector's reply carries the chosen file paths under key_path.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_path", paths));
        // That reply makes the screen start DoodleActivity for a result with request code 102.
        pick = screen.getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        assertEquals(DoodleActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity doodle = Robolectric.buildActivity(DoodleActivity.class, pick.intent).setup().get();
        // Whatever result code and Intent DoodleActivity set during setup are passed back to the
        // upload screen.
        screen.receiveResult(pick.intent, shadowOf(doodle).getResultCode(), shadowOf(doodle).getResultIntent());
    }

    /** Taps the feed row of a case this user may read and opens the detail it started. */
    private static CaseDetailActivity openFromFeed(MainActivity main, String title) throws Exception {
        RecyclerView feed = HomeJobsTest.tab(main, "首页").findViewById(R.id.listView);
        Jobs.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
        HomeJobsTest.row(feed, title).findViewById(R.id.content_layout).performClick();
        // Jobs.next returns the detail activity that the tap started from main.
        CaseDetailActivity activity = Jobs.next(main);
        TextView name = activity.findViewById(R.id.case_name);
        // The name stays empty until the detail has loaded; after that it must equal the tapped
        // title.
        Jobs.idleUntil(() -> name.getText().length() > 0);
        assertEquals(title, name.getText().toString());
        return activity;
    }

    /** 我的 tab → 我的案例, for the logged-in user. */
    private static MyCaseActivity myCasesFromMine() throws Exception {
        MainActivity main = HomeJobsTest.launch();
        // radio4 switches to the 我的 tab, and btn8 in that tab opens 我的案例.
        main.findViewById(R.id.radio4).performClick();
        HomeJobsTest.tab(main, "我的").findViewById(R.id.btn8).performClick();
        return Jobs.next(main);
    }

    /**
     * Sends userid and caseid as text bodies to GetCaseDetai synchronously; the data must be
     * present, so a failed lookup fails the test right here.
     */
    private static CaseDetail detail(UserInfoModel user, String caseId) throws Exception {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userid", RequestBodyUtil.getTextBody(user.getId()));
        map.put("caseid", RequestBodyUtil.getTextBody(caseId));
        CaseDetail data = NetConfig.create(ProjectAPI.GetCaseDetai.class).getCaseDetai(map).execute().body().getData();
        assertNotNull(data);
        return data;
    }

    /**
     * Requests page 1 only, newest first by id, with status -1, through GetMyCaseApi.
     */
    private static List<DefaulCaseBean> myCases(String userId) throws Exception {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userid", RequestBodyUtil.getTextBody(userId));
        map.put("pag", RequestBodyUtil.getTextBody("1"));
        map.put("order", RequestBodyUtil.getTextBody("id desc"));
        map.put("status", RequestBodyUtil.getTextBody("-1"));
        List<DefaulCaseBean> list = NetConfig.create(ProjectAPI.GetMyCaseApi.class).getMyCase(map).execute().body().getData().getProjectInfo();
        // A missing list comes back as an empty list, so callers can count or loop without a null
        // check.
        return list == null ? new ArrayList<DefaulCaseBean>() : list;
    }
}
