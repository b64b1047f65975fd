/*
 * Holds one house listing as plain fields, each with a getter and a setter and no logic between
 * them. Every getter returns its field as stored, and every setter assigns the argument as given.
 * Room counts are Strings while area, prices and ids are ints, so any arithmetic on room counts
 * needs parsing by the caller. The class is Serializable, so all fields take part in Java
 * serialization; the label list serializes only if the List implementation given to it does.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class HouseESHouseEstateBean implements Serializable {
    private String areaName;
    /**
     * Room counts are text here, unlike the int counts in HouseTypeDetail, and an unset one stays
     * null rather than 0.
     */
    private String bedRoomQuantity;
    /**
     * Unset int fields read as 0, which cannot be told apart from a real zero area, id or price.
     */
    private int buildingArea;
    private String communityAddress;
    private int communityId;
    private String communityName;
    private String decorationName;
    private String houseAgeName;
    private String houseCode;
    private String houseImage;
    private String houseLevelName;
    /**
     * No check ties id to houseCode or communityId; each is set on its own.
     */
    private int id;
    /**
     * Prices are whole ints, so any fractional part is lost before it reaches this bean.
     */
    private int listingPrice;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String listingTime;
    private String livingRoomQuantity;
    private String orientationName;
    private String propertyType;
    private String propertyTypeName;
    private String regionName;
    private String restRoomQuantity;
    private String statusReasonName;
    private String title;
    private int unitPrice;
    /**
     * Held by reference, and null is kept as null rather than turned into an empty list.
     */
    private List<String> newHouseLabels;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public void setBedRoomQuantity(String bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    public int getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(int buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDecorationName() {
        return decorationName;
    }

    public void setDecorationName(String decorationName) {
        this.decorationName = decorationName;
    }

    public String getHouseAgeName() {
        return houseAgeName;
    }

    public void setHouseAgeName(String houseAgeName) {
        this.houseAgeName = houseAgeName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseImage() {
        return houseImage;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public String getHouseLevelName() {
        return houseLevelName;
    }

    public void setHouseLevelName(String houseLevelName) {
        this.houseLevelName = houseLevelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(int listingPrice) {
        this.listingPrice = listingPrice;
    }

    public String getListingTime() {
        return listingTime;
    }

    public void setListingTime(String listingTime) {
        this.listingTime = listingTime;
    }

    public String getLivingRoomQuantity() {
        return livingRoomQuantity;
    }

    public void setLivingRoomQuantity(String livingRoomQuantity) {
        this.livingRoomQuantity = livingRoomQuantity;
    }

    public String getOrientationName() {
        return orientationName;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRestRoomQuantity() {
        return restRoomQuantity;
    }

    public void setRestRoomQuantity(String restRoomQuantity) {
        this.restRoomQuantity = restRoomQuantity;
    }

    public String getStatusReasonName() {
        return statusReasonName;
    }

    public void setStatusReasonName(String statusReasonName) {
        this.statusReasonName = statusReasonName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this bean's labels too.
     */
    public List<String> getNewHouseLabels() {
        return newHouseLabels;
    }

    /**
     * Keeps the given list, not a copy, so later changes the caller makes to it are seen here.
     */
    public void setNewHouseLabels(List<String> newHouseLabels) {
        this.newHouseLabels = newHouseLabels;
    }
}
