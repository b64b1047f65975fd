/*
 * Holds a single user review of an estate as a serializable bean. It carries the reviewer's
 * identity and avatar, an anonymity flag, the comment text, an overall score, an average and
 * per-aspect scores, the reviewer's purchase intention as both an ID and a description, an entry
 * date and a percent. Every one of the twenty fields has exactly one plain getter and setter, with
 * no validation or defaults, so unset fields read back as null. HouseDetailModel keeps a list of
 * these as its reviews.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HouseDetailReviewsInfo implements Serializable {

	private Integer ReviewID;
	private Integer UserID;
	/**
	 * The anonymity flag is an Integer, not a Boolean, so callers test its numeric value and must
	 * handle null. Both RealName and UserName are stored, and this class does not choose which one
	 * to show.
	 */
	private Integer IsAnonymous;
	private String RealName;
	private String UserName;
	private String Comments;
	/**
	 * The overall total and the average are stored separately, and neither is computed from the
	 * per-aspect scores here, so they can disagree with them.
	 */
	private Double TotalReviewScore;
	private Double AvgScore;
	private Double EnvironmentReviewScore;
	/**
	 * The house-type and area scores are Integer, while the other aspect scores are Double.
	 * Comparing across them with equals fails even for equal amounts: Integer 4 equals Double 4.0
	 * is false, so convert to a common type first.
	 */
	private Integer HouseTypeReviewScore;
	private Integer AreaReviewScore;
	private Double PriceReviewScore;
	private Double FacilityReviewScore;
	private String PurchaseIntentionDescription;
	private Integer PurchaseIntentionID;
	private Integer EstateID;
	/**
	 * The entry date is kept as the string it arrived as, and nothing here parses or checks its
	 * format.
	 */
	private String InDate;
	private String AvatarImage;
	/**
	 * The avatar is held both as an image value and as a separate name, and the two setters are
	 * independent, so nothing keeps them matching.
	 */
	private String AvatarImageName;
	private Integer Percent;

	public String getAvatarImage() {
		return AvatarImage;
	}

	public void setAvatarImage(String avatarImage) {
		AvatarImage = avatarImage;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getAvatarImageName() {
		return AvatarImageName;
	}

	public void setAvatarImageName(String avatarImageName) {
		AvatarImageName = avatarImageName;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public Double getTotalReviewScore() {
		return TotalReviewScore;
	}

	public void setTotalReviewScore(Double totalReviewScore) {
		TotalReviewScore = totalReviewScore;
	}

	public Double getEnvironmentReviewScore() {
		return EnvironmentReviewScore;
	}

	public void setEnvironmentReviewScore(Double environmentReviewScore) {
		EnvironmentReviewScore = environmentReviewScore;
	}

	public String getPurchaseIntentionDescription() {
		return PurchaseIntentionDescription;
	}

	/**
	 * Stores the description text only, and does not update PurchaseIntentionID, so the ID and the
	 * description can drift apart if only one is set.
	 */
	public void setPurchaseIntentionDescription(
			String purchaseIntentionDescription) {
		PurchaseIntentionDescription = purchaseIntentionDescription;
	}

	public Integer getAreaReviewScore() {
		return AreaReviewScore;
	}

	public void setAreaReviewScore(Integer areaReviewScore) {
		AreaReviewScore = areaReviewScore;
	}

	public Integer getHouseTypeReviewScore() {
		return HouseTypeReviewScore;
	}

	public void setHouseTypeReviewScore(Integer houseTypeReviewScore) {
		HouseTypeReviewScore = houseTypeReviewScore;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public Integer getUserID() {
		return UserID;
	}

	public void setUserID(Integer userID) {
		UserID = userID;
	}

	public Integer getPurchaseIntentionID() {
		return PurchaseIntentionID;
	}

	public void setPurchaseIntentionID(Integer purchaseIntentionID) {
		PurchaseIntentionID = purchaseIntentionID;
	}

	public Integer getIsAnonymous() {
		return IsAnonymous;
	}

	public void setIsAnonymous(Integer isAnonymous) {
		IsAnonymous = isAnonymous;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public Double getPriceReviewScore() {
		return PriceReviewScore;
	}

	public void setPriceReviewScore(Double priceReviewScore) {
		PriceReviewScore = priceReviewScore;
	}

	public Integer getReviewID() {
		return ReviewID;
	}

	public void setReviewID(Integer reviewID) {
		ReviewID = reviewID;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public Double getFacilityReviewScore() {
		return FacilityReviewScore;
	}

	public void setFacilityReviewScore(Double facilityReviewScore) {
		FacilityReviewScore = facilityReviewScore;
	}

	public Double getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(Double avgScore) {
		AvgScore = avgScore;
	}

	public Integer getPercent() {
		return Percent;
	}

	public void setPercent(Integer percent) {
		Percent = percent;
	}

}
