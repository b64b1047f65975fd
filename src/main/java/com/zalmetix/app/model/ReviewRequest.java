/*
 * Carries the fields sent when a user submits a review of an estate. Each getter has a fastjson
 * JSONField annotation that fixes the output key to the capitalised field name. Every value is a
 * wrapper type, so any field can be left null.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 请求提交点评
 *
 */
public class ReviewRequest implements Serializable{

	/**
	 * Wrapper types let a field stay null until it is set, where a primitive would silently
	 * default to 0 or false. The five score fields follow the same pattern.
	 */
	private Integer EstateID;// 楼盘编号
	private Boolean IsAnonymous;// 是否匿名
	private String Comments;// 点评详情
	private Integer PurchaseIntentionID;// 购买意愿
	private Integer AreaReviewScore;// 区域评分
	private Integer PriceReviewScore;// 单价评分
	private Integer HouseTypeReviewScore;// 户型评分
	private Integer FacilityReviewScore;// 配套评分
	private Integer EnvironmentReviewScore;// 环境评分
	
	/**
	 * Without this annotation, fastjson would derive the key from the getter name, for example
	 * estateID. The annotation pins it to EstateID. Each later getter does the same for its own
	 * field.
	 */
	@JSONField(name = "EstateID")
	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	@JSONField(name = "IsAnonymous")
	public Boolean getIsAnonymous() {
		return IsAnonymous;
	}
	public void setIsAnonymous(Boolean isAnonymous) {
		IsAnonymous = isAnonymous;
	}
	@JSONField(name = "Comments")
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	@JSONField(name = "PurchaseIntentionID")
	public Integer getPurchaseIntentionID() {
		return PurchaseIntentionID;
	}
	public void setPurchaseIntentionID(Integer purchaseIntentionID) {
		PurchaseIntentionID = purchaseIntentionID;
	}
	@JSONField(name = "AreaReviewScore")
	public Integer getAreaReviewScore() {
		return AreaReviewScore;
	}
	public void setAreaReviewScore(Integer areaReviewScore) {
		AreaReviewScore = areaReviewScore;
	}
	@JSONField(name = "PriceReviewScore")
	public Integer getPriceReviewScore() {
		return PriceReviewScore;
	}
	public void setPriceReviewScore(Integer priceReviewScore) {
		PriceReviewScore = priceReviewScore;
	}
	@JSONField(name = "HouseTypeReviewScore")
	public Integer getHouseTypeReviewScore() {
		return HouseTypeReviewScore;
	}
	public void setHouseTypeReviewScore(Integer houseTypeReviewScore) {
		HouseTypeReviewScore = houseTypeReviewScore;
	}
	@JSONField(name = "FacilityReviewScore")
	public Integer getFacilityReviewScore() {
		return FacilityReviewScore;
	}
	public void setFacilityReviewScore(Integer facilityReviewScore) {
		FacilityReviewScore = facilityReviewScore;
	}
	@JSONField(name = "EnvironmentReviewScore")
	public Integer getEnvironmentReviewScore() {
		return EnvironmentReviewScore;
	}
	public void setEnvironmentReviewScore(Integer environmentReviewScore) {
		EnvironmentReviewScore = environmentReviewScore;
	}
	

}
