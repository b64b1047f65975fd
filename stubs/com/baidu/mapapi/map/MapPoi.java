// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi, the base-map POI handed to
// BaiduMap.OnMapClickListener.onMapPoiClick. The stand-in renderer draws no base-map POIs, so it
// never creates one; the type exists for the listener signature.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
