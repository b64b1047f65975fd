/*
 * Holds one opening record as three strings, each stored and returned unchanged and null until
 * set; HouseDetailBasicInfo keeps a list of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HouseDetailBasicInfoOpening implements Serializable {

	/** 开盘时间 */
	private String OpeningDate;

	/** 实际开盘时间 */
	private String ActualOpeningDate;

	/** 开盘详细信息 */
	private String OpeningDetail;

	public String getOpeningDate() {
		return OpeningDate;
	}

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	/**
	 * Stored separately from OpeningDate; nothing here derives one from the other or from
	 * HouseDetailBasicInfo's own opening dates.
	 */
	public String getActualOpeningDate() {
		return ActualOpeningDate;
	}

	public void setActualOpeningDate(String actualOpeningDate) {
		ActualOpeningDate = actualOpeningDate;
	}

	public String getOpeningDetail() {
		return OpeningDetail;
	}

	public void setOpeningDetail(String openingDetail) {
		OpeningDetail = openingDetail;
	}

}
