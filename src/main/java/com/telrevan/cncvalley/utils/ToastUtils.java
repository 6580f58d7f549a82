/*
 * Shows a short toast; it must be called on a thread with a Looper, normally the main thread.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
