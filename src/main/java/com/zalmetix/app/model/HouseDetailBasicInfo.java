/*
 * Data model for one property listing's basic details, with scalar fields, lists of child records
 * and a joined area name. Apart from getAreaName, every method reads or replaces one field, and no
 * method keeps related fields in step: OpeningDate, ActualOpeningDate and the Openings list are
 * each set separately, and the same goes for the closing fields. Fastjson's JSONField annotation
 * fixes the JSON keys of two boolean fields. The list fields start as empty ArrayLists, boxed
 * fields start null and primitive fields start at zero or false. Each setter stores the given
 * reference as-is.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 新房基本信息 */
public class HouseDetailBasicInfo implements Serializable {

	/**
	 * Public static constant holding "--", so other classes can read it without an instance.
	 */
	public static final String NA = "--";

	/**
	 * Opening records start as an empty list, so getOpenings returns a non-null list until
	 * setOpenings is passed null. This list is separate from OpeningDate and ActualOpeningDate.
	 */
	private List<HouseDetailBasicInfoOpening> Openings = new ArrayList<HouseDetailBasicInfoOpening>();
	/**
	 * Closing records follow the same empty-list start as Openings and are separate from
	 * ClosingDate and ActualClosingDate.
	 */
	private List<HouseDetailBasicInfoClosing> Closings = new ArrayList<HouseDetailBasicInfoClosing>();
	/** 一级物业类型 */
	private List<HouseDetailBasicInfoFirstPropertyType> FirstPropertyTypes = new ArrayList<HouseDetailBasicInfoFirstPropertyType>();
	/** 二级物业类型 */
	private List<HouseDetailBasicInfoSecondPropertyType> SecondPropertyTypes = new ArrayList<HouseDetailBasicInfoSecondPropertyType>();
	/** 一级地铁 */
	private List<Object> FirstTrackTraffics = new ArrayList<Object>();
	/** 二级地铁 */
	private List<HouseDetailBasicInfoSecondTrackTraffic> SecondTrackTraffics = new ArrayList<HouseDetailBasicInfoSecondTrackTraffic>();
	/** 一级公交 */
	private List<Object> FirstBRTs = new ArrayList<Object>();
	/** 二级公交 */
	private List<Object> SecondBRTs = new ArrayList<Object>();
	/** 特色标签 */
	private List<HouseDetailBasicInfoTag> Tags = new ArrayList<HouseDetailBasicInfoTag>();
	/** 主力户型 */
	private List<HouseDetailBasicInfoMajorHouseType> MajorHouseTypes = new ArrayList<HouseDetailBasicInfoMajorHouseType>();

	/** 楼盘ID */
	private Integer EstateID;
	/** 楼盘名称 */
	private String EstateName;
	/** 封面图片名称 */
	private String CoverImageName;
	/** 楼盘地址 */
	private String EstateAddress;
	/** 物业类型ID */
	private Integer PropertyTypeID;
	/** 房源状态 */
	private Integer RoomStatus;
	/** 房屋销售状态 */
	private Integer SaleStatus;
	/** 标题 */
	private String Title;
	/** 全部居室 */
	private String AllBedRooms;
	/** 开盘时间 */
	private String ActualOpeningDate;
	/** 闭盘时间 */
	private String ActualClosingDate;
	/** 二级域名 */
	private String SecondDomainName;
	/** Site ID */
	private Integer SiteCode;
	/** 楼盘分析师ID */
	private Integer AnalyserID;
	/** 楼盘分析师头像 */
	private String AnalyserImageName;
	/** 楼盘分析师名字 */
	private String AnalyserDisplayName;
	/** 板块ID */
	private Integer FirstAreaID;
	/** 板块名称 */
	private String FirstAreaName;
	/** 区域ID */
	private Integer SecondAreaID;
	/** 区域名称 */
	private String SecondAreaName;
	/** 是否有优惠活动 */
	@JSONField(name = "HasActivity")
	private Boolean HasActivity;
	/** 文章ID */
	private Integer ArticleID;
	/** 文章标题 */
	private String ArticleTitle;
	/** 楼盘纬度 */
	private Double EstateLatitude;
	/** 楼盘经度 */
	private Double EstateLongitude;
	/** 是否已经收藏 */
	@JSONField(name = "isFavorited")
	private boolean isFavorited;
	/** 销售电话 */
	private String SalesPhoneNumber;
	/** 截止时间 */
	private long DeadlineTime;

	/**
	 * No default, so getPriceInfo returns null until setPriceInfo is called. Its lower-case name,
	 * unlike its neighbours, is the field name the accessors use.
	 */
	private PriceInfo priceInfo;

	/** 合并开盘日期 */
	private String OpeningDate;

	/** 合并闭盘日期 */
	private String ClosingDate;

