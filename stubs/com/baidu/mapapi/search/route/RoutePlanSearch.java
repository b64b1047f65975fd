// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.RoutePlanSearch. Transit search
// resolves both end points by name in the local POI data (PoiStore) and answers with one direct ride
// along the straight line between them. The result arrives on the main thread after the call returns.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option.from == null || option.to == null) {
            return false;
        }
        List<PoiInfo> from = resolve(option.from, option.city);
        List<PoiInfo> to = resolve(option.to, option.city);
        final TransitRouteResult result;
        if (from.isEmpty() || to.isEmpty()) {
            result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.<TransitRouteLine>emptyList());
        } else if (from.size() > 1 || to.size() > 1) {
            result = new TransitRouteResult(SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR, Collections.<TransitRouteLine>emptyList());
        } else {
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(directLine(from.get(0), to.get(0))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    /**
     * The POI named exactly like the node, else the POIs whose name is the node's name plus a
     * bracketed note ("春熙路" finds "春熙路(地铁站)"), else every POI whose name contains the node's
     * name; all in the node's city (or the option's city when the node has none).
     */
    private static List<PoiInfo> resolve(PlanNode node, String optionCity) {
        String city = node.city != null ? node.city : (optionCity != null ? optionCity : "");
        List<PoiInfo> noted = new ArrayList<>();
        List<PoiInfo> partial = new ArrayList<>();
        for (PoiStore.Entry entry : PoiStore.all()) {
            if (!entry.inCity(city) || node.place == null) {
                continue;
            }
            String name = entry.info.name;
            if (name.equals(node.place)) {
                return Collections.singletonList(entry.info);
            }
            if (name.startsWith(node.place + "(")) {
                noted.add(entry.info);
            } else if (name.contains(node.place)) {
                partial.add(entry.info);
            }
        }
        return noted.isEmpty() ? partial : noted;
    }

    private static TransitRouteLine directLine(PoiInfo from, PoiInfo to) {
        TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(
                Arrays.<LatLng>asList(from.location, to.location));
        return new TransitRouteLine(new RouteNode(from.location), new RouteNode(to.location),
                Collections.singletonList(step));
    }
}
