/*
 * Holds one booking activity entry: activity and estate IDs, image name, stepped-discount total,
 * discount rate and amount, display title and optional promotion code. Plain accessors expose the
 * fields, plus one helper that formats the total for display.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 预约活动数据
 */
public class ApartmentOrderActivityItem implements Serializable {
	private int ActivityID;// 活动id------跳转所需参数
	private String ActivityImageName;// 活动图片名称--前面需加ImageDomainName
	/**
	 * The stepped-discount total the formatted getter below reads.
	 */
	private double SalesAmount;// 阶梯优惠后总价
	/**
	 * No formatting helper exists for this rate. Callers render it themselves.
	 */
	private double ReduceRate;
	private double ReduceAmount;// 优惠金额(显示)
	private int EstateID;
	private String EstateName;
	private String DisplayTitle;
	/**
	 * The only boxed field, so it can be null. The other numbers read 0 when unset.
	 */
	private Integer PromotionCodeID;
	
	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public String getActivityImageName() {
		return ActivityImageName;
	}

	public void setActivityImageName(String activityImageName) {
		ActivityImageName = activityImageName;
	}

	public double getSalesAmount() {
		return SalesAmount;
	}

	public void setSalesAmount(double salesAmount) {
		SalesAmount = salesAmount;
	}

	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double reduceRate) {
		ReduceRate = reduceRate;
	}

	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getDisplayTitle() {
		return DisplayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		DisplayTitle = displayTitle;
	}

	public Integer getPromotionCodeID() {
		return PromotionCodeID;
	}

	public void setPromotionCodeID(Integer promotionCodeID) {
		PromotionCodeID = promotionCodeID;
	}

	/**
	 * 获得阶梯优惠后总价, 格式化为两位小数
	 */
	public String getFormatSalesAmount() {
		// Formats with exactly two decimals and no grouping, using the default locale: 1234.5
		// gives "1234.50" and 0 gives "0.00". Some locales print a comma as the decimal mark.
		return String.format("%.2f", getSalesAmount());
	}

}
