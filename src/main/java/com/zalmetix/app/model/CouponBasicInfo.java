/*
 * Carries the basic facts of one coupon offer for an estate and activity, with its amounts and a
 * registration, as a serializable bean. The accessors only copy values in and out; no amount is
 * computed or checked here.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class CouponBasicInfo implements Serializable {
	private int EstateID;
	private String EstateName;
	private int ActivityID;
	private String CouponsTitle;
	/**
	 * OrderAmount, ReduceRate and ReduceAmount are doubles here, while CouponOrderInfo stores
	 * ReduceRate and ReduceAmount as int. Copying a value across needs a cast that drops the
	 * fraction, so 9.5 becomes 9.
	 */
	private double OrderAmount;
	private double ReduceRate;
	private double ReduceAmount;
	private String CallName;
	private String CustomerName;
	/**
	 * Primitive int; reads as 0 when unset.
	 */
	private int RegistrationID;

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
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

	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double reduceRate) {
		ReduceRate = reduceRate;
	}

	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	public String getCallName() {
		return CallName;
	}

	public void setCallName(String callName) {
		CallName = callName;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public int getRegistrationID() {
		return RegistrationID;
	}

	public void setRegistrationID(int registrationID) {
		RegistrationID = registrationID;
	}
}
