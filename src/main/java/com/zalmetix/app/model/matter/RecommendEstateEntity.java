/*
 * Summary of one estate for recommendation: name, property type ID, estate ID, cover image name
 * and a user ID.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class RecommendEstateEntity implements Serializable {
	private String EstateName;
	private int PropertyTypeID;
	private int EstateID;
	/**
	 * Stored exactly as given, and nothing here turns it into a path or address.
	 */
	private String CoverImageName;
	/**
	 * Spelled UserId with a lower-case d, unlike the UserID fields elsewhere, so its accessors are
	 * getUserId and setUserId.
	 */
	private int UserId;
	public void setEstateName(String estateName) {
		this.EstateName = estateName;
	}
	public void setPropertyTypeID(int propertyTypeID) {
		this.PropertyTypeID = propertyTypeID;
	}
	public void setEstateID(int estateID) {
		this.EstateID = estateID;
	}
	public void setCoverImageName(String coverImageName) {
		this.CoverImageName = coverImageName;
	}
	public String getEstateName() {
		return EstateName;
	}
	public int getPropertyTypeID() {
		return PropertyTypeID;
	}
	public int getEstateID() {
		return EstateID;
	}
	public String getCoverImageName() {
		return CoverImageName;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}

}
