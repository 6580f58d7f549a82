package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's SearchResult, which no registry serves: the base of every search answer. */
public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
