/*
 * Pairs an estate id with its sales office address. The id is a boxed Integer, so it can be null,
 * and auto-unboxing a null to int throws NullPointerException.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class OrderEstateInfo implements Serializable {
	
	private Integer EstateID;
	private String SalesOfficeAddress;
	
	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	public String getSalesOfficeAddress() {
		return SalesOfficeAddress;
	}
	public void setSalesOfficeAddress(String salesOfficeAddress) {
		SalesOfficeAddress = salesOfficeAddress;
	}
}
