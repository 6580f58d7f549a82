/*
 * Static helpers for screen metrics, money text, countdowns and Glide-cached images. The public
 * screen fields start unset, with screenScale at 1, and start-up code must fill them before dip2px
 * returns sizes that match the device. The money and date helpers return "0" instead of throwing
 * on bad input, and getGlideCacheImg reports back only through the Handler it is given.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备信息、金额与时间工具
 */
public class DeviceUtil {

    /**
     * Stays 1 until set, so dip2px returns unscaled values before then.
     */
    public static float screenScale = 1;//屏幕密度
    public static int screenWidth;
    public static int screenHeight;
    public static int SDKVERSION;
    public static int ACTIONBARHEIGHT;//标题栏高度

    /**
     * dp转px，按启动时记下的屏幕密度
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at a density of 2.75 gives 27.5 + 0.5,
        // which truncates to 28px.
        return (int) (dpValue * screenScale + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name; returns 0 when the platform has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the lookup fails.
            return "";
        }
    }

    /**
     * 金额显示：最多两位小数，去掉末尾的0
     */
    public static String getMoney(String money) {
        try {
            // Rounds half-up to two places first: " 12.345 " becomes 12.35 and "12.50" becomes
            // 12.5. Null or non-numeric input throws and is caught below.
            BigDecimal value = new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Zero returns "0" directly; otherwise "100.00" strips to 1E+2, and toPlainString
            // prints it as "100".
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 是否是金额：整数或最多两位小数
     */
    public static boolean isMoney(String money) {
        // Must match the whole string: "5", "5.5" and "5.50" pass, while "5.", ".5", "-5" and
        // "5.555" fail.
        return money != null && money.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * 距结束时间还剩多少：inSeconds为true时按秒，否则按天；已过期或时间无法解析时返回"0"
     */
    public static String dateDiff(String endTime, boolean inSeconds) {
        try {
            // A new formatter each call avoids sharing SimpleDateFormat, which is not thread-safe;
            // text without the time part fails to parse.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime);
            long diff = end.getTime() - System.currentTimeMillis();
            if (diff <= 0) {
                return "0";
            }
            // Integer division truncates: 1.9 days left gives "1", and less than a full day gives
            // "0" even though the time has not passed.
            return String.valueOf(inSeconds ? diff / 1000 : diff / (24 * 3600 * 1000L));
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /**
     * 把图片（网址或本地路径）经Glide缓存到本地，再把本地路径发给handler：what为传入的值，data里"path"为文件路径
     */
    public static void getGlideCacheImg(final String url, final Context context, final Handler handler, final int what) {
        // Uses the application context so the worker thread doesn't keep an Activity alive.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the file is ready, which is why this runs on its own
                    // thread.
                    File file = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // The message is delivered on the handler's thread, so the receiver can update
                    // views if that handler is bound to the main looper.
                    Message msg = handler.obtainMessage(what);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", file.getAbsolutePath());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On failure no message is sent, so the caller gets no reply at all.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
