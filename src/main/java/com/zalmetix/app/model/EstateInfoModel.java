/*
 * Serializable summary of one estate: id, name, address, a PriceInfo object, an image address, a
 * property type id, an area string, a business type code and a web address. Each is reached
 * through a plain getter and setter.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * <p/>
 * 文件名： EstateInfoModel
 * <p/>
 * 说明：楼盘信息实体类
 * <p/>
 */
public class EstateInfoModel implements Serializable{
    private int EstateID;
    private String EstateName;
    private String EstateAddress;
    /**
     * Field and type share the name PriceInfo; in a type position the name means the class, while
     * in an expression the field takes precedence.
     */
    private PriceInfo PriceInfo;
    private String DefaultImageUrl;
    /**
     * Unlike EstateModel, this class maps no id to a label; it keeps only the raw int.
     */
    private int PropertyTypeID;
    private String EstateArea;
    private int BusinessType;
    private String WapUrl;

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getEstateAddress() {
        return EstateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        EstateAddress = estateAddress;
    }

    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    public String getDefaultImageUrl() {
        return DefaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        DefaultImageUrl = defaultImageUrl;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public String getEstateArea() {
        return EstateArea;
    }

    public void setEstateArea(String estateArea) {
        EstateArea = estateArea;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }


}
