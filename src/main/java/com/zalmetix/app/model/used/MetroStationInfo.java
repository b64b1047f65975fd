/*
 * Describes one metro line entry for a map: its ID and name, how many listings it covers, and a
 * coordinate. The accessors only store and return values.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

/**
 * 地铁信息
 */
public class MetroStationInfo implements Serializable {

    /**
     * 地铁线路
     */
    private String TrackTrafficID; //地铁线路

    /**
     * 地铁线路名称
     */
    private String TrackTrafficName;

    /**
     * 房源数量
     */
    private int HouseCount;

    /**
     * 经度
     */
    private double Longitude;

    /**
     * 纬度
     */
    private double Latitude;

    /**
     * Longitude and Latitude are primitive doubles, so a missing coordinate reads as 0.0 rather
     * than null and cannot be told apart from a real zero.
     */
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setTrackTrafficID(String trackTrafficID) {
        TrackTrafficID = trackTrafficID;
    }

    public void setTrackTrafficName(String trackTrafficName) {
        TrackTrafficName = trackTrafficName;
    }

    public void setHouseCount(int houseCount) {
        HouseCount = houseCount;
    }

    /**
     * The line ID is a String, not an int, so compare it with equals rather than ==.
     */
    public String getTrackTrafficID() {
        return TrackTrafficID;
    }

    public String getTrackTrafficName() {
        return TrackTrafficName;
    }

    public int getHouseCount() {
        return HouseCount;
    }
}
