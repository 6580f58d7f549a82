package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult, which no registry serves. */
public class PoiDetailResult extends SearchResult {
}
