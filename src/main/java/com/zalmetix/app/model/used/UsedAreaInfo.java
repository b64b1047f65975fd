/*
 * Describes one trading area shown on a map: its ID, name, code and parent ID, a centre
 * coordinate, a site code, the listing count, an average price label with a flag marking it as
 * inexact, and the nearest listing's location. ParentID holds the ID of the parent area, but this
 * class does not look that area up. The accessors only store and return values. No field is
 * derived from another.
 */
package com.zalmetix.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.app.model.map.MapLatLng;

import java.io.Serializable;

/**
 * 板块信息
 */
public class UsedAreaInfo implements Serializable {

    /**
     * 商圈ID
     */
    private int TradingID;

    private String TradingName;

    /**
     * 商圈编码
     */
    private String TradingCode;

    /**
     * 父级商圈ID
     */
    private int ParentID;

    /**
     * 商圈中心，经度
     */
    private double Longitude;

    /**
     * 商圈中心，纬度
     */
    private double Latitude;

    /**
     * 所在Zone
     */
    private int SiteCode;

    /**
     * 房源数
     */
    private int HouseCount;

    /**
     * 均价是否不准确，ture不准确
     */
    @JSONField(name="PriceIsNotSure")
    private boolean PriceIsNotSure;

    /**
     * 均价格，如：七千元
     */
    private String AveragePrice;


    /**
     * NearestHouse is a MapLatLng kept apart from the area's own centre Longitude and Latitude,
     * and it stays null if not supplied.
     */
    private MapLatLng NearestHouse;

    public MapLatLng getNearestHouse() {
        return NearestHouse;
    }

    public void setNearestHouse(MapLatLng NearestHouse) {
        this.NearestHouse = NearestHouse;
    }


    public void setTradingID(int tradingID) {
        TradingID = tradingID;
    }

    public void setTradingName(String tradingName) {
        TradingName = tradingName;
    }

    public void setTradingCode(String tradingCode) {
        TradingCode = tradingCode;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setSiteCode(int siteCode) {
        SiteCode = siteCode;
    }

    public void setHouseCount(int houseCount) {
        HouseCount = houseCount;
    }

    public void setPriceIsNotSure(boolean priceIsNotSure) {
        PriceIsNotSure = priceIsNotSure;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }

    public int getTradingID() {
        return TradingID;
    }

    public String getTradingName() {
        return TradingName;
    }

    public String getTradingCode() {
        return TradingCode;
    }

    public int getParentID() {
        return ParentID;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public int getSiteCode() {
        return SiteCode;
    }

    public int getHouseCount() {
        return HouseCount;
    }

    public boolean getPriceIsNotSure() {
        return PriceIsNotSure;
    }

    /**
     * AveragePrice is display text rather than a number, so areas cannot be compared by price
     * numerically without parsing it first.
     */
    public String getAveragePrice() {
        return AveragePrice;
    }
}
