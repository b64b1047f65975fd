/*
 * Collects the new-house search criteria: keyword, tag type and paging go in through setters,
 * while filters are added to the lists the getters return, since those are the very lists held in
 * the fields. Until init runs every list field is null, and calling init again swaps in fresh
 * empty lists, dropping earlier picks.
 */
package com.zalmetix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the new-house list request, sent as JSON. The filter lists hold the ids picked in the
 * popups; call init before reading them.
 */
public class RequestHouseEstateListBean {
    /**
     * keyword, tagType, pageNum and pageSize have setters but no getters here.
     */
    private String keyword;
    private String tagType;
    private int pageNum;
    private int pageSize;
    /**
     * regionList and priceIntervalList have no setters, so they change only by adding to the lists
     * their getters return after init.
     */
    private List<String> regionList;
    private List<String> priceIntervalList;
    private List<String> squareMeasureList;
    private List<String> houseTypeList;
    private List<String> saleStatusList;
    private List<String> openDateTypeList;

    /**
     * Starts every filter list empty.
     */
    public void init() {
        // Each assignment makes a new list, so a list taken from a getter before this call no
        // longer reaches the request.
        regionList = new ArrayList<>();
        priceIntervalList = new ArrayList<>();
        squareMeasureList = new ArrayList<>();
        houseTypeList = new ArrayList<>();
        saleStatusList = new ArrayList<>();
        openDateTypeList = new ArrayList<>();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getRegionList() {
        return regionList;
    }

    public List<String> getPriceIntervalList() {
        return priceIntervalList;
    }

    public List<String> getSquareMeasureList() {
        return squareMeasureList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in the
     * request until init replaces it.
     */
    public void setSquareMeasureList(List<String> squareMeasureList) {
        this.squareMeasureList = squareMeasureList;
    }

    public List<String> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<String> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public List<String> getSaleStatusList() {
        return saleStatusList;
    }

    public void setSaleStatusList(List<String> saleStatusList) {
        this.saleStatusList = saleStatusList;
    }

    public List<String> getOpenDateTypeList() {
        return openDateTypeList;
    }

    public void setOpenDateTypeList(List<String> openDateTypeList) {
        this.openDateTypeList = openDateTypeList;
    }
}
