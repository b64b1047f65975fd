// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the my-location
// layer is drawn.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    public enum LocationMode {
        /** The fix is drawn where it is; the map does not follow it. */
        NORMAL
    }

    /** Icon drawn centred on the fix; null draws the default blue dot. */
    final BitmapDescriptor customMarker;

    /**
     * The only mode is NORMAL, and the stand-in fixes carry no bearing, so neither the mode nor
     * enableDirection changes the drawing.
     */
    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }
}