	/** 环形路 */
	private Integer RingRoadID;

	/**
	 * Paired with RingRoadID but set on its own; no code here checks that the name matches the ID.
	 */
	private String RingRoadName;

	/** 户型介绍信息ID */
	private Integer PropertyHouseID;

	/**
	 * The getter and setter come before the field declaration, which Java allows because fields
	 * are visible to every method in the class.
	 */
	public String getDirectcarPageUrl() {
		return DirectcarPageUrl;
	}

	public void setDirectcarPageUrl(String directcarPageUrl) {
		DirectcarPageUrl = directcarPageUrl;
	}

	/**
	 * Null until set; this class only stores the string and never builds or checks it.
	 */
	private String DirectcarPageUrl;

	public String getHouseDetailPageUrl() {
		return HouseDetailPageUrl;
	}

	public void setHouseDetailPageUrl(String houseDetailPageUrl) {
		HouseDetailPageUrl = houseDetailPageUrl;
	}

	/**
	 * Stored as given, with no default and no checks, like DirectcarPageUrl.
	 */
	private String HouseDetailPageUrl;

	/** 标准面积 */
	public int getStandardFloorArea() {
		return StandardFloorArea;
	}

	public void setStandardFloorArea(int standardFloorArea) {
		StandardFloorArea = standardFloorArea;
	}

	/**
	 * A primitive int, so it reads 0 when never set and can't tell "missing" from a real zero,
	 * unlike the boxed Integer fields.
	 */
	private int StandardFloorArea;

	/** 活动信息 */
	/** 活动ID */
	private Integer ActivityID;
	/** 活动标题 */
	private String ActivityTitle;
	/** 活动有效期 */
	private String ActivityExpirationDate;

	/** 活动实际申请人数 */
	private int ActivityActualApplyQuantity;

	/** 默认申请人数 */
	private int ActivityDefaultApplyQuantity;

	/** 活动销售金额 */
	public double getActivitySalesAmount() {

		return ActivitySalesAmount;
	}

	public void setActivitySalesAmount(double activitySalesAmount) {
		ActivitySalesAmount = activitySalesAmount;
	}

	/**
	 * Primitive double, so it defaults to 0.0. Nothing here relates it to ActivityReduceRate or
	 * ActivityReduceAmount.
	 */
	private double ActivitySalesAmount;

	/** 打折几折 */
	public double getActivityReduceRate() {
		return ActivityReduceRate;
	}

	public void setActivityReduceRate(double activityReduceRate) {
		ActivityReduceRate = activityReduceRate;
	}

	/**
	 * Stored exactly as supplied; no method here turns it into a price or checks its range.
	 */
	private double ActivityReduceRate;

	/** 优惠金额 */
	public double getActivityReduceAmount() {
		return ActivityReduceAmount;
	}

	public void setActivityReduceAmount(double activityReduceAmount) {
		ActivityReduceAmount = activityReduceAmount;
	}

	/**
	 * Defaults to 0.0 when the source has no value.
	 */
	private double ActivityReduceAmount;

	/** 楼盘评测ID */
	private Integer EstateEvaluationID;

	/**
	 * Follows the JavaBeans boolean pattern, isFavorited()/setFavorited, which would name the
	 * property "favorited"; the JSONField annotation on the field keeps the key "isFavorited".
	 */
	public boolean isFavorited() {
		return isFavorited;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed, or the assignment would
	 * only change the parameter.
	 */
	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}

	/** 贷款价格趋势页 */
	private String LoanPriceTrendPageUrl;

	/** 分析师电话 */
	private String AnalyserPhoneNumber;

	/** 分析师销售电话 */
	private String AnalyserSalesPhoneNumber;

	/** 分析师主页 */
	private String AnalyserHomePageWapUrl;

	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	/**
	 * Primitive long, so it returns 0 when never set.
	 */
	public long getDeadlineTime() {
		return DeadlineTime;
	}

