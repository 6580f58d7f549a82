/*
 * Exercises profile screens under Robolectric: the skill screens and their gate, a public profile
 * with its tabs, the alarm type and series pickers, the map with its location fallback, and a
 * message detail. Tests log in through Jobs, build each activity from the intent the app records,
 * and wait with Jobs.idleUntil for views that depend on the server. The private find walks the
 * view tree for an exact visible text, and tap and assertSelected rely on it, so tests address
 * widgets by their label rather than by id.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BJLXActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MoreInfoActivity;
import com.telrevan.cncvalley.activity.MsgDetailActivity;
import com.telrevan.cncvalley.activity.MySkillActivity;
import com.telrevan.cncvalley.activity.MySkillElectricActivity;
import com.telrevan.cncvalley.activity.MySkillMachineActivity;
import com.telrevan.cncvalley.activity.SelectMapActivity;
import com.telrevan.cncvalley.activity.UserActivity;
import com.telrevan.cncvalley.activity.XLHActivity;
import com.telrevan.cncvalley.beans.MachineSkillModel;
import com.telrevan.cncvalley.beans.MsgModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.service.LocateService;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** Taps the visible text: the nearest view (itself or a parent) that has a click listener. */
    static void tap(Activity activity, String text) {
        // Matching is on the whole text, so a label that appears only inside a longer text is not
        // found.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown: " + Jobs.texts(activity), v);
        // Labels are often plain TextViews inside a clickable row or chip, so the click goes to
        // the nearest ancestor that listens.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        // A view that is invisible or gone hides its whole subtree, so text on a page that is not
        // shown never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence as set, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order and the first match wins, so a label shown
            // twice resolves to the one earlier in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 41: the skill gate by verification plan, saved skills shown selected, a machine-skill submission, the lock under review. */
    @Test
    public void skillsAreGatedSubmittedAndLocked() throws Exception {
        // The skill gate screen is opened from 我的 by a verified account.
        Jobs.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.btn7).performClick();
        // The gate screen stays open while the login is switched, so each button has to check the
        // current user at tap time.
        MySkillActivity gate = Jobs.next(main);
        Jobs.login("13800000004");
        gate.findViewById(R.id.btn1).performClick();
        // An unverified account is told to verify first; a verifying one is told that its data is
        // under review.
        assertEquals("请先认证", Jobs.toast());
        Jobs.login("13800000003");
        gate.findViewById(R.id.btn2).performClick();
        assertEquals("您的资料正在认证，暂不能提交技能", Jobs.toast());
        Jobs.login("13800000001");
        gate.findViewById(R.id.btn1).performClick();
        // A verified account is let through to the machine skill screen.
        Intent open = shadowOf(gate).getNextStartedActivity();
        assertEquals(MySkillMachineActivity.class.getName(), open.getComponent().getClassName());

        // 张工's saved machine skills are shown selected
        MySkillMachineActivity mine = Robolectric.buildActivity(MySkillMachineActivity.class, open).setup().get();
        // The saved skills arrive from the server; the first one being selected is taken as the
        // sign that the selection has loaded.
        Jobs.idleUntil(() -> find(mine.getWindow().getDecorView(), "马扎克").isSelected());
        assertSelected(mine, true, "马扎克", "大隈", "加工中心", "数控车床", "主轴精度恢复", "刀库维修");
        assertSelected(mine, false, "森精机", "数控铣床", "几何精度恢复");

        // a new user, verified at once by the stand-in's review, submits machine skills
        UserInfoModel user = Jobs.freshUser();
        // Only the user id and a name are sent, and the other fields are null.
        NetConfig.create(UserAPI.Authentication.class).personalAuthentication(RequestBodyUtil.getTextBody(user.getId()), null,
                RequestBodyUtil.getTextBody("钱工"), null, null, null, null, null, null, null, null).execute();
        Jobs.login(user.getU_phone());
        // The labels come from the same string arrays the screen uses, so the test taps what the
        // screen shows.
        String[] brands = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.jxpp);
        String[] recover = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.jx_jdhf);
        gate.findViewById(R.id.btn1).performClick();
        MySkillMachineActivity machine = Jobs.next(gate);
        Jobs.settle();
        // Submitting with nothing selected is refused. With only a recovery skill and no brand or
        // device, it is refused again.
        machine.findViewById(R.id.ly_btm_btn).performClick();
        assertEquals("请选择技能", Jobs.toast());
        tap(machine, recover[0]);
        machine.findViewById(R.id.ly_btm_btn).performClick();
        assertEquals("请至少选择一个品牌或设备", Jobs.toast());
        // Adding the second brand makes the form complete.
        tap(machine, brands[1]);
        machine.findViewById(R.id.ly_btm_btn).performClick();
        // Submission is asynchronous: the success toast arrives after the server replies, and the
        // screen then shows the review lock.
        Jobs.idleUntil(() -> "提交成功，请等待验证".equals(Jobs.toast()));
        assertEquals("提交成功，请等待验证", Jobs.toast());
        assertTrue(Jobs.texts(machine).contains("审核中，暂不能修改技能"));
        // The server now holds the chosen brand, and the chosen recovery skill as the only skill1
        // entry.
        MachineSkillModel saved = NetConfig.create(UserAPI.UserData.class).getMachineSkills(user.getId()).execute().body().getData();
        assertEquals(brands[1], saved.getBrand1().get(0));
        assertEquals(java.util.Collections.singletonList(recover[0]), saved.getSkill1());

        // 赵工's electrical skills are under review (statr "1"): shown selected and locked, a tap sends nothing
        Jobs.login("13800000005");
        gate.findViewById(R.id.btn2).performClick();
        MySkillElectricActivity electric = Jobs.next(gate);
        Jobs.idleUntil(() -> Jobs.texts(electric).contains("审核中"));
        assertTrue(Jobs.texts(electric).contains("审核中，暂不能修改技能"));
        assertSelected(electric, true, "西门子", "三菱", "马扎克", "加工中心", "PLC编程", "驱动维修");
        assertSelected(electric, false, "发那科", "参数调试");
        // With the lock on, the submit button must neither show a toast nor send a request,
        // checked by the toast count and by the server status staying "1".
        int toasts = ShadowToast.shownToastCount();
        electric.findViewById(R.id.ly_btm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("1", NetConfig.create(UserAPI.UserData.class).getElectricSkills("5").execute().body().getData().getStatr());
    }

    /**
     * find returns null for a tag that is not shown, and the isSelected call then throws; each
     * failure message names the tag.
     */
    private static void assertSelected(Activity activity, boolean selected, String... tags) {
        for (String tag : tags) {
            assertEquals(tag, selected, find(activity.getWindow().getDecorView(), tag).isSelected());
        }
    }

    /** Job 43: 张工's public profile (the publisher's avatar in the 项目 tab), its 发布 / 案例 / 评价 tabs and the 更多 page; rebuilt after a turn, the same tabs. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void publicProfileShowsTabsAndMoreInfo() throws Exception {
        // A publisher account logs in, so the project list holds rows from other users. The
        // h2000dp screen height lets the lists lay out more rows, and find sees only laid-out
        // views.
        Jobs.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar's 项目 (the tab's own 临时用工 / 项目包干 radios share the ids), then 项目包干
        ((View) main.findViewById(R.id.radio3).getParent()).findViewById(R.id.radio2).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("项目").getView();
        tab.findViewById(R.id.radio2).performClick();
        // Waits for a row by the wanted user, whose avatar sits beside the name in the same
        // parent.
        Jobs.idleUntil(() -> find(tab, "张工") != null);
        ((View) find(tab, "张工").getParent()).findViewById(R.id.headView).performClick();
        // The controller is kept so that the activity can be recreated later, as on a rotation.
        ActivityController<UserActivity> opened = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UserActivity activity = opened.get();
        // The started intent carries the tapped publisher's user id "1".
        assertEquals("1", activity.getIntent().getStringExtra("userId"));
        // The header and the first tab's posts load separately, so both are awaited.
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("工龄") && Jobs.texts(activity).contains("铣床驱动更换调试"));
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("张工") && shown.contains("工龄") && shown.contains("发布|案例|评价"));
        assertTrue(shown, shown.contains("铣床驱动更换调试"));

        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("为多家工厂完成加工中心主轴维修"));
        assertTrue(Jobs.texts(activity), Jobs.texts(activity).contains("为多家工厂完成加工中心主轴维修"));
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("沟通顺畅，付款及时"));
        assertTrue(Jobs.texts(activity), Jobs.texts(activity).contains("赵工") && Jobs.texts(activity).contains("沟通顺畅，付款及时"));

        // 更多 opens MoreInfoActivity, built from the recorded intent; its brands and skills are
        // joined with commas.
        activity.findViewById(R.id.moreBtn).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), more.getComponent().getClassName());
        MoreInfoActivity info = Robolectric.buildActivity(MoreInfoActivity.class, more).setup().get();
        shown = Jobs.texts(info);
        assertTrue(shown, shown.contains("张工的个人资料") && shown.contains("马扎克,大隈") && shown.contains("主轴精度恢复,刀库维修"));

        // turned: the system rebuilds the tabs, which show the same user's comments and posts
        UserActivity turned = opened.recreate().get();
        Jobs.idleUntil(() -> Jobs.texts(turned).contains("沟通顺畅，付款及时"));
        assertTrue(Jobs.texts(turned), Jobs.texts(turned).contains("沟通顺畅，付款及时"));
        ((TabLayout) turned.findViewById(R.id.tab)).getTabAt(0).select();
        Jobs.idleUntil(() -> Jobs.texts(turned).contains("铣床驱动更换调试"));
        assertTrue(Jobs.texts(turned), Jobs.texts(turned).contains("铣床驱动更换调试"));
    }

    /** Job 14: the alarm type picker (3 fixed types, then the brand's types from the server) and the series list of a brand. */
    @Test
    public void alarmTypeAndSeriesArePicked() throws Exception {
        // BackendServer is made sure to run on Jobs.PORT before the picker makes its first
        // request.
        BackendServer.ensureStarted(Jobs.PORT);
        // The brand extra decides which alarm types and series are fetched.
        BJLXActivity types = Robolectric.buildActivity(BJLXActivity.class, new Intent().putExtra("brand", "FANUC")).setup().get();
        RecyclerView list = types.findViewById(R.id.listAlarm);
        // Three rows are laid out in the alarm list.
        Jobs.idleUntil(() -> list.getChildCount() == 3);
        assertTrue(Jobs.texts(types), Jobs.texts(types).endsWith("系统显示|驱动显示|主轴|主轴|系统显示|驱动显示|"));
        // The third row is 驱动显示; picking it finishes with RESULT_OK and that text as the "type"
        // extra.
        list.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertEquals("驱动显示", shadowOf(types).getResultIntent().getStringExtra("type"));

        XLHActivity series = Robolectric.buildActivity(XLHActivity.class, new Intent().putExtra("brand", "FANUC")).setup().get();
        // The series list for FANUC comes from the server and is awaited; 828D must not be among
        // its entries.
        Jobs.idleUntil(() -> Jobs.texts(series).contains("0i-TF"));
        assertTrue(Jobs.texts(series), Jobs.texts(series).contains("0i-MF|0i-TF|") && !Jobs.texts(series).contains("828D"));
        // Tapping the label finishes the picker with the series as the "text" extra.
        tap(series, "0i-TF");
        assertTrue(series.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(series).getResultCode());
        assertEquals("0i-TF", shadowOf(series).getResultIntent().getStringExtra("text"));
    }

    /**
     * Jobs 11 + 58: the launcher locates (no fix on this phone, so Chengdu); the home tab's place
     * button opens the map, which shows the place the map search gives and returns it to the tab.
     */
    @Test
    public void mapFallsBackToChengduAndReturnsTheLocation() throws Exception {
        // A fresh user logs in. Clearing the location file makes startup look up the place again
        // rather than reuse a stored one.
        Jobs.freshUser();
        PreferenceHelper.clean(Constant.LocationFile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what the system does on startService and bindService: create the service, hand its binder over
        LocateService service = Robolectric.buildService(LocateService.class, shadowOf(main).getNextStartedService()).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocateService.class), service.onBind(null));
        // Locating fails here, so the stored latitude turning into the fallback value shows that
        // the fallback ran; the toast names the default city.
        Jobs.idleUntil(() -> "30.658124".equals(PreferenceHelper.readString(Constant.LocationFile, Constant.Lat)));
        assertEquals("定位失败，默认为成都市", Jobs.toast());
        assertEquals("104.076403", PreferenceHelper.readString(Constant.LocationFile, Constant.Lng));
        // The fallback stores no place name and the default city as 成都市, while the button shows
        // 成都.
        assertEquals("", PreferenceHelper.readString(Constant.LocationFile, Constant.DesName));
        assertEquals("成都市", PreferenceHelper.readString(Constant.LocationFile, Constant.DefaultCity));
        TextView place = main.findViewById(R.id.mapBtn);
        assertEquals("成都", place.getText().toString());

        place.performClick();
        // The place button starts SelectMapActivity for a result, and the controller is kept to
        // drive its lifecycle.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<SelectMapActivity> map = Robolectric.buildActivity(SelectMapActivity.class, open).setup();
        SelectMapActivity activity = map.get();
        TextView addr = activity.findViewById(R.id.tv_addr);
        // The address comes from the map search and is awaited.
        Jobs.idleUntil(() -> "春熙路".contentEquals(addr.getText()));
        assertEquals("春熙路", addr.getText().toString());

        ((View) activity.findViewById(R.id.title_right_tv)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Destroying the map activity must release its binding, so no service connection may
        // remain.
        map.pause().stop().destroy();
        assertTrue("the map still bound to LocateService", shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // The returned LatLng carries the same fallback coordinates, compared within 1e-6.
        LatLng loc = shadowOf(activity).getResultIntent().getParcelableExtra("loc");
        assertEquals(30.658124, loc.latitude, 1e-6);
        assertEquals(104.076403, loc.longitude, 1e-6);
        // Robolectric does not route the result, so it is handed to MainActivity by hand; the
        // button then shows the address.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        Jobs.idleUntil(() -> "春熙路".contentEquals(place.getText()));
        assertEquals("春熙路", place.getText().toString());
    }

    /** Job 49 (detail): a message opened from the list is shown and marked read. */
    @Test
    public void messageDetailMarksTheMessageRead() throws Exception {
        Jobs.login("13800000001");
        // The extras carry the text to show and the id of the message to mark read.
        Intent intent = new Intent().putExtra("content", "发布者申请了退款（XM2024107）").putExtra("msgId", "222");
        MsgDetailActivity activity = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        assertTrue(Jobs.texts(activity), Jobs.texts(activity).contains("消息|") && Jobs.texts(activity).contains("发布者申请了退款（XM2024107）"));
        UserAPI.UserData api = NetConfig.create(UserAPI.UserData.class);
        // The screen marks the message read through a request, so user "1"'s message list on the
        // server is polled until message "222" reads as read; a missing message counts as not yet.
        Jobs.idleUntil(() -> {
            try {
                for (MsgModel m : api.getMsg("1").execute().body().getData()) {
                    if ("222".equals(m.getAd_id())) {
                        return "1".equals(m.getIs_read());
                    }
                }
            } catch (java.io.IOException e) {
                // An I/O failure fails the test at once instead of counting as not yet.
                throw new AssertionError(e);
            }
            return false;
        });
        // The same check is repeated after the wait so that a plain assertion reports the result.
        boolean read = false;
        for (MsgModel m : api.getMsg("1").execute().body().getData()) {
            read |= "222".equals(m.getAd_id()) && "1".equals(m.getIs_read());
        }
        assertTrue(read);
    }
}
