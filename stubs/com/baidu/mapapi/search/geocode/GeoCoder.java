package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder, which no registry serves. A reverse geocode is
 * answered from the stand-in's table of places (search.core.Places) on the main thread, after the
 * call returns: location = the queried point; address, province and city of the nearest place;
 * POIs = the places within 1 km, nearest first. After destroy() nothing is reported.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.location = option.location;
        List<String[]> places = Places.byDistance(option.location);
        // The address is that of the nearest place however far away it lies, whereas Baidu's
        // service gives the address at the point itself.
        result.address = places.get(0)[1];
        result.addressDetail.province = places.get(0)[2];
        result.addressDetail.city = places.get(0)[3];
        result.poiList = new ArrayList<>();
        for (String[] place : places) {
            if (DistanceUtil.getDistance(option.location, Places.location(place)) <= 1000) {
                result.poiList.add(Places.poi(place));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
