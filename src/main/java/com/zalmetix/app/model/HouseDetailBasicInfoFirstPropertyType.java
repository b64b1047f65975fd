/*
 * Holds one first-level property type as an ID and a name, both plain strings;
 * HouseDetailBasicInfo keeps a list of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/** 一级物业类型 */
public class HouseDetailBasicInfoFirstPropertyType implements Serializable {

	/** 物业类型ID */
	private String PropertyTypeID;
	/** 物业名称 */
	private String PropertyTypeName;

	/**
	 * The ID is a String here, while HouseDetailBasicInfo.PropertyTypeID is an Integer.
	 */
	public String getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(String propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}
}
