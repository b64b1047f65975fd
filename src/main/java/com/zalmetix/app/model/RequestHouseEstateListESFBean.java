/*
 * Gathers the second-hand search criteria into one request object: keyword, sort and paging
 * through setters, and eleven filter lists that start null and become empty lists once init runs.
 * Nine of the lists can also be replaced wholesale through setters, while areaIds and priceLimit
 * can only be filled by adding to the list their getter returns. The three nested range types
 * carry a min and a max each and expose setters alone.
 */
package com.zalmetix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the second-hand house list request, sent as JSON. Lists hold the picks made in the
 * filter popups; call init before reading them.
 */
public class RequestHouseEstateListESFBean {
    /**
     * keyword, orderField, orderType, pageNum and pageSize are write-only here: each has a setter
     * and no getter.
     */
    private String keyword;
    private String orderField;
    private String orderType;
    private int pageNum;
    private int pageSize;
    /**
     * areaIds holds Integer ids, unlike the String lists below.
     */
    private List<Integer> areaIds;
    /**
     * priceLimit, buildingAreaLimit and houseYearList hold range objects rather than plain values;
     * each entry is one min and max pair, so several ranges can be picked at once.
     */
    private List<PriceLimitBean> priceLimit;
    private List<String> bedRoomQuantity;
    private List<BuildingAreaLimitBean> buildingAreaLimit;
    private List<String> houseLabel;
    private List<String> floorLocationDescList;
    private List<String> orientations;
    private List<String> decorations;
    private List<HouseYearListBean> houseYearList;
    private List<String> propertyTypeList;
    private List<String> propertyRightTypeList;

    /**
     * Starts every filter list empty.
     */
    public void init() {
        // Each assignment makes a new list, so any list taken from a getter before this call no
        // longer reaches the request and earlier picks are dropped.
        areaIds = new ArrayList<>();
        priceLimit = new ArrayList<>();
        bedRoomQuantity = new ArrayList<>();
        buildingAreaLimit = new ArrayList<>();
        houseLabel = new ArrayList<>();
        floorLocationDescList = new ArrayList<>();
        orientations = new ArrayList<>();
        decorations = new ArrayList<>();
        houseYearList = new ArrayList<>();
        propertyTypeList = new ArrayList<>();
        propertyRightTypeList = new ArrayList<>();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Integer> getAreaIds() {
        return areaIds;
    }

    public List<PriceLimitBean> getPriceLimit() {
        return priceLimit;
    }

    public List<String> getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * in the request until init replaces it.
     */
    public void setBedRoomQuantity(List<String> bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    public List<BuildingAreaLimitBean> getBuildingAreaLimit() {
        return buildingAreaLimit;
    }

    public void setBuildingAreaLimit(List<BuildingAreaLimitBean> buildingAreaLimit) {
        this.buildingAreaLimit = buildingAreaLimit;
    }

    public List<String> getHouseLabel() {
        return houseLabel;
    }

    public void setHouseLabel(List<String> houseLabel) {
        this.houseLabel = houseLabel;
    }

    public List<String> getFloorLocationDescList() {
        return floorLocationDescList;
    }

    public void setFloorLocationDescList(List<String> floorLocationDescList) {
        this.floorLocationDescList = floorLocationDescList;
    }

    public List<String> getOrientations() {
        return orientations;
    }

    public void setOrientations(List<String> orientations) {
        this.orientations = orientations;
    }

    public List<String> getDecorations() {
        return decorations;
    }

    public void setDecorations(List<String> decorations) {
        this.decorations = decorations;
    }

    public List<HouseYearListBean> getHouseYearList() {
        return houseYearList;
    }

    public void setHouseYearList(List<HouseYearListBean> houseYearList) {
        this.houseYearList = houseYearList;
    }

    public List<String> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<String> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    public List<String> getPropertyRightTypeList() {
        return propertyRightTypeList;
    }

    public void setPropertyRightTypeList(List<String> propertyRightTypeList) {
        this.propertyRightTypeList = propertyRightTypeList;
    }

    /**
     * A price range in 10k yuan.
     */
    public static class PriceLimitBean {
        /**
         * Both bounds start at 0 until set; each setter stores its value as given, independently
         * of the other.
         */
        private double min;
        private double max;

        public void setMin(double min) {
            this.min = min;
        }

        public void setMax(double max) {
            this.max = max;
        }
    }

    /**
     * A building area range in square metres.
     */
    public static class BuildingAreaLimitBean {
        /**
         * Same shape as PriceLimitBean but a type of its own, so entries of one range list cannot
         * be put into the other.
         */
        private double min;
        private double max;

        public void setMin(double min) {
            this.min = min;
        }

        public void setMax(double max) {
            this.max = max;
        }
    }

    /**
     * A building age range in years.
     */
    public static class HouseYearListBean {
        /**
         * Bounds are ints, unlike the two double ranges above, so only whole years can be given.
         */
        private int min;
        private int max;

        public void setMin(int min) {
            this.min = min;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }
}
