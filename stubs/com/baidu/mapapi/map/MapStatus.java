// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus: centre, zoom level and the visible
// bounds of a map at one moment.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    /** Centre of the map; null in a status built without a target (the map keeps its own). */
    public final LatLng target;
    /** Zoom level; NaN in a status built without a zoom (the map keeps its own). */
    public final float zoom;
    /** Visible rectangle; null until the status belongs to a map with a size. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
