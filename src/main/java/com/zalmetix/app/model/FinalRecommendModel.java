/*
 * Holds one recommended estate: report, estate and property-type ids plus display strings. It is a
 * plain Serializable bean, so instances can be written with Java serialization.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class FinalRecommendModel implements Serializable {

    /**
     * The three ids are primitive ints, so a value that is never set reads back as 0 rather than
     * null.
     */
    private int ReportID;
    private int EstateID;
    private int PropertyTypeID;
    /**
     * The string fields start as null and keep whatever the setters are given; nothing here trims
     * or checks them.
     */
    private String EstateName;
    private String SecondDomainName;
    private String CoverImageName;

    public int getReportID() {
        return ReportID;
    }

    public void setReportID(int reportID) {
        ReportID = reportID;
    }

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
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

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String secondDomainName) {
        SecondDomainName = secondDomainName;
    }

    public String getCoverImageName() {
        return CoverImageName;
    }

    public void setCoverImageName(String coverImageName) {
        CoverImageName = coverImageName;
    }
}
