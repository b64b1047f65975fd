/*
 * Request body to cancel one order, identified by OrderId and OrderType under those exact JSON
 * keys. Both default to 0 when not set.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrdersCancelRequest implements Serializable {

	private int OrderId;
	private int OrderType;

	@JSONField(name = "OrderType")
	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	@JSONField(name = "OrderId")
	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

}
