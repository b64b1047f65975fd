/*
 * Holds one sale activity's data: title, start and end dates, estate details, pricing, discount,
 * applicant count, company and site codes, image URL and remaining milliseconds. Access is through
 * plain getters and setters with no logic, and Serializable lets the whole object be put into an
 * Intent or Bundle.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ActivityModel implements Serializable {
	/**
	 * Numeric and flag fields are boxed types, so an unset value is null. Unboxing one into an int
	 * or boolean throws NullPointerException, so check for null first.
	 */
	private Integer ActivityID;
	private String ActivityTitle;
	/**
	 * Start and end dates stay as raw strings. Nothing here parses them or checks their format.
	 */
	private String StartDate;
	private String EndDate;
	private Integer EstateID;

	private Integer PropertyTypeID;
	private String EstateName;
	private String EstateTitle;
	private String SecondDomainName;
	private String TagNames;
	private Integer RoomStatus;
	private Integer SaleStatus;
	private String EstateAreaName;

	private Integer AveragePrice;// 平均单价

	private Integer RoomMinPrice;
	/**
	 * Being a Boolean object, this flag has three states: true, false, or null when never set.
	 */
	private Boolean IsDefaultPrice;

	/**
	 * SalesAmount, ReduceAmount and ReduceRate are stored as given. No code here derives one from
	 * another or keeps them consistent.
	 */
	private Integer SalesAmount;
	private Integer ReduceAmount;
	private Double ReduceRate;
	private Integer ApplyQuantity;// 申请认购数量 -- 参与购买人数
	private Integer CompanyCode;// 公司ID

	private Integer SiteCode;

	private String ActivityImageUrl;

	/**
	 * The only primitive field, so unlike the others it reads 0 rather than null when never set.
	 */
	private long LeftMilliSeconds;
	
	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		ActivityID = activityID;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		ActivityTitle = activityTitle;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getEstateTitle() {
		return EstateTitle;
	}

	public void setEstateTitle(String estateTitle) {
		EstateTitle = estateTitle;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}

	public String getTagNames() {
		return TagNames;
	}

	public void setTagNames(String tagNames) {
		TagNames = tagNames;
	}

	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer roomStatus) {
		RoomStatus = roomStatus;
	}

	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer saleStatus) {
		SaleStatus = saleStatus;
	}

	public String getEstateAreaName() {
		return EstateAreaName;
	}

	public void setEstateAreaName(String estateAreaName) {
		EstateAreaName = estateAreaName;
	}

	public Integer getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(Integer averagePrice) {
		AveragePrice = averagePrice;
	}

	public Integer getRoomMinPrice() {
		return RoomMinPrice;
	}

	public void setRoomMinPrice(Integer roomMinPrice) {
		RoomMinPrice = roomMinPrice;
	}

	/**
	 * May return null, so guard before using it in a condition.
	 */
	public Boolean getIsDefaultPrice() {
		return IsDefaultPrice;
	}

	public void setIsDefaultPrice(Boolean isDefaultPrice) {
		IsDefaultPrice = isDefaultPrice;
	}

	public Integer getSalesAmount() {
		return SalesAmount;
	}

	public void setSalesAmount(Integer salesAmount) {
		SalesAmount = salesAmount;
	}

	public Integer getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(Integer reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	/**
	 * The only floating-point field. It may return null like the other boxed getters.
	 */
	public Double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(Double reduceRate) {
		ReduceRate = reduceRate;
	}

	public Integer getApplyQuantity() {
		return ApplyQuantity;
	}

	public void setApplyQuantity(Integer applyQuantity) {
		ApplyQuantity = applyQuantity;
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

	public String getActivityImageUrl() {
		return ActivityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		ActivityImageUrl = activityImageUrl;
	}

	/**
	 * Returns the stored count as is. Nothing here counts it down over time.
	 */
	public long getLeftMilliSeconds() {
		return LeftMilliSeconds;
	}

	public void setLeftMilliSeconds(long leftMilliSeconds) {
		LeftMilliSeconds = leftMilliSeconds;
	}

	
}
