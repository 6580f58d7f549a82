/*
 * String names of preference files and keys, plus third-party app identifiers, read as static
 * fields by the rest of the app.
 */
package com.telrevan.cncvalley.utils;

/**
 * sp文件名
 */

public class Constant {
    public static final String APP_ID_wx = "WX_APP_ID_PLACEHOLDER";

    /**
     * appSecret
     */
    public static final String Seccret_wx = "WX_APP_SECRET_PLACEHOLDER";

    public static String Config = "config";
    public static String Config_PayAway = "pay_away";//支付方式：余额支付/第三方支付
    public static String UserConfig = "UserConfig";
    public static String UserConfig_Account = "UserConfig_Account";
    public static String UserConfig_Password = "UserConfig_Password";
    public static String UserConfig_ImgUrl = "UserConfig_ImgUrl";
    public static String UserConfig_Name = "UserConfig_Name";//昵称

    /**
     * LocateService writes the last position under this file name, using the Lat, Lng, DesName,
     * AddrName and DefaultCity keys below.
     */
    public static String LocationFile = "LocationFile";//定位默认值
    public static String Lat = "Lat";
    public static String Lng = "Lng";
    public static String DesName = "DesName";//位置描述
    public static String AddrName = "AddrName";//位置概述
    /**
     * The key is stored as "cityName", even though the field is named DefaultCity.
     */
    public static String DefaultCity = "cityName";//定位地址

    public static String QQ_AqqpId = "QQ_APP_ID_PLACEHOLDER";//qq的appid

}
