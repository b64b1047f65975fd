/*
 * Holds the fields of one favorite entry: its own ID, a house ID and project ID, layout counts,
 * floors, prices, images and a page link, each with a plain getter and setter. Nothing is
 * computed, so related fields such as HouseType, HouseTypeName, RoomTypeDesc and the room counts
 * are set separately and may disagree. Int fields default to 0, which cannot be told apart from a
 * missing value.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class FavoriteModel implements Serializable {

	/**
	 * Text form of the layout, kept apart from the numeric HouseType and from the BedroomNum,
	 * HallNum, BalconyNum and WcNum counts.
	 */
	private String RoomTypeDesc;

	/**
	 * Identifies the favorite entry itself, separately from HouseID; it defaults to 0 when unset.
	 */
	private int FavoriteID;

	/**
	 * 房源ID
	 */
	private int HouseID;

	/**
	 * 楼盘ID
	 */
	private int ProjectID;

	/**
	 * 楼盘名称
	 */
	private String ProjectName;

	/**
	 * 楼盘封面图
	 */
	private String ProjectCoverImage;

	/**
	 * 行政区名称
	 */
	private String RegionName;

	/**
	 * An int user ID stored as given; nothing in this class reads or checks it.
	 */
	private int ErpUserID;

	/**
	 * 户型
	 */
	private int HouseType;

	/**
	 * 户型描述
	 */
	private String HouseTypeName;

	/**
	 * 房源标题
	 */
	private String HouseTitle;

	/**
	 * 楼层
	 */
	private int FloorNum;

	/**
	 * 总楼层
	 */
	private int TotalFloor;

	/**
	 * 售价
	 */
	private int SalePrice;

	/**
	 * 租价
	 */
	private int RentPrice;

	/**
	 * 租价单位
	 */
	private String RentPriceUnit;

	/**
	 * 租价单位描述
	 */
	private String RentPriceUnitDesc;

	/**
	 * 建筑面积
	 */
	private String BulidArea;

	/**
	 * 厅
	 */
	private int HallNum;

	/**
	 * 卧室
	 */
	private int BedroomNum;

	/**
	 * 阳台
	 */
	private int BalconyNum;

	/**
	 * 卫生间
	 */
	private int WcNum;

	/**
	 * 单价
	 */
	private int UnitPrice;

	/**
	 * 房源封面图
	 */
	private String HouseCoverImage;

	/**
	 * 详情页面链接
	 */
	private String WapUrl;

	/**
	 * 房源类型
	 */
	private int PropertyType;

	/**
	 * 房源类型名称
	 */
	private String PropertyTypeName;

	public String getRoomTypeDesc() {
		return RoomTypeDesc;
	}

	public void setRoomTypeDesc(String roomTypeDesc) {
		RoomTypeDesc = roomTypeDesc;
	}

	public String getHouseCoverImage() {
		return HouseCoverImage;
	}

	public void setHouseCoverImage(String houseCoverImage) {
		HouseCoverImage = houseCoverImage;
	}

	/**
	 * Returned exactly as stored; nothing here builds or checks the link.
	 */
	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	/**
	 * PropertyType holds the numeric code and PropertyTypeName the text, and the two setters
	 * update them independently.
	 */
	public int getPropertyType() {
		return PropertyType;
	}

	public void setPropertyType(int propertyType) {
		PropertyType = propertyType;
	}

	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}

	public int getFavoriteID() {
		return FavoriteID;
	}

	public void setFavoriteID(int favoriteID) {
		FavoriteID = favoriteID;
	}

	public int getHouseID() {
		return HouseID;
	}

	public void setHouseID(int houseID) {
		HouseID = houseID;
	}

	public int getProjectID() {
		return ProjectID;
	}

	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getProjectCoverImage() {
		return ProjectCoverImage;
	}

	public void setProjectCoverImage(String projectCoverImage) {
		ProjectCoverImage = projectCoverImage;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public int getErpUserID() {
		return ErpUserID;
	}

	public void setErpUserID(int erpUserID) {
		ErpUserID = erpUserID;
	}

	/**
	 * Returns the int HouseType; the text form lives in HouseTypeName, and setting one does not
	 * update the other.
	 */
	public int getHouseType() {
		return HouseType;
	}

	public void setHouseType(int houseType) {
		HouseType = houseType;
	}

	public String getHouseTitle() {
		return HouseTitle;
	}

	public void setHouseTitle(String houseTitle) {
		HouseTitle = houseTitle;
	}

	/**
	 * FloorNum and TotalFloor are never compared, so a FloorNum greater than TotalFloor is stored
	 * as is.
	 */
	public int getFloorNum() {
		return FloorNum;
	}

	public void setFloorNum(int floorNum) {
		FloorNum = floorNum;
	}

	public int getTotalFloor() {
		return TotalFloor;
	}

	public void setTotalFloor(int totalFloor) {
		TotalFloor = totalFloor;
	}

	public int getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(int salePrice) {
		SalePrice = salePrice;
	}

	/**
	 * RentPrice is a bare int whose unit is carried separately, in RentPriceUnit and
	 * RentPriceUnitDesc.
	 */
	public int getRentPrice() {
		return RentPrice;
	}

	public void setRentPrice(int rentPrice) {
		RentPrice = rentPrice;
	}

	public String getRentPriceUnit() {
		return RentPriceUnit;
	}

	public void setRentPriceUnit(String rentPriceUnit) {
		RentPriceUnit = rentPriceUnit;
	}

	public String getRentPriceUnitDesc() {
		return RentPriceUnitDesc;
	}

	public void setRentPriceUnitDesc(String rentPriceUnitDesc) {
		RentPriceUnitDesc = rentPriceUnitDesc;
	}

	/**
	 * Area is text, and the accessors keep the BulidArea spelling of the field.
	 */
	public String getBulidArea() {
		return BulidArea;
	}

	public void setBulidArea(String bulidArea) {
		BulidArea = bulidArea;
	}

	public int getHallNum() {
		return HallNum;
	}

	public void setHallNum(int hallNum) {
		HallNum = hallNum;
	}

	public int getBedroomNum() {
		return BedroomNum;
	}

	public void setBedroomNum(int bedroomNum) {
		BedroomNum = bedroomNum;
	}

	public int getBalconyNum() {
		return BalconyNum;
	}

	public void setBalconyNum(int balconyNum) {
		BalconyNum = balconyNum;
	}

	public int getWcNum() {
		return WcNum;
	}

	public void setWcNum(int wcNum) {
		WcNum = wcNum;
	}

	public String getHouseTypeName() {
		return HouseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		HouseTypeName = houseTypeName;
	}

	/**
	 * Stored as given rather than computed from SalePrice and BulidArea, so it need not match
	 * their quotient.
	 */
	public int getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(int unitPrice) {
		UnitPrice = unitPrice;
	}

}
