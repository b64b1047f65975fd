/*
 * Carries what is needed to request a car: a start place with its latitude and longitude, an
 * estate ID and a subscribe time held as a long. Each getter's fastjson annotation pins the JSON
 * key to the capitalized name, so output reads StartPlace rather than the startPlace a getter name
 * would otherwise yield.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarRequestInfo implements Serializable {
    /**
     * 出发点
     */
    private String StartPlace;
    /**
     * 出发点纬度
     */
    private double StartPlaceLatitude;
    /**
     * 出发点经度
     */
    private double StartPlaceLongitude;
    /**
     * 楼盘id
     */
    private int EstateID;
    /**
     * 预约时间
     */
    private long SubscribeTime;


    @JSONField(name = "StartPlace")
    public String getStartPlace() {
        return StartPlace;
    }

    public void setStartPlace(String StartPlace) {
        this.StartPlace = StartPlace;
    }

    /**
     * The latitude and longitude are primitive doubles, so unset ones read 0.0, which is also a
     * real coordinate and cannot be told apart from a genuine zero.
     */
    @JSONField(name = "StartPlaceLatitude")
    public double getStartPlaceLatitude() {
        return StartPlaceLatitude;
    }

    public void setStartPlaceLatitude(double StartPlaceLatitude) {
        this.StartPlaceLatitude = StartPlaceLatitude;
    }

    @JSONField(name = "StartPlaceLongitude")
    public double getStartPlaceLongitude() {
        return StartPlaceLongitude;
    }

    public void setStartPlaceLongitude(double StartPlaceLongitude) {
        this.StartPlaceLongitude = StartPlaceLongitude;
    }

    @JSONField(name = "EstateID")
    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
    }

    @JSONField(name = "SubscribeTime")
    public long getSubscribeTime() {
        return SubscribeTime;
    }

    public void setSubscribeTime(long SubscribeTime) {
        this.SubscribeTime = SubscribeTime;
    }
}
