/*
 * Checks three jobs of the settings screen reached from the 我的 tab: the version check against the
 * backend, clearing the cache and logging out. Each test logs a user in through Jobs, launches
 * MainActivity with AppStartTest.launch and opens settings with settingsFromMine. It then taps a
 * button by id and checks the toast, the started intent and the stored state.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telrevan.cncvalley.AppStartTest;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.LoginActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.SettingActivity;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** 我的 → 设置 (系统设置), as a logged-in user reaches it. */
    static SettingActivity settingsFromMine(MainActivity main) throws Exception {
        // The 我的 fragment is shown only after the main looper runs, so settingBtn is looked up
        // through the decor view after idling.
        main.findViewById(R.id.radio4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getWindow().getDecorView().findViewById(R.id.settingBtn).performClick();
        return Jobs.next(main);
    }

    /**
     * Job 53: 检查更新 shows the app's version and asks the backend for the newest: the same says 已是最新版本;
     * an older install is offered the newer version, whose confirm opens its download link.
     */
    @Test
    public void settingsShowTheVersionAndCheckForUpdates() throws Exception {
        Jobs.login("13800000005");
        MainActivity main = AppStartTest.launch();
        SettingActivity settings = settingsFromMine(main);
        // tv1 shows the installed versionName, 1.0, the same version the backend later reports as
        // newest, so the first check finds nothing newer.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv1)).getText().toString());
        settings.findViewById(R.id.btn5).performClick();
        Jobs.idleUntil(() -> "已是最新版本".equals(Jobs.toast()));
        assertEquals("已是最新版本", Jobs.toast());
        // No activity may start when the versions match.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Lowering the installed versionName through the shadow package manager makes the install
        // older than the backend's 1.0, so the next check offers an update.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "0.9";
        settings.findViewById(R.id.btn5).performClick();
        Jobs.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本：1.0，现在去下载？", shadowOf(update).getMessage().toString());
        // Confirming the dialog starts an ACTION_VIEW intent for the backend's download page on
        // the local test port.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + Jobs.PORT + "/skg/Public/Download/index.html", download.getDataString());
    }

    /** Job 60: 清除缓存 empties the cache and shows the new size. */
    @Test
    public void clearTheCache() throws Exception {
        Jobs.login("13800000005");
        MainActivity main = AppStartTest.launch();
        // 3 × 1024 × 1024 = 3,145,728 zero bytes in the cache directory, enough for the size label
        // to read in MB.
        File cached = new File(main.getCacheDir(), "cached_page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = settingsFromMine(main);
        TextView size = settings.findViewById(R.id.tv2);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("MB"));
        settings.findViewById(R.id.btn6).performClick();
        // The toast and the 0B label are checked without idling, so clearing must complete within
        // the click.
        assertEquals("清除缓存成功", Jobs.toast());
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    /** Job 61: 退出登录 forgets the saved user, closes the open screens and opens the login. */
    @Test
    public void logOut() throws Exception {
        // The user is also saved to preferences, so the logout is seen to clear both the saved and
        // the in-memory user.
        PreferenceHelper.saveUserInfo(Jobs.login("13800000004"));
        MainActivity main = AppStartTest.launch();
        SettingActivity settings = settingsFromMine(main);
        // The logout row must be visible for a logged-in user.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ly_login_out).getVisibility());
        settings.findViewById(R.id.btn7).performClick();
        // Idling lets posted work finish before the saved user, the in-memory user, the login
        // intent and both finishing flags are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceHelper.readUserInfo());
        assertNull(MyApplication.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
