/*
 * Says whether an order can be paid online and offline. The field annotations pin the JSON keys to
 * IsSupportOnlinePayment and IsSupportOfflinePayment, and a flag absent from the input stays
 * false, which reads as unsupported.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderPaymentInfo implements Serializable{
	
	@JSONField(name = "IsSupportOnlinePayment")
	private boolean isSupportOnlinePayment;
	@JSONField(name = "IsSupportOfflinePayment")
	private boolean isSupportOfflinePayment;
	
	public boolean isSupportOnlinePayment() {
		return isSupportOnlinePayment;
	}
	public void setSupportOnlinePayment(boolean isSupportOnlinePayment) {
		this.isSupportOnlinePayment = isSupportOnlinePayment;
	}
	public boolean isSupportOfflinePayment() {
		return isSupportOfflinePayment;
	}
	public void setSupportOfflinePayment(boolean isSupportOfflinePayment) {
		this.isSupportOfflinePayment = isSupportOfflinePayment;
	}
}
