/*
 * Models one order's full detail as read from JSON: top-level payment, status and estate fields,
 * plus three nested objects. BuyerInfo describes the purchaser, CouponInfo the discount and
 * ProductSubscribeInfo the product and order totals. Every member is a plain getter/setter pair
 * with no validation or derived values, so each total and description is exactly what was
 * supplied. The nested types are non-static inner classes, so each instance belongs to an
 * enclosing OrderDetail, and Java serialization of one also writes that outer object.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderDetail implements Serializable {

	/**
	 * Held as an int here, whereas the list item MyOrderInfo.OrderInfo stores orderID as a String,
	 * so passing an id between the two needs a conversion.
	 */
	private int orderID;
	/**
	 * The annotation keeps the is-prefix in the JSON key isAllowPayOrder. Without it, fastjson
	 * would name the key allowPayOrder after the is-getter.
	 */
	@JSONField(name = "isAllowPayOrder")
	private boolean isAllowPayOrder;
	/**
	 * Same pinning: the key stays isAllowVoidOrder instead of allowVoidOrder.
	 */
	@JSONField(name = "isAllowVoidOrder")
	private boolean isAllowVoidOrder;
	/**
	 * A double amount, subject to floating-point rounding. Nothing here ties it to
	 * subscribeTotalAmount or reduceAmount, so any relation between them comes only from the data.
	 */
	private double orderAmount;
	/**
	 * These nested objects stay null when absent from the input, so check each one before reading
	 * its fields.
	 */
	private BuyerInfo buyerInfo;
	private CouponInfo couponInfo;
	private ProductSubscribeInfo productSubscribeInfo;
	/**
	 * A long, like the same field in MyOrderInfo.OrderInfo, so values copy between them without
	 * narrowing.
	 */
	private long productLockTime;
	private String orderDate;
	private int type;
	private String paySerialNo;
	private int orderStatus;
	private String paidDate;
	private int paidType;
	/**
	 * Ready-made text that sits beside the orderStatus and paidType codes. The class does not
	 * derive one from the other, so they can disagree if set separately.
	 */
	private String orderStatusDescription;
	private String paidTypeDescription;
	private String estateName;
	private String estateImage;
	private int estateID;
	private String estateSecondDomainName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getPaidType() {
		return paidType;
	}

	public void setPaidType(int paidType) {
		this.paidType = paidType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getPaidDate() {
		return paidDate;
	}

	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}

	public String getPaySerialNo() {
		return paySerialNo;
	}

	public void setPaySerialNo(String paySerialNo) {
		this.paySerialNo = paySerialNo;
	}

	public long getProductLockTime() {
		return productLockTime;
	}

	public void setProductLockTime(long productLockTime) {
		this.productLockTime = productLockTime;
	}

	public String getOrderStatusDescription() {
		return orderStatusDescription;
	}

	public void setOrderStatusDescription(String orderStatusDescription) {
		this.orderStatusDescription = orderStatusDescription;
	}

	public String getPaidTypeDescription() {
		return paidTypeDescription;
	}

	public void setPaidTypeDescription(String paidTypeDescription) {
		this.paidTypeDescription = paidTypeDescription;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public String getEstateImage() {
		return estateImage;
	}

	public void setEstateImage(String estateImage) {
		this.estateImage = estateImage;
	}

	public int getEstateID() {
		return estateID;
	}

	public void setEstateID(int estateID) {
		this.estateID = estateID;
	}

	public String getEstateSecondDomainName() {
		return estateSecondDomainName;
	}

	public void setEstateSecondDomainName(String estateSecondDomainName) {
		this.estateSecondDomainName = estateSecondDomainName;
	}

	public BuyerInfo getBuyerInfo() {
		return buyerInfo;
	}

	public void setBuyerInfo(BuyerInfo buyerInfo) {
		this.buyerInfo = buyerInfo;
	}

	public CouponInfo getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(CouponInfo couponInfo) {
		this.couponInfo = couponInfo;
	}

	public ProductSubscribeInfo getProductSubscribeInfo() {
		return productSubscribeInfo;
	}

	public void setProductSubscribeInfo(
			ProductSubscribeInfo productSubscribeInfo) {
		this.productSubscribeInfo = productSubscribeInfo;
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

	/**
	 * Amounts for the subscribed product. Per the field comments, productTotalAmount is the
	 * product's discounted original price and subscribeTotalAmount is the order total.
	 */
	public class ProductSubscribeInfo implements Serializable {
		private int productID;
		private double productTotalAmount;// 产品折后原价格
		private double subscribeTotalAmount;// 订单总金额
		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public double getProductTotalAmount() {
			return productTotalAmount;
		}

		public void setProductTotalAmount(double productTotalAmount) {
			this.productTotalAmount = productTotalAmount;
		}

		public double getSubscribeTotalAmount() {
			return subscribeTotalAmount;
		}

		public void setSubscribeTotalAmount(double subscribeTotalAmount) {
			this.subscribeTotalAmount = subscribeTotalAmount;
		}

		public int getProductID() {
			return productID;
		}

		public void setProductID(int productID) {
			this.productID = productID;
		}
	}

	/**
	 * Holds the discount both as a rate and as an amount. Neither is computed from the other, so a
	 * 0 rate with a non-zero amount is possible.
	 */
	public class CouponInfo implements Serializable {
		private double reduceRate;// 优惠比例
		private double reduceAmount;// 优惠金额
		private String description;// 使用优惠券说明

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public double getReduceRate() {
			return reduceRate;
		}

		public void setReduceRate(double reduceRate) {
			this.reduceRate = reduceRate;
		}

		public double getReduceAmount() {
			return reduceAmount;
		}

		public void setReduceAmount(double reduceAmount) {
			this.reduceAmount = reduceAmount;
		}

	}

	/**
	 * Purchaser identity: phone, name, ID number and the name of an ID photo. These are personal
	 * data and travel with any serialized OrderDetail.
	 */
	public class BuyerInfo implements Serializable {
		private String cellPhone;// 手机
		private String buyerName;// 姓名
		private String IDNumber;// 身份证号
		private String IDImageName;// 证件照

		public String getBuyerName() {
			return buyerName;
		}

		public void setBuyerName(String buyerName) {
			this.buyerName = buyerName;
		}

		public String getCellPhone() {
			return cellPhone;
		}

		public void setCellPhone(String cellPhone) {
			this.cellPhone = cellPhone;
		}

		public String getIDNumber() {
			return IDNumber;
		}

		public void setIDNumber(String idNumber) {
			IDNumber = idNumber;
		}

		public String getIDImageName() {
			return IDImageName;
		}

		public void setIDImageName(String idImageName) {
			IDImageName = idImageName;
		}
	}
}