	public void setDeadlineTime(long deadlineTime) {
		DeadlineTime = deadlineTime;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	/**
	 * Null until set; this is a boxed Integer like the other ID fields, so callers that unbox it
	 * must handle null.
	 */
	public Integer getPropertyHouseID() {
		return PropertyHouseID;
	}

	public void setPropertyHouseID(Integer propertyHouseID) {
		PropertyHouseID = propertyHouseID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	public String getEstateAddress() {
		return EstateAddress;
	}

	public void setEstateAddress(String estateAddress) {
		EstateAddress = estateAddress;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer roomStatus) {
		RoomStatus = roomStatus;
	}

	/**
	 * Boxed, so null means "not supplied" rather than a status code.
	 */
	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer saleStatus) {
		SaleStatus = saleStatus;
	}

	public String getAllBedRooms() {
		return AllBedRooms;
	}

	public void setAllBedRooms(String allBedRooms) {
		AllBedRooms = allBedRooms;
	}

	public String getActualOpeningDate() {
		return ActualOpeningDate;
	}

	public void setActualOpeningDate(String actualOpeningDate) {
		ActualOpeningDate = actualOpeningDate;
	}

	public String getActualClosingDate() {
		return ActualClosingDate;
	}

	public void setActualClosingDate(String actualClosingDate) {
		ActualClosingDate = actualClosingDate;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}

	public Integer getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(Integer siteCode) {
		SiteCode = siteCode;
	}

	public Integer getAnalyserID() {
		return AnalyserID;
	}

	public void setAnalyserID(Integer analyserID) {
		AnalyserID = analyserID;
	}

	public String getAnalyserImageName() {
		return AnalyserImageName;
	}

	public void setAnalyserImageName(String analyserImageName) {
		AnalyserImageName = analyserImageName;
	}

	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}

	public Integer getFirstAreaID() {
		return FirstAreaID;
	}

	public void setFirstAreaID(Integer firstAreaID) {
		FirstAreaID = firstAreaID;
	}

	public String getFirstAreaName() {
		return FirstAreaName;
	}

	public void setFirstAreaName(String firstAreaName) {
		FirstAreaName = firstAreaName;
	}

	public Integer getSecondAreaID() {
		return SecondAreaID;
	}

	public void setSecondAreaID(Integer secondAreaID) {
		SecondAreaID = secondAreaID;
	}

	public String getSecondAreaName() {
		return SecondAreaName;
	}

	public void setSecondAreaName(String secondAreaName) {
		SecondAreaName = secondAreaName;
	}

	/**
	 * Returns the boxed value, which can be null. The JSONField annotation keeps the key
	 * "HasActivity" rather than the decapitalized bean name "hasActivity".
	 */
	public Boolean getHasActivity() {
		return HasActivity;
	}

	public void setHasActivity(Boolean hasActivity) {
		HasActivity = hasActivity;
	}

	public String getArticleTitle() {
		return ArticleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		ArticleTitle = articleTitle;
	}

