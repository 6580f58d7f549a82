/*
 * Process-wide startup and shared state. onCreate sets the API base URL from a string resource and
 * initialises OpenInstall (main process only), the map SDK and JPush. It also fills DeviceUtil's
 * screen metrics and records the instance for getContext. The logged-in user is cached in a static
 * field, loaded lazily from preferences and replaced through setUserInfo.
 */
package com.telrevan.cncvalley.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.fm.openinstall.OpenInstall;

public class MyApplication extends Application {
    public static int screenWidth = 0;
    private static MyApplication myApplication;
    private static UserInfoModel userInfo;//当前登陆信息

    public static boolean needExit = false;//是否完全退出

    public static String phone;


    @Override
    public void onCreate() {
        super.onCreate();
        // Url.BASE holds an empty string until this assignment runs.
        Url.BASE = getString(R.string.base_url);
        if (OpenInstall.isMainProcess(getApplicationContext())) {//如果是主进程，则初始化
            OpenInstall.init(getApplicationContext());//在此处初始化OpenInstall sdk
        }

        //在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        DeviceUtil.screenScale = getResources().getDisplayMetrics().density;
        DeviceUtil.screenWidth = (int) DeviceUtil.getScreenWidth(getApplicationContext());

        DeviceUtil.screenHeight = (int) DeviceUtil.getScreenHeight(getApplicationContext());
        DeviceUtil.SDKVERSION = Build.VERSION.SDK_INT;

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // On API 19 and above the bar height is a fixed 69 dp; below that, it is the status bar
        // height plus 44 dp.
        if (DeviceUtil.SDKVERSION >= 19) {
            DeviceUtil.ACTIONBARHEIGHT = DeviceUtil.dip2px(69);
        } else {
            DeviceUtil.ACTIONBARHEIGHT = DeviceUtil.getStatusBarHeight(this) + DeviceUtil.dip2px(44);
        }

        // getContext and getScreenWidth both dereference this field, so they need onCreate to have
        // run first.
        if (myApplication == null) {
            myApplication = this;
        }
    }


    /**
     * 获取全局context
     */
    public static Context getContext() {
        return myApplication.getApplicationContext();
    }


    /**
     * 获取用户信息
     */
    public static UserInfoModel getUserInfo() {
        if (userInfo == null) {
            // If the stored read returns null, the read is repeated on each call until a user is
            // set.
            userInfo = PreferenceHelper.readUserInfo();
        }
        return userInfo;
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(UserInfoModel value) {
        userInfo = value;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Zero means not yet measured, so the first call computes the width and caches it for
        // later calls.
        if (screenWidth == 0) {
            screenWidth = (int) DeviceUtil.getScreenWidth(myApplication.getApplicationContext());
        }
        return screenWidth;
    }

}
