/*
 * Thin wrapper over private SharedPreferences files named by the caller, plus Gson-based storage
 * of the logged-in user. Each read and write reopens the file through the application context, and
 * writes use commit, so they finish before the call returns.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telrevan.cncvalley.beans.LoginInfo;
import com.telrevan.cncvalley.beans.UserInfoModel;

/**
 * 本地保存：定位信息、登录用户
 */
public class PreferenceHelper {

    private static final String USER_FILE = "User";//退出登录时清空

    private static SharedPreferences get(String file) {
        return MyApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String readString(String file, String key) {
        // A missing key gives an empty string, so callers test isEmpty rather than null.
        return get(file).getString(key, "");
    }

    public static void write(String file, String key, String value) {
        get(file).edit().putString(key, value).commit();
    }

    public static void clean(String file) {
        get(file).edit().clear().commit();
    }

    public static void saveUserInfo(UserInfoModel userInfo) {
        write(USER_FILE, "userInfo", new Gson().toJson(userInfo));
    }

    /**
     * 读取保存的登录用户，没有时返回null
     */
    public static UserInfoModel readUserInfo() {
        String json = readString(USER_FILE, "userInfo");
        // An empty string means nothing is saved; malformed JSON makes Gson throw.
        return json.isEmpty() ? null : new Gson().fromJson(json, UserInfoModel.class);
    }

    public static void saveLoginInfo(LoginInfo loginInfo) {
        // Kept in the same file as userInfo, so clean("User") removes both.
        write(USER_FILE, "loginInfo", new Gson().toJson(loginInfo));
    }
}
