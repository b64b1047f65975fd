// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.SearchResult: the outcome code shared
// by every search result.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        /** A route end point matches several places. */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
