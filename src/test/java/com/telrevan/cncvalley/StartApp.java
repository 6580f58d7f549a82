package com.telrevan.cncvalley;

import android.app.Application;

import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skg.BackendServer;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + ", backend " + Url.BASE);
    }
}
