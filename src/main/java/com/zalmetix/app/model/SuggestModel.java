/*
 * Carries one search-suggestion entry as a set of independent fields: a type code, estate and
 * property-type id/name pairs, the matched keyword, project id and name, sale and rent counts, and
 * a detail-page address. No method reads one field to decide another, so a caller must check
 * SuggestItemType to know which fields are filled. The class does not implement Serializable,
 * unlike most models beside it.
 */
package com.zalmetix.app.model;

public class SuggestModel {
    private int SuggestItemType;//    推荐类型

    /**
     * EstateID and EstateName are set separately, so nothing keeps them consistent; an unset ID
     * reads as 0 and an unset name as null.
     */
    private int EstateID;
    private String EstateName;

    /**
     * Same id/name pairing as the estate fields, also unchecked against each other.
     */
    private int PropertyTypeID;
    private String PropertyTypeName;


    /**
     * The suggestion's own keyword, held apart from the Keyword of SuggestRequest; nothing here
     * copies one into the other.
     */
    private String Keyword;

    private int ProjectID;//    项目id(新房)

    private String ProjectName;//    项目名称(新房)

    /**
     * Both counts are plain ints, so a missing value reads as 0 rather than being told apart from
     * a real zero.
     */
    private int HouseSaleCount;//    二手房数量

    private int HouseRentCount;//    租房数量

    /**
     * Stored as given; no URL checking or building happens in this class.
     */
    private String DetailPageUrl;//    详情页地址

    public int getSuggestItemType() {
        return SuggestItemType;
    }

    public void setSuggestItemType(int suggestItemType) {
        SuggestItemType = suggestItemType;
    }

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

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public String getPropertyTypeName() {
        return PropertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        PropertyTypeName = propertyTypeName;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public int getHouseSaleCount() {
        return HouseSaleCount;
    }

    public void setHouseSaleCount(int houseSaleCount) {
        HouseSaleCount = houseSaleCount;
    }

    public int getHouseRentCount() {
        return HouseRentCount;
    }

    public void setHouseRentCount(int houseRentCount) {
        HouseRentCount = houseRentCount;
    }

    public String getDetailPageUrl() {
        return DetailPageUrl;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        DetailPageUrl = detailPageUrl;
    }
}
