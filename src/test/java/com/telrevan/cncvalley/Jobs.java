package com.telrevan.cncvalley;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.net.WxNetConfig;
import com.telrevan.cncvalley.utils.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import skg.BackendServer;

/**
 * What the job tests share: the backend stand-in on the port of the app's setting, a logged-in
 * user, the main looper idled until a screen shows its answer, and what the screen shows.
 */
public class Jobs {

    /**
     * This must match the port in R.string.base_url, which AppStartTest checks starts with the
     * loopback address.
     */
    public static final int PORT = 18080;

    /** Logs a seed user in through the app's own API (password 123456) and makes it the app's user. */
    public static UserInfoModel login(String phone) throws Exception {
        BackendServer.ensureStarted(PORT);
        // execute() runs on the test thread and waits for the answer. The seed user must exist on
        // the server, or body() and getData() fail.
        UserInfoModel user = NetConfig.create(UserAPI.UserLoginRelated.class).login(phone, "123456").execute().body().getData();
        MyApplication.setUserInfo(user);
        return user;
    }

    /** Registers a new user through the app's API (password 123456, 10 points, no pay password; its data is the test's alone) and logs it in. */
    public static UserInfoModel freshUser() throws Exception {
        BackendServer.ensureStarted(PORT);
        UserAPI.UserLoginRelated api = NetConfig.create(UserAPI.UserLoginRelated.class);
        // The number is 137 plus 8 digits, 11 in all: 10000000 + (nanoTime % 90000000) falls
        // between 10000000 and 99999999.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        api.getPhoneCode(phone).execute();
        // The SMS code is read straight from the server's store.
        api.userRegister(phone, "123456", BackendServer.store().smsCode(phone)).execute();
        return login(phone);
    }

    /** PAUSED looper: what other threads post runs only when the main looper is idled (30 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // After 30 s this returns even if done is still false. Callers assert afterwards, so a
        // timeout shows up as a failed assertion.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The sleep gives other threads time to post before the looper runs what they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until the app's client has no call in flight and their answers have been handled (30 s at most). */
    public static void settle() throws InterruptedException {
        // Only calls on WxNetConfig's OkHttpClient are counted.
        Dispatcher calls = ((OkHttpClient) WxNetConfig.getRetrofit().callFactory()).dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The texts of the visible TextViews (buttons and inputs included), in layout order. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not visible is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is followed by '|', and empty texts are left out.
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Opens the screen that {@code from} (or one of its fragments) started last, with the Intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The unchecked cast means a wrong T fails only where the caller uses the result.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String toast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
