/*
 * Models a list of orders as read from JSON. MyOrderInfo pairs an itemList of OrderInfo entries
 * with a ListInfoModel object. OrderInfo holds one order's identifiers, dates, status codes,
 * amount and estate, plus the flags that say whether the order may be paid or voided. All of it is
 * plain getter/setter state with no logic, so values are exactly what the parser or caller put in:
 * unset numbers stay 0, booleans false and references null. OrderInfo is a non-static inner class,
 * so each instance is bound to an enclosing MyOrderInfo, and Java serialization of an entry also
 * writes that outer object.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MyOrderInfo implements Serializable {
	
	/**
	 * Null until set. The class never creates a list or substitutes an empty one, so callers must
	 * check for null as well as for an empty list.
	 */
	private List<OrderInfo> itemList;
	private ListInfoModel listInfo;
	
	public List<OrderInfo> getItemList() {
		return itemList;
	}

	public void setItemList(List<OrderInfo> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	public class OrderInfo implements Serializable {
		private String orderID;
		/**
		 * Pins the JSON key to isAllowVoidOrder. Without it, fastjson would derive the key
		 * allowVoidOrder from the isAllowVoidOrder() getter, which would no longer match this
		 * name.
		 */
		@JSONField(name = "isAllowVoidOrder")
		private boolean isAllowVoidOrder;
		private String orderDate;
		/**
		 * Same key pinning as the void flag: the is-prefix stays in the JSON name isAllowPayOrder.
		 */
		@JSONField(name = "isAllowPayOrder")
		private boolean isAllowPayOrder;
		private int type;
		/**
		 * Held as a long, unlike the int codes around it. Nothing in this class fixes its unit.
		 */
		private long productLockTime;
		private int orderStatus;
		private String inDate;
		private int userID;
		private int paidType;
		/**
		 * The amount is kept as a double, so it carries binary floating-point rounding: 0.1 + 0.2
		 * gives 0.30000000000000004. Round or format it before display or comparison.
		 */
		private double orderAmount;
		private int estateID;
		private String estateName;
		private String lastEditDate;
		private int companyCode;
		private String siteCode;
		private String orderDescription;
		private String orderStatusDescription;//订单状态描述信息
		private String paidTypeDescription;
		public String getSiteCode() {
			return siteCode;
		}
		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}
		public long getProductLockTime() {
			return productLockTime;
		}
		public void setProductLockTime(long productLockTime) {
			this.productLockTime = productLockTime;
		}
		public String getOrderDescription() {
			return orderDescription;
		}
		public void setOrderDescription(String orderDescription) {
			this.orderDescription = orderDescription;
		}
		public String getOrderID() {
			return orderID;
		}
		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}
		public String getOrderDate() {
			return orderDate;
		}
		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getOrderStatus() {
			return orderStatus;
		}
		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}
		public String getInDate() {
			return inDate;
		}
		public void setInDate(String inDate) {
			this.inDate = inDate;
		}
		public int getUserID() {
			return userID;
		}
		public void setUserID(int userID) {
			this.userID = userID;
		}
		public int getPaidType() {
			return paidType;
		}
		public void setPaidType(int paidType) {
			this.paidType = paidType;
		}
		public double getOrderAmount() {
			return orderAmount;
		}
		public void setOrderAmount(double orderAmount) {
			this.orderAmount = orderAmount;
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
		public String getLastEditDate() {
			return lastEditDate;
		}
		public void setLastEditDate(String lastEditDate) {
			this.lastEditDate = lastEditDate;
		}
		public int getCompanyCode() {
			return companyCode;
		}
		public void setCompanyCode(int companyCode) {
			this.companyCode = companyCode;
		}
		public String getOrderStatusDescription() {
			return orderStatusDescription;
		}
		public void setOrderStatusDescription(String orderStatusDescription) {
			this.orderStatusDescription = orderStatusDescription;
		}
		public boolean isAllowPayOrder() {
			return isAllowPayOrder;
		}
		public void setAllowPayOrder(boolean isAllowPayOrder) {
			this.isAllowPayOrder = isAllowPayOrder;
		}
		public boolean isAllowVoidOrder() {
			return isAllowVoidOrder;
		}
		public void setAllowVoidOrder(boolean isAllowVoidOrder) {
			this.isAllowVoidOrder = isAllowVoidOrder;
		}
		public String getPaidTypeDescription() {
			return paidTypeDescription;
		}
		public void setPaidTypeDescription(String paidTypeDescription) {
			this.paidTypeDescription = paidTypeDescription;
		}
		
	}
}
