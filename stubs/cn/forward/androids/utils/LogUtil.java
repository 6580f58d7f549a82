package cn.forward.androids.utils;

import android.util.Log;

/** Stand-in for the androids utility library's LogUtil, which no registry serves: logs through android.util.Log. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
