/*
 * A plain serializable longitude and latitude pair held as doubles, used by AreaInfo for its
 * nearest-estate point; both read 0.0 until set.
 */
package com.zalmetix.app.model.map;

import java.io.Serializable;

public class MapLatLng implements Serializable{
    private double Longitude;
    private double Latitude;

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }
}
