// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiIndoorResult. The stand-in
// PoiSearch offers no indoor search, so none is ever delivered; the type exists for the listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    private PoiIndoorResult() {
    }
}
