/*
 * Holds one buyer's house-hunting request as shown on a find-house page: a request ID, budget and
 * intention text, the business type, a page URL and the chosen trading areas. The lists come in
 * two shapes. Room types and intention tags are single strings that have to be split by the
 * reader; for example, "三室一厅、两室一厅" split on "、" gives two room types. Trading areas, by contrast,
 * arrive already as TradingAreaModel objects.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;
import java.util.List;

/**
 * 找房页信息
 */
public class UsedFindHouseInfoModel implements Serializable {

    /**
     * 需求id
     */
    private int BuyHouseId; //需求id

    /**
     * 购房预算，如：1000万以上
     */
    private String BudgetRange;

    /**
     * 户型列表，如三室一厅,多个"、"分割
     */
    private String HouseTypeList; //户型列表

    /**
     * 意向，如：投资,多个","分割
     */
    private String InterntionTagList;

    /**
     * 意向说明
     */
    private String InterntionRemark;

    /**
     * 业务类型：1，新房；2，二手
     */
    private int BusinessType;

    /**
     * 委托页url
     */
    private String WapUrl;

    /**
     * 交易区域列表，如：美术馆,美兰湖
     */
    private List<TradingAreaModel> TradingAreaList;

    public int getBuyHouseId() {
        return BuyHouseId;
    }

    public void setBuyHouseId(int buyHouseId) {
        BuyHouseId = buyHouseId;
    }

    public String getBudgetRange() {
        return BudgetRange;
    }

    public void setBudgetRange(String budgetRange) {
        BudgetRange = budgetRange;
    }

    public String getHouseTypeList() {
        return HouseTypeList;
    }

    public void setHouseTypeList(String houseTypeList) {
        HouseTypeList = houseTypeList;
    }

    /**
     * The accessor names keep the field's spelling Interntion, so renaming them changes the bean
     * property name.
     */
    public String getInterntionTagList() {
        return InterntionTagList;
    }

    public void setInterntionTagList(String interntionTagList) {
        InterntionTagList = interntionTagList;
    }

    public String getInterntionRemark() {
        return InterntionRemark;
    }

    public void setInterntionRemark(String interntionRemark) {
        InterntionRemark = interntionRemark;
    }

    /**
     * BusinessType here is an int, whereas UsedHouseInfoModel stores its BusinessType as a String
     * with a different code set.
     */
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

    public List<TradingAreaModel> getTradingAreaList() {
        return TradingAreaList;
    }

    public void setTradingAreaList(List<TradingAreaModel> tradingAreaList) {
        TradingAreaList = tradingAreaList;
    }
}
