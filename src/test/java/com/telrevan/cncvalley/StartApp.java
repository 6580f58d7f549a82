/*
 * Starts the app the way a user would and records what the home tab shows. It starts
 * BackendServer, then MainActivity, waits for the home feed, prints its texts and writes a PNG of
 * the whole window.
 */
package com.telrevan.cncvalley;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import skg.BackendServer;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=StartApp
 * The backend stand-in, then the launcher activity; prints the home tab's texts and writes
 * target/screenshots/MainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted(Jobs.PORT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getApplication().getClass().getName() + ", backend " + Url.BASE);
        RecyclerView feed = activity.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.listView);
        // Waits up to 30 s for the feed to get items; on time-out the run still goes on and prints
        // whatever is shown.
        Jobs.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        System.out.println("Home tab: " + Jobs.texts(activity));
        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, 2 px per dp, so the window is up to
        // 720 by 1280 pixels; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/MainActivity.png");
        // The relative path resolves against the working directory, and the folder is created
        // first because FileOutputStream does not create it.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
