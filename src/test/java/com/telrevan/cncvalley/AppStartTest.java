package com.telrevan.cncvalley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheBackendFromTheSetting() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.base_url), Url.BASE);
        assertTrue(Url.BASE.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void savedUserIsRestoredUntilLogout() {
        UserInfoModel user = new UserInfoModel();
        user.setId("7");
        PreferenceHelper.saveUserInfo(user);
        MyApplication.setUserInfo(null);
        assertEquals("7", MyApplication.getUserInfo().getId());

        PreferenceHelper.clean("User");
        MyApplication.setUserInfo(null);
        assertNull(MyApplication.getUserInfo());
    }

    /** The launcher opens on the home tab, filled from the backend stand-in. */
    @Test
    public void launcherShowsTheHomeFeed() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("驱动报警"));
        String shown = Jobs.texts(activity);
        assertTrue(shown, shown.contains("首页") && shown.contains("驱动报警"));
    }
}
