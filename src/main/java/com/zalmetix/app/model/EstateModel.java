/*
 * Serializable model of one estate: identity, address, price strings with show flags, property
 * type, tags, activity and sale status text, and an optional evaluation report. Besides plain
 * accessors it derives two display strings. getTags joins tagNames into one spaced string, and
 * getPropertyType maps propertyTypeID to a fixed label through the three PROPERTY_TYPE constants.
 * Boolean flags carry @JSONField names because their is-style accessors would otherwise map to
 * different keys.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 文件名： EstateModel
 * <p/>
 * 说明：楼盘数据实体类
 * <p/>
 */
public class EstateModel implements Serializable {
    //物业类型
    public static final int PROPERTY_TYPE_NEW_ESTATE = 1;//新房
    /**
     * These ids match the cases in getPropertyType; a new type needs both a constant and a case
     * there, or its label comes back empty.
     */
    public static final int PROPERTY_TYPE_BUSINESS = 2; //商铺
    public static final int PROPERTY_TYPE_OFFICE = 3;//写字楼

    private int estateID;
    private String estateName;
    private String estateAddress;
    /**
     * Prices are kept as received strings; showAveragePrice and showMinPrice are separate flags,
     * and nothing here checks them against the strings.
     */
    private String averagePrice;//均价
    private String RoomMinPrice;//最低价格
    @JSONField(name = "ShowAveragePrice")
    private boolean showAveragePrice;
    @JSONField(name = "ShowMinPrice")
    private boolean showMinPrice;
    /**
     * isFavorited()/setFavorited() would yield the key favorited, so the annotation fixes it to
     * IsFavorited.
     */
    @JSONField(name = "IsFavorited")
    private boolean isFavorited;
    /**
     * Separate from the raw price strings; may be null, and no getter here reads into it.
     */
    private PriceInfo priceInfo;
    private int propertyTypeID;//物业类型id 1：新房；2：商铺；3：写字楼
    private String propertyTypeName;
    private String defaultImageUrl;//图片地址
    @JSONField(name = "HasActivity")
    private boolean hasActivity;//是否有活动
    @JSONField(name = "HasProduct")
    private boolean hasProduct;//是否有产品
    @JSONField(name = "HasExternalEstate")
    private boolean hasExternalEstate;//是否有外部楼盘
    private String ActivityTitle;//活动标题
    private String RoomAndSaleStatus;//卖房情况
    private String EstateEvaluationWebPageUrl;//楼盘评测网页地址

    /**
     * Returned as set; this class does not build it from the report.
     */
    public String getEstateEvaluationWebPageUrl() {
        return EstateEvaluationWebPageUrl;
    }

    public void setEstateEvaluationWebPageUrl(String estateEvaluationWebPageUrl) {
        EstateEvaluationWebPageUrl = estateEvaluationWebPageUrl;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public String getRoomAndSaleStatus() {
        return RoomAndSaleStatus;
    }

    public void setRoomAndSaleStatus(String roomAndSaleStatus) {
        RoomAndSaleStatus = roomAndSaleStatus;
    }

    public String getRoomMinPrice() {
        return RoomMinPrice;
    }

    public void setRoomMinPrice(String roomMinPrice) {
        RoomMinPrice = roomMinPrice;
    }

    private String estateArea;
    /**
     * Feeds getTags; a null or empty list there yields an empty string.
     */
    private List<String> tagNames;
    private String analystName;
    /**
     * Holds the nested evaluation report; null unless set, and nothing here copies its fields into
     * this model.
     */
    private EstateEvaluationReport report;


    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public int getEstateID() {
        return estateID;
    }

    public void setEstateID(int estateID) {
        this.estateID = estateID;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public boolean isShowAveragePrice() {
        return showAveragePrice;
    }

    public void setShowAveragePrice(boolean showAveragePrice) {
        this.showAveragePrice = showAveragePrice;
    }

    public boolean isShowMinPrice() {
        return showMinPrice;
    }

    public void setShowMinPrice(boolean showMinPrice) {
        this.showMinPrice = showMinPrice;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public String getEstateArea() {
        return estateArea;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public int getPropertyTypeID() {
        return propertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.propertyTypeID = propertyTypeID;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public EstateEvaluationReport getReport() {
        return report;
    }

    public void setReport(EstateEvaluationReport report) {
        this.report = report;
    }

    /**
     * Joins tags in list order and appends three spaces after each one, including the last; for
     * example ["A","B"] gives "A   B   ". A null or empty list returns an empty string, never
     * null.
     */
    public String getTags() {
        List<String> tags = getTagNames();
        StringBuilder tempBuilder = new StringBuilder("");
        // The null test runs first, so isEmpty is never called on a null list.
        if(tags!= null && !tags.isEmpty() && tags.size()>0){
            for(int i =0;i<tags.size();i++){
                // StringBuilder appends a null element as the text null.
                tempBuilder.append(tags.get(i));
                tempBuilder.append("   ");
            }
        }
        return tempBuilder.toString();
    }

    /**
     * Maps the stored id to a fixed label: 1 gives 新房, 2 gives 商铺, 3 gives 写字楼. Any other value,
     * including the default 0, gives an empty string.
     */
    public String getPropertyType() {
        // Reads through the getter, so a subclass overriding getPropertyTypeID changes the label
        // too.
        int tempPropertyType = getPropertyTypeID();
        switch (tempPropertyType) {
            case PROPERTY_TYPE_NEW_ESTATE:
                return "新房";
            case PROPERTY_TYPE_BUSINESS:
                return "商铺";
            case PROPERTY_TYPE_OFFICE:
                return "写字楼";
            default:
                return "";
        }
    }

    public boolean isHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(boolean hasProduct) {
        this.hasProduct = hasProduct;
    }

    public boolean isHasExternalEstate() {
        return hasExternalEstate;
    }

    public void setHasExternalEstate(boolean hasExternalEstate) {
        this.hasExternalEstate = hasExternalEstate;
    }
}
