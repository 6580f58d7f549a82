package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiIndoorResult, which no registry serves. */
public class PoiIndoorResult extends SearchResult {
}
