/*
 * Holds estate details attached to an entry: an estate ID and name, a property type ID, a page
 * URL, two phone numbers, and the linked analyser's ID, display name and home-page URL. Every
 * member is a private field with a plain getter and setter. Values arrive only through setters,
 * and nothing is checked or derived.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * 楼盘信息（动态详情）
 */
public class MatterEstate implements Serializable{
    /**
     * Int fields default to 0 when never set, so an estate, property type or analyser ID of 0
     * cannot be told apart from an absent one.
     */
    private int EstateID;
    private String EstateName;
    private int PropertyTypeID;
    private String DirectcarPageUrl;
    /**
     * Two separate phone numbers are kept, one tied to the analyser and one general; nothing here
     * chooses between them or falls back from one to the other.
     */
    private String AnalyserSalesPhoneNumber;
    private int AnalyserID;
    private String AnalyserDisplayName;
    private String SalesPhoneNumber;
    /**
     * Stored and returned as given; no method here builds or checks this URL.
     */
    private String AnalyserHomePageWapUrl;

    public String getDirectcarPageUrl() {
        return DirectcarPageUrl;
    }

    public void setDirectcarPageUrl(String directcarPageUrl) {
        DirectcarPageUrl = directcarPageUrl;
    }

    public String getAnalyserSalesPhoneNumber() {
        return AnalyserSalesPhoneNumber;
    }

    public void setAnalyserSalesPhoneNumber(String analyserSalesPhoneNumber) {
        AnalyserSalesPhoneNumber = analyserSalesPhoneNumber;
    }

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        this.EstateID = estateID;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public int getAnalyserID() {
        return AnalyserID;
    }

    public void setAnalyserID(int analyserID) {
        AnalyserID = analyserID;
    }

    public String getAnalyserDisplayName() {
        return AnalyserDisplayName;
    }

    public void setAnalyserDisplayName(String analyserDisplayName) {
        AnalyserDisplayName = analyserDisplayName;
    }

    public String getSalesPhoneNumber() {
        return SalesPhoneNumber;
    }

    public void setSalesPhoneNumber(String salesPhoneNumber) {
        SalesPhoneNumber = salesPhoneNumber;
    }

    public String getAnalyserHomePageWapUrl() {
        return AnalyserHomePageWapUrl;
    }

    public void setAnalyserHomePageWapUrl(String analyserHomePageWapUrl) {
        AnalyserHomePageWapUrl = analyserHomePageWapUrl;
    }
}
