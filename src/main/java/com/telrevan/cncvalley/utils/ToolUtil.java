/*
 * Static helpers for density conversion, screen width, app-install checks and PNG encoding of
 * bitmaps.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ToolUtil {

    public static int dip2px(Context context, float dpValue) {
        // Reads the density on every call, unlike DeviceUtil.dip2px with its stored scale; adding
        // 0.5 rounds to the nearest pixel.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否安装了某个应用（微信、QQ）
     */
    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package isn't installed, which is turned into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the output can be large.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycles only after compressing; the caller must not use bmp after passing true.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
