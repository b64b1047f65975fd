/*
 * Holds one feature tag as an ID string and a name string; HouseDetailBasicInfo keeps a list of
 * these.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/** 特色标签 */
public class HouseDetailBasicInfoTag implements Serializable {
	/** 标签ID */
	private String TagID;
	/** 标签名称 */
	private String TagName;

	/**
	 * Null until set.
	 */
	public String getTagID() {
		return TagID;
	}

	public void setTagID(String tagID) {
		TagID = tagID;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}
}
