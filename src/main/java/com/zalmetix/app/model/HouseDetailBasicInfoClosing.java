/*
 * Holds one closing record as three strings, each stored and returned unchanged and null until
 * set; HouseDetailBasicInfo keeps a list of these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/** 闭盘信息 */
public class HouseDetailBasicInfoClosing implements Serializable {

	/** 闭盘时间 */
	private String ClosingDate;
	/** 实际闭盘时间 */
	private String ActualClosingDate;
	/** 闭盘详细信息 */
	private String ClosingDetail;

	public String getClosingDate() {
		return ClosingDate;
	}

	public void setClosingDate(String closingDate) {
		ClosingDate = closingDate;
	}

	/**
	 * Stored separately from ClosingDate; nothing here derives one from the other.
	 */
	public String getActualClosingDate() {
		return ActualClosingDate;
	}

	public void setActualClosingDate(String actualClosingDate) {
		ActualClosingDate = actualClosingDate;
	}

	public String getClosingDetail() {
		return ClosingDetail;
	}

	public void setClosingDetail(String closingDetail) {
		ClosingDetail = closingDetail;
	}
}
