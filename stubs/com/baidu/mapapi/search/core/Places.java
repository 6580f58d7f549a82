package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places the search stand-ins (GeoCoder, PoiSearch) answer from, in place of Baidu's search
 * service: name, address, province, city, latitude, longitude (bd09ll). Chengdu, the app's default
 * city, and Suzhou.
 */
public class Places {
    public static final String[][] TABLE = {
            {"天府广场", "四川省成都市青羊区人民南路一段86号", "四川省", "成都市", "30.663168", "104.072305"},
            {"春熙路", "四川省成都市锦江区春熙路", "四川省", "成都市", "30.657381", "104.081520"},
            {"成都东站", "四川省成都市成华区邛崃山路333号", "四川省", "成都市", "30.634221", "104.148237"},
            {"天府软件园", "四川省成都市高新区天府大道中段1268号", "四川省", "成都市", "30.548386", "104.074568"},
            {"成都双流国际机场", "四川省成都市双流区机场路", "四川省", "成都市", "30.578518", "103.957161"},
            {"苏州站", "江苏省苏州市姑苏区苏站路27号", "江苏省", "苏州市", "31.336390", "120.616230"},
            {"苏州国际科技园", "江苏省苏州市工业园区星湖街328号", "江苏省", "苏州市", "31.300520", "120.600150"},
            {"金鸡湖", "江苏省苏州市工业园区金鸡湖大道", "江苏省", "苏州市", "31.318720", "120.678520"},
    };

    public static LatLng location(String[] place) {
        return new LatLng(Double.parseDouble(place[4]), Double.parseDouble(place[5]));
    }

    public static PoiInfo poi(String[] place) {
        PoiInfo poi = new PoiInfo();
        poi.name = place[0];
        poi.location = location(place);
        return poi;
    }

    /** The places of the table, nearest to the point first. */
    public static List<String[]> byDistance(final LatLng point) {
        List<String[]> places = new ArrayList<>();
        Collections.addAll(places, TABLE);
        Collections.sort(places, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Double.compare(DistanceUtil.getDistance(point, location(a)), DistanceUtil.getDistance(point, location(b)));
            }
        });
        return places;
    }
}
