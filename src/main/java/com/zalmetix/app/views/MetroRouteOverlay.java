/*
 * Transit route overlay on a Baidu map that uses one drawable resource for both the start and end
 * markers and a fixed color for the route line.
 */
package com.zalmetix.app.views;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zalmetix.app.R;
import com.zalmetix.lib.baidu.TransitRouteOverlay;

public class MetroRouteOverlay extends TransitRouteOverlay {

    public MetroRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent);
    }

    @Override
    public int getLineColor() {
        // A six-digit hex string has no alpha part, so the color is fully opaque; it is parsed
        // again on each call.
        return Color.parseColor("#ff8a00");
    }
}
