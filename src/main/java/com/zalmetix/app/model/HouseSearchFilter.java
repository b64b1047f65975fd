/*
 * Mutable request body for the estate search. Every field has a plain getter and setter with no
 * checks, so callers set the chosen filter ids, the page and the search mode before the body is
 * sent. Each int filter starts at 0, page at 1, and q and pageSize at null until set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * Request body of the estate search. Each filter field holds the id picked in that filter group
 * (0 for none), q the typed text; product 1 asks for the estates offered for online choosing, and
 * searchType -1 marks the full-text suggestion search.
 */
public class HouseSearchFilter implements Serializable {
    /**
     * Stays null until set, so a filter-only search carries no text.
     */
    private String q;
    private int price;
    private int area;
    private int brt;
    private int ringroad;
    private int roomtype;
    private int type;
    private int tag;
    private int traffic;
    private int other;
    private int activity;
    /**
     * Starts at 1, so a new filter asks for the first page. No other setter resets it, so a caller
     * that reuses this object for a new search must set it back to 1 itself.
     */
    private int page = 1;
    /**
     * Boxed Integer unlike the other numbers, so it can be null and left out.
     */
    private Integer pageSize;
    /**
     * Starts at 0 like the filter ids until a property type is set.
     */
    private int propertyTypeID;
    private int product;
    /**
     * Starts at 0; the suggestion search needs it set explicitly to -1.
     */
    private int searchType;
    private int keywordId;
    /**
     * Starts false and is sent as set; no other field here changes with it.
     */
    private boolean removeDuplication;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getBrt() {
        return brt;
    }

    public void setBrt(int brt) {
        this.brt = brt;
    }

    public int getRingroad() {
        return ringroad;
    }

    public void setRingroad(int ringroad) {
        this.ringroad = ringroad;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Left out of the request (null) unless set.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public int getPropertyTypeID() {
        return propertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.propertyTypeID = propertyTypeID;
    }

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }

    public boolean isRemoveDuplication() {
        return removeDuplication;
    }

    public void setRemoveDuplication(boolean removeDuplication) {
        this.removeDuplication = removeDuplication;
    }
}
