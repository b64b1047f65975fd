/*
 * Groups the data for one promotion: an Activity, an EstateModel, a list of sales records, a
 * separate total count and a ListInfoModel. Activity and EstateModel are non-static inner classes,
 * so each instance keeps a hidden reference to an enclosing FavorableDetail and can only be
 * created through one. Java serialization of an inner instance therefore also writes that
 * enclosing object. Every member is a plain accessor, and no value is derived.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class FavorableDetail implements Serializable {

	/**
	 * Dates are kept as strings, the remaining time as a long count of milliseconds, and amounts
	 * and rates as doubles, so nothing in this class converts or compares them.
	 */
	public class Activity implements Serializable {

		private String MobilePageUrl;

		/**
		 * These accessors for activityImageUrl appear before the field is declared; Java allows
		 * members in any order, so moving them changes nothing.
		 */
		public String getActivityImageUrl() {
			return activityImageUrl;
		}

		public void setActivityImageUrl(String activityImageUrl) {
			this.activityImageUrl = activityImageUrl;
		}

		private String title;

		private String startDate;

		private String endDate;

		private String activityImageName;

		private String promotionDescription;
		private String activityImageUrl;

		private String scopeOfApplication;

		private String expirationDate;

		private String usageDescription;

		private String serviceCommitment;

		private int applyQuantity;

		/**
		 * The remaining time is a stored number that no code here counts down, so it changes only
		 * when a caller sets it again.
		 */
		private long leftMilliSeconds;

		/**
		 * This is an int, while EstateModel.averagePrice is a String, so copying a value between
		 * them needs a conversion.
		 */
		private int averagePrice;

		private double salesAmount;

		private double reduceAmount;

		/**
		 * reduceRate is set independently of salesAmount and reduceAmount; nothing here derives
		 * one from the others, so the three can disagree.
		 */
		private double reduceRate;

		private String activityDisplayTitle;

		/**
		 * This is held as an int, while FavorableModel.ActivityModel holds its activityID as a
		 * String.
		 */
		private int activityID;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getActivityImageName() {
			return activityImageName;
		}

		public void setActivityImageName(String activityImageName) {
			this.activityImageName = activityImageName;
		}

		public String getPromotionDescription() {
			return promotionDescription;
		}

		public void setPromotionDescription(String promotionDescription) {
			this.promotionDescription = promotionDescription;
		}

		public String getScopeOfApplication() {
			return scopeOfApplication;
		}

		public void setScopeOfApplication(String scopeOfApplication) {
			this.scopeOfApplication = scopeOfApplication;
		}

		public String getExpirationDate() {
			return expirationDate;
		}

		public void setExpirationDate(String expirationDate) {
			this.expirationDate = expirationDate;
		}

		public String getUsageDescription() {
			return usageDescription;
		}

		public void setUsageDescription(String usageDescription) {
			this.usageDescription = usageDescription;
		}

		public String getServiceCommitment() {
			return serviceCommitment;
		}

		public void setServiceCommitment(String serviceCommitment) {
			this.serviceCommitment = serviceCommitment;
		}

		public int getApplyQuantity() {
			return applyQuantity;
		}

		public void setApplyQuantity(int applyQuantity) {
			this.applyQuantity = applyQuantity;
		}

		public long getLeftMilliSeconds() {
			return leftMilliSeconds;
		}

		public void setLeftMilliSeconds(long leftMilliSeconds) {
			this.leftMilliSeconds = leftMilliSeconds;
		}

		public String getActivityDisplayTitle() {
			return activityDisplayTitle;
		}

		public void setActivityDisplayTitle(String activityDisplayTitle) {
			this.activityDisplayTitle = activityDisplayTitle;
		}

		public int getAveragePrice() {
			return averagePrice;
		}

		public void setAveragePrice(int averagePrice) {
			this.averagePrice = averagePrice;
		}

		public double getSalesAmount() {
			return salesAmount;
		}

		public void setSalesAmount(double salesAmount) {
			this.salesAmount = salesAmount;
		}

		public double getReduceAmount() {
			return reduceAmount;
		}

		public void setReduceAmount(double reduceAmount) {
			this.reduceAmount = reduceAmount;
		}

		public double getReduceRate() {
			return reduceRate;
		}

		public void setReduceRate(double reduceRate) {
			this.reduceRate = reduceRate;
		}

		public int getActivityID() {
			return activityID;
		}

		public void setActivityID(int activityID) {
			this.activityID = activityID;
		}

		public String getMobilePageUrl() {
			return MobilePageUrl;
		}

		public void setMobilePageUrl(String mobilePageUrl) {
			MobilePageUrl = mobilePageUrl;
		}

	}

	/**
	 * Estate summary holding names, a cover image name, area names and a PriceInfo; averagePrice
	 * is text, and the IDs are ints that default to 0 when absent.
	 */
	public class EstateModel implements Serializable {
		private String title;
		private String estateName;
		private String coverImageName;
		private String firstAreaName;
		private String secondAreaName;
		private String averagePrice;
		/**
		 * Null until setPriceInfo is called or a parser fills it.
		 */
		private PriceInfo priceInfo;
		private int propertyTypeID;
		private int estateID;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getEstateName() {
			return estateName;
		}

		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}

		public String getCoverImageName() {
			return coverImageName;
		}

		public void setCoverImageName(String coverImageName) {
			this.coverImageName = coverImageName;
		}

		public String getFirstAreaName() {
			return firstAreaName;
		}

		public void setFirstAreaName(String firstAreaName) {
			this.firstAreaName = firstAreaName;
		}

		public String getSecondAreaName() {
			return secondAreaName;
		}

		public void setSecondAreaName(String secondAreaName) {
			this.secondAreaName = secondAreaName;
		}

		public String getAveragePrice() {
			return averagePrice;
		}

		public void setAveragePrice(String averagePrice) {
			this.averagePrice = averagePrice;
		}

		public PriceInfo getPriceInfo() {
			return priceInfo;
		}

		public void setPriceInfo(PriceInfo priceInfo) {
			this.priceInfo = priceInfo;
		}

		public int getPropertyTypeID() {
			return propertyTypeID;
		}

		public void setPropertyTypeID(int propertyTypeID) {
			this.propertyTypeID = propertyTypeID;
		}

		public int getEstateID() {
			return estateID;
		}

		public void setEstateID(int estateID) {
			this.estateID = estateID;
		}

	}

	/**
	 * The field shares its name with the Activity type; Java tells them apart by context, so
	 * Activity in a type position still means the inner class.
	 */
	private Activity Activity;
	private EstateModel estate;
	/**
	 * Kept apart from SalesRecordList; no code here keeps it equal to that list's size, and it
	 * defaults to 0.
	 */
	private int SalesRecordTotalCount;
	private ListInfoModel SalesRecordListInfo;
	/**
	 * The field's name equals its element type, SalesRecordList; it is null, not empty, until set.
	 */
	private List<SalesRecordList> SalesRecordList;

	public ListInfoModel getSalesRecordListInfo() {
		return SalesRecordListInfo;
	}

	public void setSalesRecordListInfo(ListInfoModel salesRecordListInfo) {
		SalesRecordListInfo = salesRecordListInfo;
	}

	public int getSalesRecordTotalCount() {
		return SalesRecordTotalCount;
	}

	public void setSalesRecordTotalCount(int salesRecordTotalCount) {
		SalesRecordTotalCount = salesRecordTotalCount;
	}

	public List<SalesRecordList> getSalesRecordList() {
		return SalesRecordList;
	}

	public void setSalesRecordList(List<SalesRecordList> salesRecordList) {
		SalesRecordList = salesRecordList;
	}

	public Activity getActivity() {
		return Activity;
	}

	/**
	 * Accepts any Activity, which as an inner class was created through some FavorableDetail, not
	 * necessarily this one.
	 */
	public void setActivity(Activity activity) {
		Activity = activity;
	}

	public EstateModel getEstate() {
		return estate;
	}

	public void setEstate(EstateModel estate) {
		this.estate = estate;
	}

}
