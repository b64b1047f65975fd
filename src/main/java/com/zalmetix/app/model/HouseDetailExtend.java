/*
 * Holds one estate's aggregate statistics as a serializable bean. It carries the review count, the
 * total review score and its five per-aspect totals, four buyer-attitude counts, a page-view
 * count, and online and offline single-unit lock durations, plus two estate identifiers and two
 * analyser identifiers. Every field is a nullable wrapper with a plain getter and setter, and
 * nothing is validated, derived or defaulted. A field that was never set therefore reads back as
 * null, and auto-unboxing it into an int or double throws NullPointerException. HouseDetailModel
 * holds one instance of this class as its extend part.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HouseDetailExtend implements Serializable {

	private Integer TransactionNumber;
	private Integer EstateID;
	private Integer SupervisorAnalyserID;
	private Integer AnalyserID;
	private Integer UndeterminedCount;//未定购买数量
	private Integer TotalReviewCount; //点评次数
	/**
	 * The totals are Double while TotalReviewCount is Integer, so a caller dividing one by the
	 * other must convert and must check the count for null or zero first. For example, a total of
	 * 45.0 over a count of 10 gives 4.5, but a count of 0 gives Infinity in double arithmetic.
	 */
	private Double TotalReviewScore; //总评得分
	private Double TotalAreaReviewScore;//地段点评得分
	private Double TotalPriceReviewScore;//价格得分
	private Double TotalHouseTypeReviewScore;//户型点评得分
	private Double TotalFacilityReviewScore;//配套点评得分
	private Double TotalEnvironmentReviewScore;//环境点评得分
	private Integer PurchaseCount;//已购买数量
	private Integer PlanedPurchaseCount;//欲购买数量
	private Integer NotInterestedCount;//不感兴趣数量
	private Integer PageViewCount;//访问次数
	/**
	 * Both lock durations are raw Integers, and this class defines no unit for them, so any
	 * conversion to a time span belongs to the caller.
	 */
	private Integer OnlineProductLockTime;//线上单套锁定时长
	private Integer OfflineProductLockTime;//线下单套锁定时长
	
	/**
	 * This identifier is a String, while EstateID is an Integer, so the two cannot be compared or
	 * swapped without conversion.
	 */
	private String FYBEstateID;
	public Integer getTransactionNumber() {
		return TransactionNumber;
	}
	/**
	 * Each setter here assigns without "this" because the parameter differs from the capitalized
	 * field only in the case of its first letter; giving a parameter the field's exact name would
	 * silently assign the parameter to itself.
	 */
	public void setTransactionNumber(Integer transactionNumber) {
		TransactionNumber = transactionNumber;
	}
	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	public Integer getSupervisorAnalyserID() {
		return SupervisorAnalyserID;
	}
	public void setSupervisorAnalyserID(Integer supervisorAnalyserID) {
		SupervisorAnalyserID = supervisorAnalyserID;
	}
	public Integer getAnalyserID() {
		return AnalyserID;
	}
	public void setAnalyserID(Integer analyserID) {
		AnalyserID = analyserID;
	}
	public Integer getTotalReviewCount() {
		return TotalReviewCount;
	}
	public void setTotalReviewCount(Integer totalReviewCount) {
		TotalReviewCount = totalReviewCount;
	}
	public Double getTotalReviewScore() {
		return TotalReviewScore;
	}
	public void setTotalReviewScore(Double totalReviewScore) {
		TotalReviewScore = totalReviewScore;
	}
	public Double getTotalAreaReviewScore() {
		return TotalAreaReviewScore;
	}
	public void setTotalAreaReviewScore(Double totalAreaReviewScore) {
		TotalAreaReviewScore = totalAreaReviewScore;
	}
	public Double getTotalPriceReviewScore() {
		return TotalPriceReviewScore;
	}
	public void setTotalPriceReviewScore(Double totalPriceReviewScore) {
		TotalPriceReviewScore = totalPriceReviewScore;
	}
	public Double getTotalHouseTypeReviewScore() {
		return TotalHouseTypeReviewScore;
	}
	public void setTotalHouseTypeReviewScore(Double totalHouseTypeReviewScore) {
		TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
	}
	public Double getTotalFacilityReviewScore() {
		return TotalFacilityReviewScore;
	}
	public void setTotalFacilityReviewScore(Double totalFacilityReviewScore) {
		TotalFacilityReviewScore = totalFacilityReviewScore;
	}
	public Double getTotalEnvironmentReviewScore() {
		return TotalEnvironmentReviewScore;
	}
	public void setTotalEnvironmentReviewScore(Double totalEnvironmentReviewScore) {
		TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
	}
	public Integer getPurchaseCount() {
		return PurchaseCount;
	}
	public void setPurchaseCount(Integer purchaseCount) {
		PurchaseCount = purchaseCount;
	}
	public Integer getPlanedPurchaseCount() {
		return PlanedPurchaseCount;
	}
	public void setPlanedPurchaseCount(Integer planedPurchaseCount) {
		PlanedPurchaseCount = planedPurchaseCount;
	}
	public Integer getUndeterminedCount() {
		return UndeterminedCount;
	}
	public void setUndeterminedCount(Integer undeterminedCount) {
		UndeterminedCount = undeterminedCount;
	}
	public Integer getNotInterestedCount() {
		return NotInterestedCount;
	}
	public void setNotInterestedCount(Integer notInterestedCount) {
		NotInterestedCount = notInterestedCount;
	}
	public Integer getPageViewCount() {
		return PageViewCount;
	}
	public void setPageViewCount(Integer pageViewCount) {
		PageViewCount = pageViewCount;
	}
	public Integer getOnlineProductLockTime() {
		return OnlineProductLockTime;
	}
	public void setOnlineProductLockTime(Integer onlineProductLockTime) {
		OnlineProductLockTime = onlineProductLockTime;
	}
	public Integer getOfflineProductLockTime() {
		return OfflineProductLockTime;
	}
	public void setOfflineProductLockTime(Integer offlineProductLockTime) {
		OfflineProductLockTime = offlineProductLockTime;
	}
	public String getFYBEstateID() {
		return FYBEstateID;
	}
	/**
	 * The parameter name lower-cases only the first letter of the field name, following the same
	 * case rule as the other setters.
	 */
	public void setFYBEstateID(String fYBEstateID) {
		FYBEstateID = fYBEstateID;
	}
	
}
