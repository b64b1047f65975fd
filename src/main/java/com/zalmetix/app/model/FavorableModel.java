/*
 * Holds a list of promotion summaries in itemList and a ListInfoModel in listInfo. ActivityModel
 * is a non-static inner class, so each one carries a reference to an enclosing FavorableModel and
 * must be built through one. Its fields are stored as given, and no accessor derives, formats or
 * checks a value.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class FavorableModel implements Serializable {

	public class ActivityModel implements Serializable {

		/**
		 * Stored as a String, unlike the int activityID of FavorableDetail.Activity, so matching
		 * one against the other needs a conversion.
		 */
		private String activityID;

		private String activityTitle;

		private String estateName;

		private String estateAreaName;

		private int averagePrice;

		private double salesAmount;

		private double reduceAmount;

		private int applyQuantity;

		/**
		 * leftSeconds and leftMilliSeconds are independent fields, and nothing here converts one
		 * into the other. A caller who sets leftSeconds to 90 still leaves leftMilliSeconds at 0.
		 */
		private long leftSeconds;

		private String activityImageUrl;

		/**
		 * Null until set, so callers that iterate it must handle null as well as an empty list.
		 */
		private List<String> tagNames;

		private long leftMilliSeconds;

		private String estateTitle;

		private String roomAndSaleStatus;

		private String activityDisplayTitle;

		/**
		 * The same PriceInfo type that FavorableDetail.EstateModel holds as priceInfo.
		 */
		private PriceInfo estatePriceInfo;

		/**
		 * Spelled estateId here but estateID in FavorableDetail.EstateModel; both are ints that
		 * default to 0.
		 */
		private int estateId;

		/**
		 * Stored beside salesAmount and reduceAmount without being derived from them, so the three
		 * values can disagree.
		 */
		private double reduceRate;

		public String getActivityID() {
			return activityID;
		}

		public void setActivityID(String activityID) {
			this.activityID = activityID;
		}

		public String getActivityTitle() {
			return activityTitle;
		}

		public void setActivityTitle(String activityTitle) {
			this.activityTitle = activityTitle;
		}

		public String getEstateName() {
			return estateName;
		}

		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}

		public String getEstateAreaName() {
			return estateAreaName;
		}

		public void setEstateAreaName(String estateAreaName) {
			this.estateAreaName = estateAreaName;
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

		public int getApplyQuantity() {
			return applyQuantity;
		}

		public void setApplyQuantity(int applyQuantity) {
			this.applyQuantity = applyQuantity;
		}

		public String getActivityImageUrl() {
			return activityImageUrl;
		}

		public void setActivityImageUrl(String activityImageUrl) {
			this.activityImageUrl = activityImageUrl;
		}

		public long getLeftSeconds() {
			return leftSeconds;
		}

		public void setLeftSeconds(long leftSeconds) {
			this.leftSeconds = leftSeconds;
		}

		public List<String> getTagNames() {
			return tagNames;
		}

		public void setTagNames(List<String> tagNames) {
			this.tagNames = tagNames;
		}

		public String getRoomAndSaleStatus() {
			return roomAndSaleStatus;
		}

		public void setRoomAndSaleStatus(String roomAndSaleStatus) {
			this.roomAndSaleStatus = roomAndSaleStatus;
		}

		public String getEstateTitle() {
			return estateTitle;
		}

		public void setEstateTitle(String estateTitle) {
			this.estateTitle = estateTitle;
		}

		public PriceInfo getEstatePriceInfo() {
			return estatePriceInfo;
		}

		public void setEstatePriceInfo(PriceInfo estatePriceInfo) {
			this.estatePriceInfo = estatePriceInfo;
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

		public int getEstateId() {
			return estateId;
		}

		public void setEstateId(int estateId) {
			this.estateId = estateId;
		}

		public double getReduceRate() {
			return reduceRate;
		}

		public void setReduceRate(double reduceRate) {
			this.reduceRate = reduceRate;
		}

	}

	/**
	 * Both fields stay null until set, so callers must handle a null itemList as well as an empty
	 * one.
	 */
	private List<ActivityModel> itemList;
	private ListInfoModel listInfo;

	public List<ActivityModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<ActivityModel> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

}
