/*
 * Holds one main floor-plan entry as a description string and an area string; HouseDetailBasicInfo
 * keeps a list of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/** 主力户型 */
public class HouseDetailBasicInfoMajorHouseType implements Serializable {

	/** 户型描述 */
	private String HouseTypeDescription;
	/** 建筑面积 */
	private String BuildArea;

	public String getHouseTypeDescription() {
		return HouseTypeDescription;
	}

	public void setHouseTypeDescription(String houseTypeDescription) {
		HouseTypeDescription = houseTypeDescription;
	}

	/**
	 * The area is a String, so any units or ranges in it stay as text; nothing here parses it.
	 */
	public String getBuildArea() {
		return BuildArea;
	}

	public void setBuildArea(String buildArea) {
		BuildArea = buildArea;
	}
}
