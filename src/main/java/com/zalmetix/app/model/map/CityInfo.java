/*
 * Carries a city's name, a count, and the city's latitude and longitude as a serializable bean
 * with no logic.
 */
package com.zalmetix.app.model.map;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String CityName;
    /**
     * Count is an int with no range check, so an unset value reads as 0.
     */
    private int Count;
    private double Latitude;
    private double Longitude;

    public String getCityName() {
        return CityName;
    }

    public int getCount() {
        return Count;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLatitude() {
        return Latitude;
    }
}
