/*
 * Holds one externally sourced sale unit as flat fields that fastjson reads and writes through the
 * getters and setters. Prices, area, floor and room number are kept as text, and nothing here
 * parses or checks them. An instance can also carry nested rows of other ExternalProduct objects
 * in rowGroup. getHouseTypeFurnishings derives a short label from HouseType.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExternalProduct implements Serializable {

	private String BuildArea;

	private int CompanyCode;

	private int ExternalBlockID;

	private int ExternalEstateID;

	private int ExternalProductID;

	private int ExternalUnitID;

	private String FitmentPrice;

	private String FloorNo;

	private String HouseType;

	/**
	 * The annotation pins the JSON key to IsMortgage, because the accessors isMortgage and
	 * setMortgage would name the property mortgage.
	 */
	@JSONField(name = "IsMortgage")
	private boolean isMortgage;

	/**
	 * Pins the key to IsSearUp in the same way, since the accessors are isSearUp and setSearUp.
	 */
	@JSONField(name = "IsSearUp")
	private boolean isSearUp;

	/**
	 * Held as a string, like FitmentPrice and BuildArea, so callers must parse it before doing any
	 * arithmetic.
	 */
	private String ListPrice;

	private String PropertyTypeName;

	private String RoomNo;

	private String SaleStatus;
	private String SiteCode;

	private String SaleStatusKey;

	/**
	 * Starts as an empty list, so getRowGroup returns a usable list until setRowGroup replaces it
	 * with another value, which may be null. Each inner list is one row of ExternalProduct items,
	 * and each of those items has its own rowGroup, so the structure can nest.
	 */
	private List<List<ExternalProduct>> rowGroup = new ArrayList<List<ExternalProduct>>();

	public String getBuildArea() {
		return BuildArea;
	}

	public void setBuildArea(String buildArea) {
		BuildArea = buildArea;
	}

	public int getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(int companyCode) {
		CompanyCode = companyCode;
	}

	public int getExternalBlockID() {
		return ExternalBlockID;
	}

	public void setExternalBlockID(int externalBlockID) {
		ExternalBlockID = externalBlockID;
	}

	public int getExternalEstateID() {
		return ExternalEstateID;
	}

	public void setExternalEstateID(int externalEstateID) {
		ExternalEstateID = externalEstateID;
	}

	public int getExternalProductID() {
		return ExternalProductID;
	}

	public void setExternalProductID(int externalProductID) {
		ExternalProductID = externalProductID;
	}

	public int getExternalUnitID() {
		return ExternalUnitID;
	}

	public void setExternalUnitID(int externalUnitID) {
		ExternalUnitID = externalUnitID;
	}

	public String getFitmentPrice() {
		return FitmentPrice;
	}

	public void setFitmentPrice(String fitmentPrice) {
		FitmentPrice = fitmentPrice;
	}

	public String getFloorNo() {
		return FloorNo;
	}

	public void setFloorNo(String floorNo) {
		FloorNo = floorNo;
	}

	public String getHouseType() {
		return HouseType;
	}

	public void setHouseType(String houseType) {
		HouseType = houseType;
	}

	public boolean isMortgage() {
		return isMortgage;
	}

	public void setMortgage(boolean isMortgage) {
		this.isMortgage = isMortgage;
	}

	public boolean isSearUp() {
		return isSearUp;
	}

	public void setSearUp(boolean isSearUp) {
		this.isSearUp = isSearUp;
	}

	public String getListPrice() {
		return ListPrice;
	}

	public void setListPrice(String listPrice) {
		ListPrice = listPrice;
	}

	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}

	public String getRoomNo() {
		return RoomNo;
	}

	public void setRoomNo(String roomNo) {
		RoomNo = roomNo;
	}

	public String getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		SaleStatus = saleStatus;
	}

	public String getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(String siteCode) {
		SiteCode = siteCode;
	}

	public String getSaleStatusKey() {
		return SaleStatusKey;
	}

	public void setSaleStatusKey(String saleStatusKey) {
		SaleStatusKey = saleStatusKey;
	}

	public List<List<ExternalProduct>> getRowGroup() {
		return rowGroup;
	}

	public void setRowGroup(List<List<ExternalProduct>> rowGroup) {
		this.rowGroup = rowGroup;
	}

	/**
	 * Returns the part of HouseType before the first 室 followed by 居; and two spaces, or an empty
	 * string when 室 is absent. For example, 3室2厅 gives "3居;  " and 2 gives "". HouseType must not
	 * be null, because contains is called on it.
	 */
	public String getHouseTypeFurnishings() {
		return getHouseType().contains("室")? getHouseType()
				.substring(0, getHouseType().indexOf("室")) + "居;  " : "";
	}
}
