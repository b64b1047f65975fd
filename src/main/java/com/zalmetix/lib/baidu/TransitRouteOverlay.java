package com.zalmetix.lib.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one transit route on a map: a marker at the start, a marker at the end and a line along
 * the way points of every step. Subclasses choose the two marker icons and the line colour.
 */
public abstract class TransitRouteOverlay {

    private static final int LINE_WIDTH = 10;
    private static final int LINE_Z_INDEX = 0;
    private static final int MARKER_Z_INDEX = 10;

    private final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(TransitRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();

    public abstract int getLineColor();

    /**
     * Puts the route set with setData on the map, replacing what this overlay drew before.
     */
    public void addToMap() {
        removeFromMap();
        if (mRouteLine == null) {
            return;
        }
        if (mRouteLine.getAllStep() != null) {
            for (TransitRouteLine.TransitStep step : mRouteLine.getAllStep()) {
                List<LatLng> points = step.getWayPoints();
                // A polyline needs at least two points.
                if (points != null && points.size() >= 2) {
                    mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions()
                            .points(points)
                            .width(LINE_WIDTH)
                            .color(getLineColor())
                            .zIndex(LINE_Z_INDEX)));
                }
            }
        }
        addMarker(mRouteLine.getStarting(), getStartMarker());
        addMarker(mRouteLine.getTerminal(), getTerminalMarker());
    }

    /**
     * Takes everything this overlay drew off the map.
     */
    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
    }

    private void addMarker(RouteNode node, BitmapDescriptor icon) {
        if (node != null && node.getLocation() != null && icon != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(node.getLocation())
                    .icon(icon)
                    .zIndex(MARKER_Z_INDEX)));
        }
    }
}
