package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu search SDK's PoiSearch, which no registry serves. A search in a city is
 * answered from the stand-in's table of places (search.core.Places) on the main thread, after the
 * call returns: the places of that city ("成都" or "成都市") whose names hold the keyword, or error
 * RESULT_NOT_FOUND when there are none.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        result.allPoi = new ArrayList<>();
        for (String[] place : Places.TABLE) {
            if (place[3].startsWith(option.city) && place[0].contains(option.keyword)) {
                result.allPoi.add(Places.poi(place));
            }
        }
        result.error = result.allPoi.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
