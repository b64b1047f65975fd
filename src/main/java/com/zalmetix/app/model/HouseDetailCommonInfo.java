/*
 * Holds four fields, estate ID, property type ID, sales phone number and estate name, each stored
 * and returned unchanged. The same data also appears in HouseDetailBasicInfo, but no code here
 * links the two classes.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 房源详情通用信息
 */
public class HouseDetailCommonInfo implements Serializable {

	/**
	 * All four fields are boxed or String, so each one is null until its setter is called.
	 */
	private Integer EstateID;

	public String getSalesPhoneNumber() {
		return salesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		this.salesPhoneNumber = salesPhoneNumber;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	/**
	 * Lower-case field names here, unlike the capitalised EstateID and PropertyTypeID; the
	 * accessors use the same pattern as the other classes.
	 */
	private String salesPhoneNumber;

	private String estateName;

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

	private Integer PropertyTypeID;
}
