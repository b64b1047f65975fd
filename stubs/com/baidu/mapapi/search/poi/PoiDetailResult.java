// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailResult. The stand-in
// PoiSearch offers no detail search, so none is ever delivered; the type exists for the listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
    }
}
