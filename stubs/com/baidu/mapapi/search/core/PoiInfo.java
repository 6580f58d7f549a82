package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiInfo, which no registry serves: one place in a search answer. */
public class PoiInfo {
    public String name;
    public LatLng location;
}
