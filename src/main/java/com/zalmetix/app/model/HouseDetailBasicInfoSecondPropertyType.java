/*
 * Holds one second-level property type as an ID and a name, both strings, in the same shape as the
 * first-level type class.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 二级物业类型
 * 
 */
public class HouseDetailBasicInfoSecondPropertyType implements Serializable {

	/** 物业类型ID */
	private String PropertyTypeID;

	/** 物业名称 */
	private String PropertyTypeName;

	/**
	 * The ID is a String, not the Integer type HouseDetailBasicInfo uses for PropertyTypeID.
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
