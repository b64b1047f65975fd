// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change to apply to a map's
// status (new centre, new zoom, and/or a pixel scroll).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** New centre, or null to keep the current one. */
    final LatLng target;
    /** New zoom, or NaN to keep the current one. */
    final float zoom;
    /** Scroll of the centre in screen pixels, applied before target and zoom. */
    final int scrollX;
    final int scrollY;

    MapStatusUpdate(LatLng target, float zoom, int scrollX, int scrollY) {
        this.target = target;
        this.zoom = zoom;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }
}
