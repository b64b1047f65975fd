// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteResult. The stand-in
// RoutePlanSearch plans transit routes only, so none is ever delivered; the type exists for the listener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

    private DrivingRouteResult() {
    }
}
