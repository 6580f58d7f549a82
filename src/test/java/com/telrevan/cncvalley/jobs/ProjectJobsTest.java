package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import com.telrevan.cncvalley.activity.IssueProject2Activity;
import com.telrevan.cncvalley.activity.IssueProjectActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.TaskDetailsActivity;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.fragment.ProjectFragment;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    private static final ProjectAPI.HomeProject HOME = NetConfig.create(ProjectAPI.HomeProject.class);
    private static final ProjectAPI.ProjectRelated PROJECT = NetConfig.create(ProjectAPI.ProjectRelated.class);

    /** Job 17: the project list by time, then by price from the sort popup; a row opens its detail. */
    @Test
    public void projectListSortsAndOpensDetail() throws Exception {
        Jobs.login("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProjectFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.listView);
        Jobs.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);

        ((CheckBox) host.findViewById(R.id.checkbox)).performClick();
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RadioGroup sorts = popup.getContentView().findViewById(R.id.radioGroup_popupwindow);
        sorts.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        Jobs.idleUntil(() -> Jobs.texts(host).contains("价格从高到低") && firstPrice(list) >= 0);
        String shown = Jobs.texts(host);
        System.out.println(shown);
        double top = firstPrice(list);
        List<UserDataModel> byPrice = HOME.getPriceData("1", "1", "", "").execute().body().getData().getProjectInfo();
        for (UserDataModel m : byPrice) {
            assertTrue(m.getPrice() + " > " + top, Double.parseDouble(m.getPrice()) <= top);
        }
        assertTrue(shown, shown.contains("项目") && shown.contains("￥"));

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("userType", 0));
        assertEquals(byPrice.get(0).getP_id(), detail.getStringExtra("p_id"));
    }

    /** Job 18: a fresh worker opens an open project and applies; the server refuses a second apply. */
    @Test
    public void applyForProjectOnce() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        UserAPI.UserLoginRelated users = NetConfig.create(UserAPI.UserLoginRelated.class);
        users.getPhoneCode(phone).execute();
        users.userRegister(phone, "123456", BackendServer.store().smsCode(phone)).execute();
        UserInfoModel me = Jobs.login(phone);
        UserDataModel open = HOME.getTimeData("", "1", "", "").execute().body().getData().getProjectInfo().get(0);

        Intent intent = new Intent().putExtra("userType", 2).putExtra("p_id", open.getP_id());
        TaskDetailsActivity activity = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        View apply = activity.findViewById(R.id.next);
        Jobs.idleUntil(() -> apply.getVisibility() == View.VISIBLE);
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("项目详情") && shown.contains(open.getDescribes()));

        activity.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> "申请成功".equals(Jobs.toast()));
        assertEquals("申请成功", Jobs.toast());
        assertEquals(View.GONE, apply.getVisibility());
        TaskDetailsActivity reopened = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(reopened).contains(open.getDescribes()));
        assertEquals(View.GONE, reopened.findViewById(R.id.next).getVisibility());
        BaseModel again = PROJECT.applyProject(me.getId(), open.getP_id()).execute().body();
        assertFalse(again.isSuccess());
        assertEquals("您已申请过该项目", again.getMsg());
    }

    /**
     * Job 19, from a fresh install: the launcher locates (no fix, so Chengdu); a verified publisher
     * fills both steps, the map gives the address; "发布成功" closes them and the list shows the project.
     */
    @Test
    public void publishProjectInTwoSteps() throws Exception {
        Jobs.login("13800000002");
        PreferenceHelper.clean(Constant.LocationFile); // a fresh install: no saved location
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent locate = shadowOf(main).getNextStartedService();
        assertEquals(LocateService.class.getName(), locate.getComponent().getClassName());
        // what the system does on startService: create the service
        Robolectric.buildService(LocateService.class, locate).create();
        Jobs.idleUntil(() -> !PreferenceHelper.readString(Constant.LocationFile, Constant.Lat).isEmpty());
        main.findViewById(R.id.dragImg).performClick();
        IssueProjectActivity step1 = Robolectric.buildActivity(IssueProjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        step1.findViewById(R.id.nextBtn).performClick();
        assertEquals("请选择技能", Jobs.toast());
        tap(step1, R.id.tag1, 0);
        tap(step1, R.id.tag2, 0);
        tap(step1, R.id.tag3, 1);
        tap(step1, R.id.tag4, 0);
        tap(step1, R.id.tag_skill1, 0);
        step1.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
        assertEquals("几何精度恢复", next.getStringExtra("skills"));

        IssueProject2Activity step2 = Robolectric.buildActivity(IssueProject2Activity.class, next).setup().get();
        TextView type = findByHint(step2.getWindow().getDecorView(), "请选择用工类型");
        ((View) type.getParent()).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(0);
        types.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((TextView) findByHint(step2.getWindow().getDecorView(), "请输入报价")).setText("800");
        Jobs.idleUntil(() -> Jobs.texts(step2).contains("预计产生服务费"));
        String description = "立式加工中心换刀卡刀 " + System.nanoTime();
        findByHint(step2.getWindow().getDecorView(), "请输入项目说明").setText(description);
        step2.findViewById(R.id.nextBtn).performClick();
        assertEquals("请上传图片说明", Jobs.toast());

        pickImage(step2, R.id.imgs);
        pickImage(step2, R.id.imgs1);
        findByHint(step2.getWindow().getDecorView(), "请输入用工人数").setText("2");
        pickDate(step2, R.id.tv_start_time);
        pickDate(step2, R.id.tv_end_time);
        step2.findViewById(R.id.radio1).performClick();
        step2.findViewById(R.id.radio3).performClick();
        findByHint(step2.getWindow().getDecorView(), "请输入验收标准").setText("换刀100次无报警");
        String shown = Jobs.texts(step2);
        System.out.println(shown);
        assertTrue(shown, shown.contains("临时用工") && shown.contains("预计产生服务费¥40.00") && shown.contains("开始时间|20")
                && shown.contains("春熙路"));

        step2.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> "发布成功".equals(Jobs.toast()));
        assertEquals("发布成功", Jobs.toast());
        assertTrue(step2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());

        UserDataModel listed = null;
        for (UserDataModel m : HOME.getTimeData("1", "1", "", "").execute().body().getData().getProjectInfo()) {
            if (description.equals(m.getDescribes())) {
                listed = m;
            }
        }
        assertNotNull(listed);
        assertEquals("800", listed.getPrice());
        assertEquals("马扎克,西门子", listed.getBrand());
        ProjectDetailModel stored = PROJECT.checkProjectDetail(listed.getP_id(), "").execute().body().getData();
        assertEquals("住宿,车费", stored.getWelfare());
        assertEquals("春熙路", stored.getAddress());
        assertEquals("30.657381", stored.getLat());
        assertEquals("四川省成都市", stored.getRegion());
        assertTrue(stored.getImages(), stored.getImages().contains("/skg/uploads/"));
        assertTrue(stored.getStandard_img(), stored.getStandard_img().contains("/skg/uploads/"));
    }

    /** Job 20: editing a published project prefills step 1 and hands the project to step 2. */
    @Test
    public void editProjectPrefills() throws Exception {
        Jobs.login("13800000002");
        Intent intent = new Intent().putExtra("projectId", "101");
        IssueProjectActivity step1 = Robolectric.buildActivity(IssueProjectActivity.class, intent).setup().get();
        TagFlowLayout skill = step1.findViewById(R.id.tag1);
        TagFlowLayout equipment = step1.findViewById(R.id.tag4);
        Jobs.idleUntil(() -> !skill.getSelectedList().isEmpty());
        assertTrue(skill.getSelectedList().contains(0));
        assertTrue(equipment.getSelectedList().contains(0));

        tap(step1, R.id.tag2, 0);
        tap(step1, R.id.tag3, 0);
        tap(step1, R.id.tag_skill2, 0);
        step1.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
        ProjectDetailModel info = (ProjectDetailModel) next.getSerializableExtra("info");
        assertEquals("101", info.getP_id());

        IssueProject2Activity step2 = Robolectric.buildActivity(IssueProject2Activity.class, next).setup().get();
        String shown = Jobs.texts(step2);
        System.out.println(shown);
        assertTrue(shown, shown.contains(info.getDescribes()) && shown.contains(info.getStandard_text()));
    }

    private static double firstPrice(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        if (row == null) {
            return -1;
        }
        String price = ((TextView) row.itemView.findViewById(R.id.priceTv)).getText().toString();
        return price.startsWith("￥") ? Double.parseDouble(price.substring(1)) : -1;
    }

    private static void tap(Activity activity, int tagLayout, int position) {
        ((ViewGroup) activity.findViewById(tagLayout)).getChildAt(position).performClick();
    }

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

    /** Taps the add tile, and answers the PictureSelector stand-in's system picker with a file. */
    private static void pickImage(Activity activity, int gridId) throws Exception {
        MultiImageView grid = activity.findViewById(gridId);
        ((DelImageView2) grid.getChildAt(grid.getChildCount() - 1)).getImageView().performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, open).setup().get();
        File photo = File.createTempFile("machine", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, grid.getChildCount());
    }

    /** Taps a date row and confirms the date picker on today's date. */
    private static void pickDate(Activity activity, int dateId) {
        ((View) activity.findViewById(dateId).getParent()).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
