// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: the description of an overlay
// that BaiduMap.addOverlay turns into a live Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
