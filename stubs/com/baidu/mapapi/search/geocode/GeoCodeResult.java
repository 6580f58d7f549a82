package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's GeoCodeResult, which no registry serves. */
public class GeoCodeResult extends SearchResult {
}
