/*
 * Holds an estate's descriptive specification as text for display. Most String getters return the
 * placeholder NA ("--") whenever StringUtil.isEmpty reports the stored field empty, while setters
 * store their argument unchanged. Reading a field back therefore need not return what was set, and
 * default Java serialization writes the raw fields, not the placeholder. TotalSet, GreenRate,
 * VolumeRate and every Integer field (the estate ID and the three type and status codes) are
 * returned raw with no placeholder. Numeric-looking values such as prices, areas and dates are
 * kept as strings and never parsed here.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;

public class HouseDetailSpecification implements Serializable {

	/**
	 * This is the shared placeholder for empty text fields. Because it is public, a caller can
	 * compare a getter's result against it, which is the only way to tell that the underlying
	 * field was empty.
	 */
	public static final String NA = "--";

	private Integer EstateID;
	private String EstateDeveloperName;
	private String EstateAddress;
	private String BuildingCategoryName;
	private String PropertyRightLimit;
	private String TagNames;
	private String GreenRate;
	private String VolumeRate;
	private String TotalBuildingArea;
	private String TotalFloorArea;
	private String FloorHeight;
	private String DecorationSummary;
	private String PlanedHousehold;
	private String BuildingFloorSummary;
	private String LiftFamilyDescription;
	private String LiftSupportingDescription;
	private String PlanedCarport;
	private String PreSalePermitCode;
	private String PlanedCommunityDescription;
	private String ProjectDescription;
	private String PropertyAdvantage;
	private String PropertyCompany;
	private String PropertyCompanyDescription;
	private String SalesPhoneNumber;
	private String SalesOfficeAddress;
	private String EstateBank;
	private String LoanType;
	private String PropertyPrice;
	private String ClosingDate;

	private String AveragePrice;

	private String OpeningDate;

	/**
	 * Each display name sits beside its own Integer code: PropertyType with PropertyTypeID,
	 * RoomStatusName with RoomStatus, and SaleStatusName with SaleStatus. The setters for each
	 * name and its code are independent, so nothing keeps a name and its code consistent.
	 */
	private String PropertyType;
	private Integer PropertyTypeID;
	private String RoomStatusName;
	private Integer RoomStatus;
	private String SaleStatusName;
	private Integer SaleStatus;
	private String ProjectProgress;

	private String StandardFloorArea;
	private String HasFlue;
	private String EnterMerchant;
	private String OfficeLevel;

	private String PlanedPropertyType; // 规划用途
	private String TotalSet; // 总套数
	private String ProjectSupportingDescription; // 项目配套

	/**
	 * Unlike most text getters here, this returns the stored value directly, so an empty or absent
	 * total comes back as is and not as NA.
	 */
	public String getTotalSet() {
		return TotalSet;
	}

	public void setTotalSet(String totalSet) {
		TotalSet = totalSet;
	}
	
	/**
	 * This setter sits apart from its getter, which appears further down and applies the NA
	 * substitution.
	 */
	public void setPlanedCommunityDescription(String planedCommunityDescription) {
		PlanedCommunityDescription = planedCommunityDescription;
	}

	public String getProjectProgress() {
		// The substitution changes only the returned value and never the field. After
		// setProjectProgress with a value that StringUtil.isEmpty accepts, this getter yields "--"
		// while the field keeps the original value. Every getter below that tests isEmpty follows
		// the same rule.
		if (StringUtil.isEmpty(ProjectProgress)) {
			return NA;
		}
		return ProjectProgress;
	}

	public void setProjectProgress(String projectProgress) {
		ProjectProgress = projectProgress;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	/**
	 * This returns the raw Integer, which can be null. Unboxing it into an int throws
	 * NullPointerException, and no NA-style fallback exists for codes.
	 */
	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer saleStatus) {
		SaleStatus = saleStatus;
	}

	/**
	 * This can yield "--" even when the SaleStatus code is set, because the name and the code are
	 * stored independently.
	 */
	public String getSaleStatusName() {
		if (StringUtil.isEmpty(SaleStatusName)) {
			return NA;
		}
		return SaleStatusName;
	}

	public void setSaleStatusName(String saleStatusName) {
		SaleStatusName = saleStatusName;
	}

	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer roomStatus) {
		RoomStatus = roomStatus;
	}

	public String getRoomStatusName() {
		if (StringUtil.isEmpty(RoomStatusName)) {
			return NA;
		}
		return RoomStatusName;
	}

	public void setRoomStatusName(String roomStatusName) {
		RoomStatusName = roomStatusName;
	}

	public String getPropertyType() {
		if (StringUtil.isEmpty(PropertyType)) {
			return NA;
		}

		return PropertyType;
	}

	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}

	/**
	 * The date is returned as stored text with no parsing. Any date comparison must first rule out
	 * the "--" placeholder.
	 */
	public String getOpeningDate() {
		if (StringUtil.isEmpty(OpeningDate)) {
			return NA;
		}

		return OpeningDate;
	}

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	public String getClosingDate() {
		if (StringUtil.isEmpty(ClosingDate)) {
			return NA;
		}

		return ClosingDate;
	}

	public void setClosingDate(String closingDate) {
		ClosingDate = closingDate;
	}

	/**
	 * The price is text, so arithmetic needs parsing by the caller. When the field is empty this
	 * returns "--", and Double.parseDouble("--") throws NumberFormatException, so test against NA
	 * before parsing.
	 */
	public String getAveragePrice() {
		if (StringUtil.isEmpty(AveragePrice)) {
			return NA;
		}

		return AveragePrice;
	}

	public void setAveragePrice(String averagePrice) {
		AveragePrice = averagePrice;
	}

	public String getTagNames() {
		if (StringUtil.isEmpty(TagNames)) {
			return NA;
		}

		return TagNames;
	}

	public void setTagNames(String tagNames) {
		TagNames = tagNames;
	}

	/**
	 * An empty number comes back as "--", so any code that dials or links this value must check
	 * for NA first.
	 */
	public String getSalesPhoneNumber() {
		if (StringUtil.isEmpty(SalesPhoneNumber)) {
			return NA;
		}

		return SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	public String getSalesOfficeAddress() {
		if (StringUtil.isEmpty(SalesOfficeAddress)) {
			return NA;
		}

		return SalesOfficeAddress;
	}

	public void setSalesOfficeAddress(String salesOfficeAddress) {
		SalesOfficeAddress = salesOfficeAddress;
	}

	public String getPreSalePermitCode() {
		if (StringUtil.isEmpty(PreSalePermitCode)) {
			return NA;
		}

		return PreSalePermitCode;
	}

	public void setPreSalePermitCode(String preSalePermitCode) {
		PreSalePermitCode = preSalePermitCode;
	}

	public String getPropertyPrice() {
		if (StringUtil.isEmpty(PropertyPrice)) {
			return NA;
		}

		return PropertyPrice;
	}

	public void setPropertyPrice(String propertyPrice) {
		PropertyPrice = propertyPrice;
	}

	public String getPropertyCompany() {
		if (StringUtil.isEmpty(PropertyCompany)) {
			return NA;
		}

		return PropertyCompany;
	}

	public void setPropertyCompany(String propertyCompany) {
		PropertyCompany = propertyCompany;
	}

	public String getEstateBank() {
		if (StringUtil.isEmpty(EstateBank)) {
			return NA;
		}

		return EstateBank;
	}

	public void setEstateBank(String estateBank) {
		EstateBank = estateBank;
	}

	public String getLoanType() {
		if (StringUtil.isEmpty(LoanType)) {
			return NA;
		}

		return LoanType;
	}

	public void setLoanType(String loanType) {
		LoanType = loanType;
	}

	public String getEstateDeveloperName() {
		if (StringUtil.isEmpty(EstateDeveloperName)) {
			return NA;
		}

		return EstateDeveloperName;
	}

	public void setEstateDeveloperName(String estateDeveloperName) {
		EstateDeveloperName = estateDeveloperName;
	}

	public String getEstateAddress() {
		if (StringUtil.isEmpty(EstateAddress)) {
			return NA;
		}

		return EstateAddress;
	}

	public void setEstateAddress(String estateAddress) {
		EstateAddress = estateAddress;
	}

	public String getBuildingCategoryName() {
		if (StringUtil.isEmpty(BuildingCategoryName)) {
			return NA;
		}

		return BuildingCategoryName;
	}

	public void setBuildingCategoryName(String buildingCategoryName) {
		BuildingCategoryName = buildingCategoryName;
	}

	public String getPropertyRightLimit() {
		if (StringUtil.isEmpty(PropertyRightLimit)) {
			return NA;
		}

		return PropertyRightLimit;
	}

	public void setPropertyRightLimit(String propertyRightLimit) {
		PropertyRightLimit = propertyRightLimit;
	}

	/**
	 * This returns the stored value without the NA substitution, so an empty or absent rate
	 * reaches the caller as is. The same holds for getVolumeRate below.
	 */
	public String getGreenRate() {
		return GreenRate;
	}

	public void setGreenRate(String greenRate) {
		this.GreenRate = greenRate;
	}

	public String getVolumeRate() {
		return VolumeRate;
	}

	public void setVolumeRate(String volumeRate) {
		this.VolumeRate = volumeRate;
	}

	/**
	 * The area is returned as stored text. No unit is kept or added here, so the text carries
	 * whatever unit the stored value had.
	 */
	public String getTotalBuildingArea() {
		if (StringUtil.isEmpty(TotalBuildingArea)) {
			return NA;
		}
		return TotalBuildingArea;
	}

	public void setTotalBuildingArea(String totalBuildingArea) {
		TotalBuildingArea = totalBuildingArea;
	}

	public String getTotalFloorArea() {
		if (StringUtil.isEmpty(TotalFloorArea)) {
			return NA;
		}
		return TotalFloorArea;
	}

	public void setTotalFloorArea(String totalFloorArea) {
		TotalFloorArea = totalFloorArea;
	}

	public String getFloorHeight() {
		if (StringUtil.isEmpty(FloorHeight)) {
			return NA;
		}

		return FloorHeight;
	}

	public void setFloorHeight(String floorHeight) {
		FloorHeight = floorHeight;
	}

	public String getDecorationSummary() {
		if (StringUtil.isEmpty(DecorationSummary)) {
			return NA;
		}

		return DecorationSummary;
	}

	public void setDecorationSummary(String decorationSummary) {
		DecorationSummary = decorationSummary;
	}

	public String getPlanedHousehold() {
		if (StringUtil.isEmpty(PlanedHousehold)) {
			return NA;
		}

		return PlanedHousehold;
	}

	public void setPlanedHousehold(String planedHousehold) {
		PlanedHousehold = planedHousehold;
	}

	public String getBuildingFloorSummary() {
		if (StringUtil.isEmpty(BuildingFloorSummary)) {
			return NA;
		}
		return BuildingFloorSummary;
	}

	public void setBuildingFloorSummary(String buildingFloorSummary) {
		BuildingFloorSummary = buildingFloorSummary;
	}

	public String getLiftFamilyDescription() {
		if (StringUtil.isEmpty(LiftFamilyDescription)) {
			return NA;
		}
		return LiftFamilyDescription;
	}

	public void setLiftFamilyDescription(String liftFamilyDescription) {
		LiftFamilyDescription = liftFamilyDescription;
	}

	public String getPlanedCarport() {
		if (StringUtil.isEmpty(PlanedCarport)) {
			return NA;
		}
		return PlanedCarport;
	}

	public void setPlanedCarport(String planedCarport) {
		PlanedCarport = planedCarport;
	}

	public String getProjectDescription() {
		if (StringUtil.isEmpty(ProjectDescription)) {
			return NA;
		}
		return ProjectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		ProjectDescription = projectDescription;
	}

	public String getPropertyAdvantage() {
		if (StringUtil.isEmpty(PropertyAdvantage)) {
			return NA;
		}
		return PropertyAdvantage;
	}

	public void setPropertyAdvantage(String propertyAdvantage) {
		PropertyAdvantage = propertyAdvantage;
	}

	public String getPropertyCompanyDescription() {
		if (StringUtil.isEmpty(PropertyCompanyDescription)) {
			return NA;
		}
		return PropertyCompanyDescription;
	}

	public void setPropertyCompanyDescription(String propertyCompanyDescription) {
		PropertyCompanyDescription = propertyCompanyDescription;
	}

	public String getPlanedCommunityDescription() {
		if (StringUtil.isEmpty(PlanedCommunityDescription)) {
			return NA;
		}
		return PlanedCommunityDescription;
	}

	/**
	 * This applies the same NA substitution as the other description getters, so an empty planned
	 * use shows as "--".
	 */
	public String getPlanedPropertyType() {
		if (StringUtil.isEmpty(PlanedPropertyType)) {
			return NA;
		}
		return PlanedPropertyType;
	}

	public void setPlanedPropertyType(String planedPropertyType) {
		PlanedPropertyType = planedPropertyType;
	}

	public String getStandardFloorArea() {
		if (StringUtil.isEmpty(StandardFloorArea)) {
			return NA;
		}
		return StandardFloorArea;
	}

	public void setStandardFloorArea(String standardFloorArea) {
		StandardFloorArea = standardFloorArea;
	}

	public String getHasFlue() {
		if (StringUtil.isEmpty(HasFlue)) {
			return NA;
		}
		return HasFlue;
	}

	public void setHasFlue(String hasFlue) {
		HasFlue = hasFlue;
	}

	public String getEnterMerchant() {
		if (StringUtil.isEmpty(EnterMerchant)) {
			return NA;
		}
		return EnterMerchant;
	}

	public void setEnterMerchant(String enterMerchant) {
		EnterMerchant = enterMerchant;
	}

	public String getOfficeLevel() {
		if (StringUtil.isEmpty(OfficeLevel)) {
			return NA;
		}
		return OfficeLevel;
	}

	public void setOfficeLevel(String officeLevel) {
		OfficeLevel = officeLevel;
	}

	public String getLiftSupportingDescription() {
		if (StringUtil.isEmpty(LiftSupportingDescription)) {
			return NA;
		}
		return LiftSupportingDescription;
	}

	public void setLiftSupportingDescription(String liftSupportingDescription) {
		LiftSupportingDescription = liftSupportingDescription;
	}

	/**
	 * This is the last placeholder getter. The setter after it stores its argument unchanged, so
	 * the substitution happens only on read.
	 */
	public String getProjectSupportingDescription() {
		if (StringUtil.isEmpty(ProjectSupportingDescription)) {
			return NA;
		}
		return ProjectSupportingDescription;
	}

	public void setProjectSupportingDescription(
			String projectSupportingDescription) {
		ProjectSupportingDescription = projectSupportingDescription;
	}

}
