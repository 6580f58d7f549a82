package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存本地数据工具
 *
 */
public class PreferenceUtils {


    /**
     * This one shared field is rebound on every call, so concurrent calls with different file
     * names can read or write the wrong file.
     */
    static SharedPreferences sharedPreferences;

    /**
     * 保存数据
     * @param context
     * @param key
     * @param share_name
     * @param content
     */
    public static void saveData(Context context,String key,String share_name,String content){
        initPreference(context,share_name);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,content);
        // commit writes synchronously on the calling thread. The clear afterwards only resets this
        // editor and does not affect stored data.
        editor.commit();
        editor.clear();
    }

    /**
     *保存数据
     * @param context
     * @param key
     * @param share_name
     * @param content
     */
    public static void saveBooleanData(Context context, String key, String share_name, boolean content){
        initPreference(context,share_name);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,content);
        editor.commit();
        editor.clear();
    }

    /**
     * 获取字符串
     * @param context
     * @param key
     * @param share_name
     * @return
     */
    public static String getStringData(Context context,String key,String share_name){
        initPreference(context,share_name);
        // A missing key returns an empty string.
        return sharedPreferences.getString(key,"");
    }


    /**
     * 获取整型数据
     * @param context
     * @param key
     * @param share_name
     * @return
     */
    public static int getIntData(Context context,String key,String share_name){
        initPreference(context,share_name);
        return sharedPreferences.getInt(key,0);
    }

    /**
     * 获取布尔值
     * @param context
     * @param key
     * @param share_name
     * @return
     */
    public static boolean getBooleanData(Context context,String key,String share_name){
        initPreference(context,share_name);
        return sharedPreferences.getBoolean(key,false);
    }

    /**
     * 初始化SharedPreference
     * @param context
     * @param share_name
     */
    private static void  initPreference(Context context,String share_name){
        // An empty or null name falls back to the "wjsh" file.
        sharedPreferences = context.getSharedPreferences(TextUtils.isEmpty(share_name)?"wjsh":share_name, Context.MODE_PRIVATE);
    }
}
