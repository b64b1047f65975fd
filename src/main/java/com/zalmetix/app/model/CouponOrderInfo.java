/*
 * Describes one coupon order as a serializable bean: its order and payment state, buyer identity,
 * the estate, property and product it concerns, audit fields and UI strings. Each field has one
 * getter and one setter that store or return it, except IsActive, which has two pairs. No method
 * derives one field from another. Coded values and their Display texts, and the amount before and
 * after the coupon, stay consistent only if whoever fills the object sets them together.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class CouponOrderInfo implements Serializable {
	/**
	 * The order ID is a string, unlike the integer estate and activity IDs alongside it.
	 */
	private String CouponsOrderID;
	/**
	 * Both isActive/setActive and isIsActive/setIsActive touch this one field, so a change made
	 * through either shows in both getters.
	 */
	private boolean IsActive;
	private String RoomNo;
	private String SerialNumber;
	/**
	 * OrderDate, like PaidDate, InDate and LastEditDate, is plain text that is never parsed here.
	 * Comparing two of them as strings orders them by characters, not by time, unless their format
	 * happens to sort that way.
	 */
	private String OrderDate;
	private int EstateID;
	private String EstateName;
	/**
	 * SiteCode is a String here but an int in ConsultantModel; its setter sits apart from its
	 * getter further down.
	 */
	private String SiteCode;
	private int ActivityID;
	private String CouponsTitle;
	/**
	 * OrderAmount and OrderAmountWithCoupons are separate doubles; neither is computed from the
	 * other or from the reduction fields.
	 */
	private double OrderAmount;
	private double OrderAmountWithCoupons;
	/**
	 * ReduceRate and ReduceAmount are ints here but doubles in CouponBasicInfo and
	 * CouponOrderRequest. Moving a value in needs a narrowing cast that truncates toward zero, so
	 * 0.95 becomes 0 and 12.7 becomes 12.
	 */
	private int ReduceRate;
	private int ReduceAmount;
	/**
	 * Each coded value (OrderType, OrderStatus, PaidType and the boolean AccountingStatus) has its
	 * own Display string; setting one never updates its partner.
	 */
	private String OrderType;
	private String OrderTypeDisplay;
	private boolean AccountingStatus;
	private String AccountingStatusDisplay;
	private String OrderStatus;
	private String OrderStatusDisplay;
	private String PaidType;
	private String PaidTypeDisplay;
	private String BuyerName;
	private String Cellphone;
	private String Term;
	/**
	 * The ID number and ID image name are stored as given; no format check or masking happens in
	 * this class.
	 */
	private String IDNumber;
	private String IDImageName;
	/**
	 * Primitive int, like CompanyCode and PropertyTypeID, so it reads as 0 when never set.
	 */
	private int CustomerID;
	private String PaidDate;
	private int PropertyTypeID;
	private String PropertyName;
	private int CompanyCode;
	private String CompanyName;
	/**
	 * UserID is a String here but an int in CouponOrderRequest, so passing it between the two
	 * needs a parse or a toString. Integer.parseInt throws on non-numeric text.
	 */
	private String UserID;
	private String InUser;
	private String InDate;
	private String LastEditUser;
	private String LastEditDate;
	/**
	 * The UI-prefixed strings are held apart from OrderStatus, InDate and LastEditDate and are
	 * never filled from them.
	 */
	private String UIStatus;
	private String UIInDate;
	private String UILastEditDate;
	private String OrderDescription;
	private String UIEstateProduct;
	/**
	 * A total kept as text, unlike ProductTotalAmount, which is a float.
	 */
	private String SubscribeTotalAmount;
	private String ProductSubscribeOrderID;
	private String Unit;
	private String Floor;
	/**
	 * A float keeps about seven significant digits, so large totals lose cents: 1234567.89 is
	 * stored as 1234567.875.
	 */
	private float ProductTotalAmount;
	private String ProductID;
	private String SalesOfficeAddress;

	public String getSalesOfficeAddress() {
		return SalesOfficeAddress;
	}

	public void setSalesOfficeAddress(String salesOfficeAddress) {
		SalesOfficeAddress = salesOfficeAddress;
	}

	public double getOrderAmountWithCoupons() {
		return OrderAmountWithCoupons;
	}

	public void setOrderAmountWithCoupons(double orderAmountWithCoupons) {
		OrderAmountWithCoupons = orderAmountWithCoupons;
	}

	public boolean isActive() {
		return IsActive;
	}

	/**
	 * setActive and setIsActive both write IsActive, so whichever runs last wins.
	 */
	public void setActive(boolean active) {
		IsActive = active;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getOrderDescription() {
		return OrderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		OrderDescription = orderDescription;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductSubscribeOrderID() {
		return ProductSubscribeOrderID;
	}

	public void setProductSubscribeOrderID(String productSubscribeOrderID) {
		ProductSubscribeOrderID = productSubscribeOrderID;
	}

	/**
	 * Returns the float as stored; widening it to double at a call site does not restore digits
	 * lost when it was set.
	 */
	public float getProductTotalAmount() {
		return ProductTotalAmount;
	}

	public void setProductTotalAmount(float productTotalAmount) {
		ProductTotalAmount = productTotalAmount;
	}

	public String getRoomNo() {
		return RoomNo;
	}

	public void setRoomNo(String roomNo) {
		RoomNo = roomNo;
	}

	public void setSiteCode(String siteCode) {
		SiteCode = siteCode;
	}

	public String getSubscribeTotalAmount() {
		return SubscribeTotalAmount;
	}

	public void setSubscribeTotalAmount(String subscribeTotalAmount) {
		SubscribeTotalAmount = subscribeTotalAmount;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public String getUIEstateProduct() {
		return UIEstateProduct;
	}

	public void setUIEstateProduct(String UIEstateProduct) {
		this.UIEstateProduct = UIEstateProduct;
	}

	public String getUIInDate() {
		return UIInDate;
	}

	public void setUIInDate(String UIInDate) {
		this.UIInDate = UIInDate;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCouponsOrderID() {
		return CouponsOrderID;
	}

	public void setCouponsOrderID(String couponsOrderID) {
		CouponsOrderID = couponsOrderID;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public String getCouponsTitle() {
		return CouponsTitle;
	}

	public void setCouponsTitle(String couponsTitle) {
		CouponsTitle = couponsTitle;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	public int getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(int reduceRate) {
		ReduceRate = reduceRate;
	}

	public int getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(int reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getOrderTypeDisplay() {
		return OrderTypeDisplay;
	}

	public void setOrderTypeDisplay(String orderTypeDisplay) {
		OrderTypeDisplay = orderTypeDisplay;
	}

	/**
	 * Because the getter is named isAccountingStatus, bean tools see the property as
	 * accountingStatus.
	 */
	public boolean isAccountingStatus() {
		return AccountingStatus;
	}

	public void setAccountingStatus(boolean accountingStatus) {
		AccountingStatus = accountingStatus;
	}

	public String getSiteCode() {
		return SiteCode;
	}

	public String getUserID() {
		return UserID;
	}

	public String getAccountingStatusDisplay() {
		return AccountingStatusDisplay;
	}

	public void setAccountingStatusDisplay(String accountingStatusDisplay) {
		AccountingStatusDisplay = accountingStatusDisplay;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getOrderStatusDisplay() {
		return OrderStatusDisplay;
	}

	public void setOrderStatusDisplay(String orderStatusDisplay) {
		OrderStatusDisplay = orderStatusDisplay;
	}

	public String getPaidType() {
		return PaidType;
	}

	public void setPaidType(String paidType) {
		PaidType = paidType;
	}

	public String getPaidTypeDisplay() {
		return PaidTypeDisplay;
	}

	public void setPaidTypeDisplay(String paidTypeDisplay) {
		PaidTypeDisplay = paidTypeDisplay;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public String getIDImageName() {
		return IDImageName;
	}

	public void setIDImageName(String IDImageName) {
		this.IDImageName = IDImageName;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public String getPaidDate() {
		return PaidDate;
	}

	public void setPaidDate(String paidDate) {
		PaidDate = paidDate;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public String getPropertyName() {
		return PropertyName;
	}

	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public int getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(int companyCode) {
		CompanyCode = companyCode;
	}

	public String getInUser() {
		return InUser;
	}

	public void setInUser(String inUser) {
		InUser = inUser;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getLastEditUser() {
		return LastEditUser;
	}

	public void setLastEditUser(String lastEditUser) {
		LastEditUser = lastEditUser;
	}

	public String getLastEditDate() {
		return LastEditDate;
	}

	public void setLastEditDate(String lastEditDate) {
		LastEditDate = lastEditDate;
	}

	public boolean isIsActive() {
		return IsActive;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public String getUIStatus() {
		return UIStatus;
	}

	public void setUIStatus(String UIStatus) {
		this.UIStatus = UIStatus;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getUILastEditDate() {
		return UILastEditDate;
	}

	public void setUILastEditDate(String UILastEditDate) {
		this.UILastEditDate = UILastEditDate;
	}
}
