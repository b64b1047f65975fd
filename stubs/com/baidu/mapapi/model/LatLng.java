// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (a BD-09 latitude/longitude pair).
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
