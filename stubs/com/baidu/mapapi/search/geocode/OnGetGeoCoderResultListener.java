package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu search SDK's geocoder listener, which no registry serves. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
