/*
 * One deal record for an estate: the buyer's phone, the signing date as text, and the total price.
 * Each value is only stored and returned.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 楼盘成交记录条目
 *
 */
public class SalesRecordList implements Serializable{
	private String CellPhone;// 购房者电话
	private String OrderDate;// 签约时间
	/**
	 * A double, so the amount is held as binary floating point, not an exact decimal.
	 */
	private double OrderAmount;// 签约总价
	public String getCellPhone() {
		return CellPhone;
	}
	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public double getOrderAmount() {
		return OrderAmount;
	}
	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}
	

}
