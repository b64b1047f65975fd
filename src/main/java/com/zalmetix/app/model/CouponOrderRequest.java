/*
 * Builds the body of a coupon order submission. It is a serializable bean whose getters carry
 * fastjson @JSONField names, so keys such as EstateID and BuyerName keep their capitalised
 * spelling. Setters are plain and unannotated, and nothing here validates the buyer's details or
 * the amounts.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CouponOrderRequest implements Serializable {
	private int EstateID;
	/**
	 * Boxed Integer so it can be null, unlike the int EstateID and UserID, which read as 0 when
	 * unset. Under fastjson's default settings a null value is left out of the output.
	 */
	private Integer ActivityID;
	private String CouponsTitle;
	private double OrderAmount;
	private double ReduceRate;
	private double ReduceAmount;
	private String BuyerName;
	private String Cellphone;
	private String IDNumber;
	private String IDImageName;
	/**
	 * CompanyCode and SiteCode are Strings here, while CouponOrderInfo holds CompanyCode as an
	 * int.
	 */
	private String CompanyCode;
	private String SiteCode;
	private int UserID;
	private String SerialNumber;
	/**
	 * RegistrationID is a String here but an int in CouponBasicInfo, so copying it across needs a
	 * conversion.
	 */
	private String RegistrationID;

	public String getRegistrationID() {
		return RegistrationID;
	}

	public void setRegistrationID(String registrationID) {
		RegistrationID = registrationID;
	}

	@JSONField(name = "SerialNumber")
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	@JSONField(name = "EstateID")
	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		ActivityID = activityID;
	}

	@JSONField(name = "CouponsTitle")
	public String getCouponsTitle() {
		return CouponsTitle;
	}

	public void setCouponsTitle(String couponsTitle) {
		CouponsTitle = couponsTitle;
	}

	@JSONField(name = "OrderAmount")
	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	/**
	 * ReduceRate and ReduceAmount are sent as the stored doubles, with no rounding here.
	 */
	@JSONField(name = "ReduceRate")
	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double reduceRate) {
		ReduceRate = reduceRate;
	}

	@JSONField(name = "ReduceAmount")
	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	@JSONField(name = "BuyerName")
	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	@JSONField(name = "Cellphone")
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	@JSONField(name = "IDNumber")
	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	@JSONField(name = "IDImageName")
	public String getIDImageName() {
		return IDImageName;
	}

	public void setIDImageName(String IDImageName) {
		this.IDImageName = IDImageName;
	}

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	@JSONField(name = "CompanyCode")
	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	@JSONField(name = "SiteCode")
	public String getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(String siteCode) {
		SiteCode = siteCode;
	}
}
