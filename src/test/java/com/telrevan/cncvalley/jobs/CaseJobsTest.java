package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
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
import com.telrevan.cncvalley.net.UserAPI;

import cn.hzw.doodle.DoodleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {

    /** Job 8 (reading part): case 402 shows its text and author; tapping its 2nd image asks for the preview. */
    @Test
    public void caseIsReadAndAnImageOpensThePreview() throws Exception {
        Jobs.login("13800000004");
        CaseDetailActivity activity = openCase("402");
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains("案例详情") && shown.contains("西门子828D 驱动报警 25201") && shown.contains("赵工")
                && shown.contains("测量系统故障，更换编码器电缆后恢复。") && shown.contains("人已浏览"));
        LinearLayout images = activity.findViewById(R.id.case_imgs_layout);
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("IMAGE_NUM", -1));
        List<?> photos = (List<?>) preview.getSerializableExtra("DATA_LIST");
        assertEquals(2, photos.size());
        assertTrue(((PhotoEntity) photos.get(1)).getUrl().endsWith("seed_c402b.png"));
    }

    /** Job 52: the preview opens on the tapped photo ("n/N") and pages. */
    @Test
    public void photoPreviewShowsTheIndexAndPages() throws Exception {
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        for (String name : new String[] {"seed_c401.png", "seed_c402.png", "seed_c402b.png"}) {
            photos.add(new PhotoEntity("http://127.0.0.1:18080/skg/uploads/" + name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("IMAGE_NUM", 1).putExtra("DATA_LIST", photos);
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        TextView index = activity.findViewById(R.id.indexTv);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("2/3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
    }

    /** Job 9: like, complain and withdraw on case 401; the two exclude each other and the counts move by 1. */
    @Test
    public void likeAndComplainExcludeEachOtherAndMoveTheCounts() throws Exception {
        UserInfoModel user = freshUser();
        CaseDetailActivity activity = openCase("401");
        TextView up = activity.findViewById(R.id.good_num);
        TextView down = activity.findViewById(R.id.not_good_num);
        View like = activity.findViewById(R.id.good_img);
        View complain = activity.findViewById(R.id.not_good_img);
        int ups = Integer.parseInt(up.getText().toString());
        int downs = Integer.parseInt(down.getText().toString());

        like.performClick();
        Jobs.idleUntil(() -> "点赞成功".equals(Jobs.toast()));
        assertEquals(String.valueOf(ups + 1), up.getText().toString());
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
        assertEquals("0", stored.getMydowncount());
    }

    /** Job 10: the share icon opens the share panel; without WeChat or QQ installed it says so. */
    @Test
    public void shareTellsThatWeChatAndQqAreMissing() throws Exception {
        Jobs.login("13800000004");
        CaseDetailActivity activity = openCase("401");
        activity.findViewById(R.id.share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.wechat_linear).performClick();
        assertEquals("您还未安装微信客户端,请您先安装后在分享", Jobs.toast());
        popup.getContentView().findViewById(R.id.fouth_linear).performClick();
        assertEquals("您还未安装微信客户端,请您先安装后在分享", Jobs.toast());
        popup.getContentView().findViewById(R.id.qq_linear).performClick();
        assertEquals("您还未安装qq客户端,请您先安装后在分享", Jobs.toast());
        popup.getContentView().findViewById(R.id.cancel_tv).performClick();
        assertFalse(popup.isShowing());
    }

    /** Job 47: my cases by tab, sorted and searched within the tab (empty search refused), and a failed case deleted. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void myCasesAreFilteredSortedSearchedAndDeleted() throws Exception {
        Jobs.login("13800000001");
        MyCaseActivity activity = Robolectric.buildActivity(MyCaseActivity.class).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("刀库换刀卡刀处理（待审核）"));
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains("我的案例") && shown.contains("审核成功") && shown.contains("资料不全的案例（未通过）")
                && shown.contains("FANUC 0i-MF 主轴过热报警处理"));

        activity.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入您要查询的内容", Jobs.toast());

        SwipeRefreshLayout loading = activity.findViewById(R.id.refreshview);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select(); // 待审核
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");
        activity.findViewById(R.id.time_layout).performClick(); // oldest first, same tab
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");
        TextView search = activity.findViewById(R.id.shouye_search_content);
        search.setText("FANUC");
        activity.findViewById(R.id.search_btn).performClick();
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertOnly(activity, "刀库换刀卡刀处理（待审核）", "FANUC 0i-MF", "资料不全的案例");

        search.setText("");
        tabs.getTabAt(3).select(); // 审核失败
        Jobs.idleUntil(() -> !loading.isRefreshing());
        assertOnly(activity, "资料不全的案例（未通过）", "FANUC 0i-MF", "刀库换刀卡刀处理");
        ViewGroup list = activity.findViewById(R.id.listview);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Jobs.idleUntil(() -> !Jobs.texts(activity).contains("资料不全的案例"));
        assertEquals("删除案例成功", Jobs.toast());
        for (DefaulCaseBean c : myCases("1")) {
            assertFalse(c.getTitle(), "404".equals(c.getId()));
        }
    }

    private static void assertOnly(Activity activity, String shownTitle, String... hidden) {
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains(shownTitle));
        for (String title : hidden) {
            assertFalse(shown, shown.contains(title));
        }
    }

    /** Job 48: upload a case (checks, brand and device pickers, one photo) and edit it; MyCase lists it. */
    @Test
    public void caseIsUploadedWithAPhotoThenEdited() throws Exception {
        UserInfoModel user = freshUser();
        UploadCaseActivity activity = Robolectric.buildActivity(UploadCaseActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        View submit = activity.findViewById(R.id.submit_case_btn);
        submit.performClick();
        assertEquals("请输入案例名称", Jobs.toast());
        ((TextView) activity.findViewById(R.id.input_casename)).setText("X轴伺服报警排查");
        submit.performClick();
        assertEquals("请选择品牌", Jobs.toast());

        activity.findViewById(R.id.pinpai_layout).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "FANUC"));
        submit.performClick();
        assertEquals("请选择设备类型", Jobs.toast());
        activity.findViewById(R.id.device_type_layout).performClick();
        pick = screen.getNextStartedActivityForResult();
        assertEquals(ZixunSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "主轴"));
        ((TextView) activity.findViewById(R.id.input_beizhu)).setText("更换编码器后正常");

        // photo: image selector (its pick given back) -> doodle stand-in run for real -> Review/Img upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.up_load_pic).performClick();
        pick = screen.getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        File photo = new File(activity.getCacheDir(), "selected_case.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_path", paths));
        pick = screen.getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        assertEquals(DoodleActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity doodle = Robolectric.buildActivity(DoodleActivity.class, pick.intent).setup().get();
        screen.receiveResult(pick.intent, shadowOf(doodle).getResultCode(), shadowOf(doodle).getResultIntent());
        final LinearLayout pics = activity.findViewById(R.id.pic_layout);
        Jobs.idleUntil(() -> pics.getChildCount() == 1 && pics.getChildAt(0).getTag() != null);
        assertTrue(String.valueOf(pics.getChildAt(0).getTag()).contains("/skg/uploads/"));

        submit.performClick();
        Jobs.idleUntil(activity::isFinishing);
        assertEquals("案例上传成功", Jobs.toast());
        List<DefaulCaseBean> mine = myCases(user.getId());
        assertEquals(1, mine.size());
        DefaulCaseBean created = mine.get(0);
        assertEquals("X轴伺服报警排查", created.getTitle());
        assertTrue(created.getA_img(), created.getA_img().contains("/skg/uploads/"));

        // edit: the form is filled from the stored case and the change is saved on the same case
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UploadCaseActivity.class).putExtra("caseId", created.getId());
        UploadCaseActivity editor = Robolectric.buildActivity(UploadCaseActivity.class, edit).setup().get();
        TextView name = editor.findViewById(R.id.input_casename);
        Jobs.idleUntil(() -> name.getText().length() > 0);
        String form = Jobs.texts(editor);
        assertTrue(form, form.contains("FANUC") && form.contains("主轴") && form.contains("更换编码器后正常"));
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.pic_layout)).getChildCount());
        name.setText("X轴伺服报警排查（补充）");
        editor.findViewById(R.id.submit_case_btn).performClick();
        Jobs.idleUntil(editor::isFinishing);
        mine = myCases(user.getId());
        assertEquals(1, mine.size());
        assertEquals("X轴伺服报警排查（补充）", mine.get(0).getTitle());
        assertEquals(created.getA_img(), mine.get(0).getA_img());
    }

    private static CaseDetailActivity openCase(String caseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class).putExtra("caseId", caseId);
        CaseDetailActivity activity = Robolectric.buildActivity(CaseDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.case_name);
        Jobs.idleUntil(() -> title.getText().length() > 0);
        return activity;
    }

    /** A newly registered user (password 123456), logged in as the app's user. */
    private static UserInfoModel freshUser() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        UserAPI.UserLoginRelated api = NetConfig.create(UserAPI.UserLoginRelated.class);
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        api.getPhoneCode(phone).execute();
        assertTrue(api.userRegister(phone, "123456", BackendServer.store().smsCode(phone)).execute().body().isSuccess());
        return Jobs.login(phone);
    }

    private static CaseDetail detail(UserInfoModel user, String caseId) throws Exception {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userid", RequestBodyUtil.getTextBody(user.getId()));
        map.put("caseid", RequestBodyUtil.getTextBody(caseId));
        CaseDetail data = NetConfig.create(ProjectAPI.GetCaseDetai.class).getCaseDetai(map).execute().body().getData();
        assertNotNull(data);
        return data;
    }

    private static List<DefaulCaseBean> myCases(String userId) throws Exception {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userid", RequestBodyUtil.getTextBody(userId));
        map.put("pag", RequestBodyUtil.getTextBody("1"));
        map.put("order", RequestBodyUtil.getTextBody("id desc"));
        map.put("status", RequestBodyUtil.getTextBody("-1"));
        List<DefaulCaseBean> list = NetConfig.create(ProjectAPI.GetMyCaseApi.class).getMyCase(map).execute().body().getData().getProjectInfo();
        return list == null ? new ArrayList<DefaulCaseBean>() : list;
    }
}
