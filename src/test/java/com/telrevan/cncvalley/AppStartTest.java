/*
 * Robolectric tests of what happens when the app starts: the backend URL from the string resource,
 * the saved user in preferences, and MainActivity's home feed, login-guarded tabs, first-run
 * agreement dialog, user refresh, welcome image download and push alias. Most tests start
 * BackendServer on Jobs.PORT and launch MainActivity through launch(). They then idle the paused
 * main looper with Jobs.idleUntil until the network answers have been handled.
 */
package com.telrevan.cncvalley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrevan.cncvalley.activity.LoginActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.WebActivity;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.PreferenceUtils;
import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheBackendFromTheSetting() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.base_url), Url.BASE);
        // Only the loopback prefix is checked, so this test does not depend on the port in the
        // resource.
        assertTrue(Url.BASE.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void savedUserIsRestoredUntilLogout() {
        UserInfoModel user = new UserInfoModel();
        user.setId("7");
        PreferenceHelper.saveUserInfo(user);
        // Clearing the in-memory user makes getUserInfo read the saved one back, which this
        // assertion relies on.
        MyApplication.setUserInfo(null);
        assertEquals("7", MyApplication.getUserInfo().getId());

        // Once the "User" preferences are cleared nothing can be read back, so the same call then
        // returns null.
        PreferenceHelper.clean("User");
        MyApplication.setUserInfo(null);
        assertNull(MyApplication.getUserInfo());
    }

    /** The launcher opens on the home tab, filled from the backend stand-in. */
    @Test
    public void launcherShowsTheHomeFeed() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        MainActivity activity = launch();
        // Waits up to 30 s for a feed entry from the server to appear among the visible texts; the
        // assertion after it still fails if it never does.
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("驱动报警"));
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains("首页") && shown.contains("驱动报警"));
    }

    /** Job 1: logged out, a tab asks for the login (确定 opens LoginActivity) and stays; logged in, the tabs switch. */
    @Test
    public void tabsAskForTheLoginThenSwitch() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        // Both the saved and the in-memory user are cleared, so MainActivity starts logged out.
        PreferenceHelper.clean("User");
        MyApplication.setUserInfo(null);
        MainActivity main = launch();
        FragmentManager tabs = main.getSupportFragmentManager();
        tab(main, R.id.radio2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，请先登录", shadowOf(ask).getTitle().toString());
        // Idling the looper after the positive button lets its click handler start LoginActivity
        // before the next started intent is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.findFragmentByTag("项目").isHidden());

        // Logs a user in without relaunching, so the same MainActivity must now let the tabs
        // switch.
        Jobs.login("13800000005");
        tab(main, R.id.radio4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabs.findFragmentByTag("我的").isHidden());
        assertTrue(tabs.findFragmentByTag("首页").isHidden());
        tab(main, R.id.radio2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabs.findFragmentByTag("项目").isHidden());
        assertTrue(tabs.findFragmentByTag("我的").isHidden());
    }

    /** Taps a tab icon (the tab fragments have radio ids of their own). */
    private static void tab(MainActivity main, int radio) {
        ((View) main.findViewById(R.id.radio4).getParent()).findViewById(radio).performClick();
    }

    /** Job 2: the first-run dialog opens the agreement and the privacy policy; 同意 saves "hasShow" and it is not shown again. */
    @Test
    public void agreementDialogOpensItsPagesAndAgreeingKeepsItAway() throws Exception {
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each link click starts WebActivity, read here from the shadow's queue of started
        // intents.
        dialog.findViewById(R.id.xieyi).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertEquals(Url.BASE + "Public/Agreement/user_agreement.html", page.getStringExtra("url"));
        dialog.findViewById(R.id.yingsi).performClick();
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals(Url.BASE + "Public/Agreement/user_ys.html", page.getStringExtra("url"));

        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.getBooleanData(main, "hasShow", null));
        launch();
        // The second launch finds the saved flag and shows no dialog, so the latest dialog is
        // still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Job 55: at start the saved user is read back from the server and saved again. */
    @Test
    public void startRefreshesTheSavedUser() throws Exception {
        UserInfoModel user = Jobs.login("13800000004");
        // The logged-in user goes through a JSON tree so that only u_name is overwritten with an
        // old value before saving, and every other field stays as the server sent it.
        JsonObject stale = new Gson().toJsonTree(user).getAsJsonObject();
        stale.addProperty("u_name", "旧名字");
        PreferenceHelper.saveUserInfo(new Gson().fromJson(stale, UserInfoModel.class));
        MyApplication.setUserInfo(null);
        launch();
        // Both the saved copy and MyApplication's copy must carry the server's name again, which
        // shows the start both fetched and stored the user.
        Jobs.idleUntil(() -> "王工".equals(PreferenceHelper.readUserInfo().getU_name()));
        assertEquals("王工", PreferenceHelper.readUserInfo().getU_name());
        assertEquals("王工", MyApplication.getUserInfo().getU_name());
    }

    /** Job 56: at start the welcome image is fetched into files/welcomeImg0 and its date recorded. */
    @Test
    public void startSavesTheWelcomeImage() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        MainActivity main = launch();
        // The two date keys differ in spelling; both are checked and must hold the server's "3".
        Jobs.idleUntil(() -> "3".equals(PreferenceUtils.getStringData(main, "welcom_img_date", null)));
        assertEquals("3", PreferenceUtils.getStringData(main, "welcome_img_new_date", null));
        assertEquals("3", PreferenceUtils.getStringData(main, "welcom_img_date", null));
        byte[] image = Files.readAllBytes(new File(main.getFilesDir(), "welcomeImg0").toPath());
        // The second byte of a PNG file signature is 'P', so this checks that image data, not an
        // empty or text file, was saved.
        assertEquals('P', image[1]);
    }

    /** Job 57: at start the logged-in user's id is set as the JPush alias. */
    @Test
    @Config(shadows = ShadowJPush.class, instrumentedPackages = "cn.jpush.android.api")
    public void startSetsTheUsersPushAlias() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.setId("5");
        MyApplication.setUserInfo(user);
        // The static alias outlives each test, so it is cleared before launch.
        ShadowJPush.alias = null;
        launch();
        assertEquals("5", ShadowJPush.alias);
    }

    /** Records the alias that reaches the JPush stand-in. */
    @Implements(JPushInterface.class)
    public static class ShadowJPush {
        static String alias;

        @Implementation
        protected static void setAlias(Context context, int sequence, String value) {
            // The sequence argument is ignored; only the latest alias is kept.
            alias = value;
        }
    }

    /** The launcher, as the user starts the app. */
    public static MainActivity launch() throws Exception {
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is on screen with its first layout done.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
