/*
 * Holds one second-hand listing as a summary card: its ID and type, a title, room, area and price
 * text already formatted for display, a cover image URL, a business type code and a detail page
 * URL. The accessors only store and return values; nothing is parsed or computed.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

/**
 * 二手房信息
 */
public class UsedHouseInfoModel implements Serializable {

    /**
     * 房源id
     */
    private int HouseId;

    /**
     * 房源类型
     */
    private int HouseType;

    /**
     * 房源名称，如：美兰湖壹号院联排别墅
     */
    private String HouseTitle;

    /**
     * 户型描写，如：5室3厅3卫
     */
    private String RoomTypeDesc;

    /**
     * 建筑面积，如：基本面积：200.00平方米
     */
    private String BulidAreaDesc;

    /**
     * 价格描述，如：1300万
     */
    private String PriceDesc;

    /**
     * 房源封面url
     */
    private String HouseCoverImage;

    /**
     * 0房产,1出租
     */
    private String BusinessType;

    /**
     * 房源详情页URL
     */
    private String WapUrl;
    
    public int getHouseId() {
        return HouseId;
    }

    public void setHouseId(int houseId) {
        HouseId = houseId;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int houseType) {
        HouseType = houseType;
    }

    public String getHouseTitle() {
        return HouseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        HouseTitle = houseTitle;
    }

    public String getRoomTypeDesc() {
        return RoomTypeDesc;
    }

    public void setRoomTypeDesc(String roomTypeDesc) {
        RoomTypeDesc = roomTypeDesc;
    }

    public String getHouseCoverImage() {
        return HouseCoverImage;
    }

    public void setHouseCoverImage(String houseCoverImage) {
        HouseCoverImage = houseCoverImage;
    }

    /**
     * The area text carries its label and unit, so a value such as 200.00 has to be cut out of the
     * string before any numeric use.
     */
    public String getBulidAreaDesc() {
        return BulidAreaDesc;
    }

    public void setBulidAreaDesc(String bulidAreaDesc) {
        BulidAreaDesc = bulidAreaDesc;
    }

    public String getPriceDesc() {
        return PriceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        PriceDesc = priceDesc;
    }

    /**
     * BusinessType is a String holding codes such as "0" or "1", so test it with equals("1")
     * rather than comparing it to an int.
     */
    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }
}
