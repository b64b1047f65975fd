/*
 * Holds one map area entry: its name and ID, its longitude and latitude, an estate count, an
 * average price, and a nearest-estate point stored as a MapLatLng. It is a plain serializable bean
 * with paired getters and setters and no logic, so each value is exactly what a caller or
 * deserializer put in.
 */
package com.zalmetix.app.model.map;

import java.io.Serializable;

public class AreaInfo implements Serializable {
    private String EstateAreaName;
    private int EstateAreaID;
    private double Longitude;
    private double Latitude;
    private int EstateCount;
    private int AveragePrice;
    /**
     * A separate point object rather than two loose doubles; it stays null until setNearestEstate
     * is called.
     */
    private MapLatLng	NearestEstate;

    public void setNearestEstate(MapLatLng nearestEstate) {
        NearestEstate = nearestEstate;
    }

    public MapLatLng getNearestEstate() {
        return NearestEstate;
    }

    public String getEstateAreaName() {
        return EstateAreaName;
    }

    public int getEstateAreaID() {
        return EstateAreaID;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public int getEstateCount() {
        return EstateCount;
    }

    public int getAveragePrice() {
        return AveragePrice;
    }

    public void setEstateAreaName(String estateAreaName) {
        EstateAreaName = estateAreaName;
    }

    public void setEstateAreaID(int estateAreaID) {
        EstateAreaID = estateAreaID;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setEstateCount(int estateCount) {
        EstateCount = estateCount;
    }

    public void setAveragePrice(int averagePrice) {
        AveragePrice = averagePrice;
    }
}
