package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's place search listener, which no registry serves. */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