	public Integer getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer articleID) {
		ArticleID = articleID;
	}

	public Double getEstateLongitude() {
		return EstateLongitude;
	}

	public void setEstateLongitude(Double estateLongitude) {
		EstateLongitude = estateLongitude;
	}

	/**
	 * Boxed Double, so a missing coordinate stays null rather than becoming 0.0.
	 */
	public Double getEstateLatitude() {
		return EstateLatitude;
	}

	public void setEstateLatitude(Double estateLatitude) {
		EstateLatitude = estateLatitude;
	}

	/**
	 * Kept separately from ActualOpeningDate and the Openings list; setting one leaves the others
	 * unchanged.
	 */
	public String getOpeningDate() {
		return OpeningDate;
	}

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	public String getClosingDate() {
		return ClosingDate;
	}

	public void setClosingDate(String closingDate) {
		ClosingDate = closingDate;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this object's
	 * contents.
	 */
	public List<HouseDetailBasicInfoOpening> getOpenings() {
		return Openings;
	}

	/**
	 * Replaces the list reference without copying, so later changes to the caller's list show
	 * here. Passing null makes getOpenings return null.
	 */
	public void setOpenings(List<HouseDetailBasicInfoOpening> openings) {
		Openings = openings;
	}

	public List<HouseDetailBasicInfoClosing> getClosings() {
		return Closings;
	}

	public void setClosings(List<HouseDetailBasicInfoClosing> closings) {
		Closings = closings;
	}

	public List<HouseDetailBasicInfoFirstPropertyType> getFirstPropertyTypes() {
		return FirstPropertyTypes;
	}

	public void setFirstPropertyTypes(List<HouseDetailBasicInfoFirstPropertyType> firstPropertyTypes) {
		FirstPropertyTypes = firstPropertyTypes;
	}

	public List<HouseDetailBasicInfoSecondPropertyType> getSecondPropertyTypes() {
		return SecondPropertyTypes;
	}

	public void setSecondPropertyTypes(List<HouseDetailBasicInfoSecondPropertyType> secondPropertyTypes) {
		SecondPropertyTypes = secondPropertyTypes;
	}

	/**
	 * Element type is Object, so callers must check and cast each element themselves.
	 */
	public List<Object> getFirstTrackTraffics() {
		return FirstTrackTraffics;
	}

	public void setFirstTrackTraffics(List<Object> firstTrackTraffics) {
		FirstTrackTraffics = firstTrackTraffics;
	}

	public List<HouseDetailBasicInfoSecondTrackTraffic> getSecondTrackTraffics() {
		return SecondTrackTraffics;
	}

	public void setSecondTrackTraffics(List<HouseDetailBasicInfoSecondTrackTraffic> secondTrackTraffics) {
		SecondTrackTraffics = secondTrackTraffics;
	}

	public List<Object> getFirstBRTs() {
		return FirstBRTs;
	}

	public void setFirstBRTs(List<Object> firstBRTs) {
		FirstBRTs = firstBRTs;
	}

	public List<Object> getSecondBRTs() {
		return SecondBRTs;
	}

	public void setSecondBRTs(List<Object> secondBRTs) {
		SecondBRTs = secondBRTs;
	}

	public List<HouseDetailBasicInfoTag> getTags() {
		return Tags;
	}

	public void setTags(List<HouseDetailBasicInfoTag> tags) {
		Tags = tags;
	}

	public List<HouseDetailBasicInfoMajorHouseType> getMajorHouseTypes() {
		return MajorHouseTypes;
	}

	public void setMajorHouseTypes(List<HouseDetailBasicInfoMajorHouseType> majorHouseTypes) {
		MajorHouseTypes = majorHouseTypes;
	}

	public Integer getRingRoadID() {
		return RingRoadID;
	}

	/**
	 * The parameter keeps the field's capitalised name, so this. is needed to assign the field
	 * rather than the parameter.
	 */
	public void setRingRoadID(Integer RingRoadID) {
		this.RingRoadID = RingRoadID;
	}

	public String getRingRoadName() {
		return RingRoadName;
	}

	public void setRingRoadName(String ringRoadName) {
		RingRoadName = ringRoadName;
	}

	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		ActivityID = activityID;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		ActivityTitle = activityTitle;
	}

	public String getActivityExpirationDate() {
		return ActivityExpirationDate;
	}

	public void setActivityExpirationDate(String activityExpirationDate) {
		ActivityExpirationDate = activityExpirationDate;
	}

	/**
	 * Primitive int, defaulting to 0, kept apart from ActivityDefaultApplyQuantity; no method here
	 * adds or compares the two.
	 */
	public int getActivityActualApplyQuantity() {
		return ActivityActualApplyQuantity;
	}

	public void setActivityActualApplyQuantity(int activityActualApplyQuantity) {
		ActivityActualApplyQuantity = activityActualApplyQuantity;
	}

	public int getActivityDefaultApplyQuantity() {
		return ActivityDefaultApplyQuantity;
	}

	public void setActivityDefaultApplyQuantity(int activityDefaultApplyQuantity) {
		ActivityDefaultApplyQuantity = activityDefaultApplyQuantity;
	}

	public Integer getEstateEvaluationID() {
		return EstateEvaluationID;
	}

	public void setEstateEvaluationID(Integer estateEvaluationID) {
		EstateEvaluationID = estateEvaluationID;
	}

	public String getLoanPriceTrendPageUrl() {
		return LoanPriceTrendPageUrl;
	}

	public void setLoanPriceTrendPageUrl(String loanPriceTrendPageUrl) {
		LoanPriceTrendPageUrl = loanPriceTrendPageUrl;
	}

	public String getAnalyserPhoneNumber() {
		return AnalyserPhoneNumber;
	}

	public void setAnalyserPhoneNumber(String analyserPhoneNumber) {
		AnalyserPhoneNumber = analyserPhoneNumber;
	}

	public String getAnalyserSalesPhoneNumber() {
		return AnalyserSalesPhoneNumber;
	}

	public void setAnalyserSalesPhoneNumber(String analyserSalesPhoneNumber) {
		AnalyserSalesPhoneNumber = analyserSalesPhoneNumber;
	}

	public String getAnalyserHomePageWapUrl() {
		return AnalyserHomePageWapUrl;
	}

	public void setAnalyserHomePageWapUrl(String analyserHomePageWapUrl) {
		AnalyserHomePageWapUrl = analyserHomePageWapUrl;
	}

	/** 板块与区域名称，以“-”连接 */
	public String getAreaName() {
		// Joins the two area names in a fixed order: FirstAreaName, then SecondAreaName. For
		// example, "A" and "B" give "A-B".
		StringBuilder sb = new StringBuilder("");
		// A first name that StringUtil.isEmpty reports as empty is skipped and leaves the builder
		// empty.
		if (!StringUtil.isEmpty(getFirstAreaName())) {
			sb.append(getFirstAreaName());
		}

		if (!StringUtil.isEmpty(getSecondAreaName())) {
			// The dash is added only when something is already in the builder, so with only a
			// second name of "B" the result is "B", with no leading dash.
			if (sb.length() > 0) {
				sb.append("-");
			}
			sb.append(getSecondAreaName());
		}

		// Returns "" rather than null when both names are empty, so callers can use the result
		// directly.
		return sb.toString();
	}
}
