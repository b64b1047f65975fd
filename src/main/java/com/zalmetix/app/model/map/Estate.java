/*
 * Describes one estate shown on the map: its ID, name, property type, coordinates, activity flag,
 * default image URL, a PriceInfo object, address, a zindex value and a sale status. It is a
 * serializable bean with paired accessors and no logic, and MapBuilding holds lists of these.
 */
package com.zalmetix.app.model.map;

import com.zalmetix.app.model.PriceInfo;

import java.io.Serializable;

public class Estate implements Serializable {
    private int EstateID;
    private String EstateName;
    private int PropertyTypeID;
    private double Longitude;
    private double Latitude;
    private boolean HasActivity;
    private String DefaultImageUrl;
    /**
     * The field shares its name with its type. The accessors below spell out
     * com.zalmetix.app.model.PriceInfo, which is the same class as the imported one.
     */
    private PriceInfo PriceInfo;
    private String EstateAddress;
    /**
     * This is the only lower-case field here; its accessors are getZindex and setZindex.
     */
    private int zindex;
    private int SaleStatus;

    public int getZindex() {
        return zindex;
    }

    public void setZindex(int zindex) {
        this.zindex = zindex;
    }

    public String getEstateAddress() {
        return EstateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        EstateAddress = estateAddress;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setPriceInfo(com.zalmetix.app.model.PriceInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    /**
     * isHasActivity and getHasActivity, further down, both return the same HasActivity field, so
     * either name reads the same value.
     */
    public boolean isHasActivity() {
        return HasActivity;
    }

    public com.zalmetix.app.model.PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public int getEstateID() {
        return EstateID;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public boolean getHasActivity() {
        return HasActivity;
    }

    public String getDefaultImageUrl() {
        return DefaultImageUrl;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setHasActivity(boolean hasActivity) {
        HasActivity = hasActivity;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        DefaultImageUrl = defaultImageUrl;
    }
}
