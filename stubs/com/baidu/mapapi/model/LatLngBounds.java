// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLngBounds (the visible map rectangle).
package com.baidu.mapapi.model;

public final class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
