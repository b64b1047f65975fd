/*
 * Describes a rectangular map region by its south-west and north-east corners, each a Baidu map
 * LatLng; both start null and are set independently.
 */
package com.zalmetix.app.model.map;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class Bounds implements Serializable {
    private LatLng SouthWest;
    private LatLng NorthEast;

    public LatLng getSouthWest() {
        return SouthWest;
    }

    public LatLng getNorthEast() {
        return NorthEast;
    }

    public void setSouthWest(LatLng southWest) {
        SouthWest = southWest;
    }

    public void setNorthEast(LatLng northEast) {
        NorthEast = northEast;
    }
}
