/*
 * Holds one hot search keyword: its text, target URL, sort order, active flag, client/company/site
 * codes, property type, a transaction count and a numeric keyword id. HomeModel keeps three
 * separate lists of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HotKeyword implements Serializable {

    /**
     * All these are boxed, so a value missing from the data stays null; unbox only after a null
     * check.
     */
    private Integer PropertyTypeID;
    private String Keyword;
    private String TargetUrl;
    private Integer SortIndex;
    /**
     * Boxed Boolean: getIsActive can return null, and using it directly in a condition then throws
     * NullPointerException.
     */
    private Boolean IsActive;
    private Integer ClientType;
    private Integer CompanyCode;
    private Integer SiteCode;

    /**
     * These accessors appear before their field; the order of declarations does not matter in
     * Java.
     */
    public Integer getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(Integer transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    private Integer TransactionNumber;
    /**
     * Unlike the other fields, a primitive int with a lower-case name, so it reads 0 when unset
     * instead of null.
     */
    private int keywordId;

    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public Integer getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        SortIndex = sortIndex;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean isActive) {
        IsActive = isActive;
    }

    public Integer getClientType() {
        return ClientType;
    }

    public void setClientType(Integer clientType) {
        ClientType = clientType;
    }

    public Integer getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Integer companyCode) {
        CompanyCode = companyCode;
    }

    public Integer getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(Integer siteCode) {
        SiteCode = siteCode;
    }

    public int getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }
}
