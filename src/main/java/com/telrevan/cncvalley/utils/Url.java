/*
 * Holds the API base URL as a static string, empty until MyApplication.onCreate sets it from
 * resources.
 */
package com.telrevan.cncvalley.utils;

public class Url {

    //公共部分
    public static String BASE="";

}
