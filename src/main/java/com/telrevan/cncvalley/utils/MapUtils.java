/*
 * Formats the straight-line distance between two coordinates as a short display string, in meters
 * under 1000 m and in kilometers otherwise.
 */
package com.telrevan.cncvalley.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 工具类
 */

public class MapUtils {
    /**
     * 获取距离差，自动判断公制单位（m，km）
     */
    public static String getDistanceStr(LatLng current, LatLng target) {
        StringBuilder stringBuilder = new StringBuilder();
        int distance = (int) DistanceUtil.getDistance(current, target);
        if (distance < 1000) {
            // 向下取整到50m的倍数
            distance = distance / 50 * 50;
            stringBuilder.append(distance).append("m");
        } else {
            // At 1000 m or more the value is shown in km with two decimals, so 1234 m gives
            // "1.23Km".
            float disF = distance * 0.001f;
            stringBuilder.append(String.format("%.2f", disF)).append("Km");
        }
        return stringBuilder.toString();
    }
}
