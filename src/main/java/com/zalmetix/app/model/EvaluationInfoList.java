/*
 * Models a detail-page payload: a list of Items, a ListInfoModel and a list of hot estates held as
 * EstateModel. Each Items groups three parts of one entry: the Request filed for an estate, the
 * Report written for it, and the AnalyserInfoItem for its author. Request and Report are inner
 * classes of Items, which is itself an inner class of EvaluationInfoList, so each instance is tied
 * to its enclosing instances. Report carries several prices twice, as text and as integer values.
 * Report's getTagName maps the total score to a rating label, and its getAnalyserDisplayName never
 * returns null.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页面 估价对象+热盘
 */
public class EvaluationInfoList implements Serializable {
	
	/**
	 * Null until set. The getter hands out this list itself, not a copy.
	 */
	private List<Items> itemList;
	private ListInfoModel listInfo;
	/**热盘*/
	private List<EstateModel> hotEstateList;
	
	public List<Items> getItemList() {
		return itemList;
	}

	public void setItemList(List<Items> itemList) {
		this.itemList = itemList;
	}
	
	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
	
	public List<EstateModel> getHotEstateList() {
		return hotEstateList;
	}

	public void setHotEstateList(List<EstateModel> hotEstateList) {
		this.hotEstateList = hotEstateList;
	}

	/**
	 * Creating one needs an EvaluationInfoList instance, as list.new Items(). Its inner classes in
	 * turn need an Items instance, e.g. items.new Report(). Java serialization of a Report
	 * therefore also writes its Items and that Items' enclosing list.
	 */
	public class Items implements Serializable{
		/**
		 * The three parts are independent references. Nothing here checks that the request and the
		 * report name the same estate id, so the caller assembling an item must keep them
		 * consistent.
		 */
		private Request request;
		private Report report;
		private AnalyserInfoItem analyser;
		
		public Request getRequest() {
			return request;
		}
		public void setRequest(Request request) {
			this.request = request;
		}
		public Report getReport() {
			return report;
		}
		public void setReport(Report report) {
			this.report = report;
		}
		public AnalyserInfoItem getAnalyser() {
			return analyser;
		}
		public void setAnalyser(AnalyserInfoItem analyser) {
			this.analyser = analyser;
		}
		
		/**
		 * Describes one valuation request for an estate: the request, estate and user ids, a
		 * status, a last-edit date kept as a plain string, the area and estate names, and the
		 * estate's PriceInfo. Status is stored as a raw int, and no meaning is assigned to its
		 * values here.
		 */
		public class Request implements Serializable {
			/**小区id*/
			private int estateID;
			/**估价id*/
			private int requestID;
			/**修改日期*/
			private String lastEditDate;
			/**区域*/
			private String firstAreaName;
			/**商圈*/
			private String secondAreaName;
			/**小区名称*/
			private String estateName;
			/**估价中心的小区*/
			private String estateArea;
			private PriceInfo priceInfo;
			private int userID;
			private int status;
			
			public int getRequestID() {
				return requestID;
			}
			public void setRequestID(int requestID) {
				this.requestID = requestID;
			}
			public int getUserID() {
				return userID;
			}
			public void setUserID(int userID) {
				this.userID = userID;
			}
			public int getStatus() {
				return status;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public int getEstateID() {
				return estateID;
			}
			public void setEstateID(int estateID) {
				this.estateID = estateID;
			}
			public String getLastEditDate() {
				return lastEditDate;
			}
			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}
			public String getSecondAreaName() {
				return secondAreaName;
			}
			public void setSecondAreaName(String secondAreaName) {
				this.secondAreaName = secondAreaName;
			}
			public String getEstateName() {
				return estateName;
			}
			public void setEstateName(String estateName) {
				this.estateName = estateName;
			}
			public String getFirstAreaName() {
				return firstAreaName;
			}
			public void setFirstAreaName(String firstAreaName) {
				this.firstAreaName = firstAreaName;
			}
			public String getEstateArea() {
				return estateArea;
			}
			public void setEstateArea(String estateArea) {
				this.estateArea = estateArea;
			}
			public PriceInfo getPriceInfo() {
				return priceInfo;
			}
			public void setPriceInfo(PriceInfo priceInfo) {
				this.priceInfo = priceInfo;
			}
			
		}
		/**
		 * Field names start with capital letters, while the accessor names follow the usual
		 * lowercase bean style. Only IsActive and IsDefaultPrice carry an explicit JSON name.
		 */
		public class Report implements Serializable {
			/**小区id*/
			private int EstateID;
			/**报告id*/
			private int EstateEvaluationID;
			/**小区名称*/
			private String EstateName;
			/**报告者姓名*/
			private String AnalyserDisplayName;
			/**报告者头像*/
			private String AvatarsImageName;
			/**估价*/
			private String EvaluationPrice;
			/**评估价格*/
			private int EvaluationPrice_c;
			/**小区图片url*/
			private String CoverImageName;
			/**综合评分*/
			private double TotalScore;
			/**摘要*/
			private String Summary;
			/**环境评分*/
			private int EnviromentScore;
			/**附近配套评分*/
			private int NearByScore;
			/**价格评分*/
			private int PriceScore;
			/**户型评分*/
			private int HouseTypeScore;
			/**地段评分*/
			private int AreaScore;
			/**标题*/
			private String Subject;
			/**均价*/
			private String AveragePrice;
			/**均价，单位元*/
			private int AveragePrice_c;
			/**报告状态*/
			private int AuditStatus;
			/**最低价格,如:1000,若无值,则为null*/
			private String RoomMinPrice;
			/**最低价格,单位:元*/
			private int RoomMinPrice_c;
			/**户型评分*/
			private double TotalHouseTypeReviewScore;
			/**位置评分*/
			private double TotalAreaReviewScore;
			private int SiteCode;
			private int CompanyCode;
			private int TotalReviewCount;
			/**
			 * The facility, price, house-type and area review totals are doubles, but this one is
			 * an int, so it cannot hold a fractional environment review score.
			 */
			private int TotalEnvironmentReviewScore;
			private double TotalFacilityReviewScore;
			private double TotalPriceReviewScore;
			private int ReportID;
			/**第2级区域名称*/
			private String SecondDomainName;
			/**小区所属的一级商圈名称*/
			private String EstateAreaName1;
			/**小区所属的二级商圈名称*/
			private String EstateAreaName2;
			/**用户正在使用的价格券的描述*/
			private String CouponTitle;
			/**详情接口下，该报告的url*/
			private String ReportWebPageUrl;
			/**
			 * Both flags use explicit JSON names because their accessor pairs (isActive/setActive
			 * and isDefaultPrice/setDefaultPrice) imply the property names active and
			 * defaultPrice.
			 */
			private @JSONField(name = "IsActive") boolean IsActive;
			private @JSONField(name = "IsDefaultPrice") boolean IsDefaultPrice;
			

			public int getReportID() {
				return ReportID;
			}

			public void setReportID(int reportID) {
				ReportID = reportID;
			}

			/**
			 * LastEditDate is declared below these accessors. Field order in a class body has no
			 * effect, so it behaves like the other fields.
			 */
			public String getLastEditDate() {
				return LastEditDate;
			}

			public void setLastEditDate(String lastEditDate) {
				LastEditDate = lastEditDate;
			}

			/**修改日期*/
			private String LastEditDate;
			
			public int getEnviromentScore() {
				return EnviromentScore;
			}

			public void setEnviromentScore(int enviromentScore) {
				EnviromentScore = enviromentScore;
			}
			
			public int getPriceScore() {
				return PriceScore;
			}

			public void setPriceScore(int priceScore) {
				PriceScore = priceScore;
			}
			
			public boolean isActive() {
				return IsActive;
			}

			public void setActive(boolean isActive) {
				IsActive = isActive;
			}
			
			public int getTotalEnvironmentReviewScore() {
				return TotalEnvironmentReviewScore;
			}

			public void setTotalEnvironmentReviewScore(
					int totalEnvironmentReviewScore) {
				TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
			}

			public int getTotalReviewCount() {
				return TotalReviewCount;
			}

			public void setTotalReviewCount(int totalReviewCount) {
				TotalReviewCount = totalReviewCount;
			}
			
			public double getTotalFacilityReviewScore() {
				return TotalFacilityReviewScore;
			}

			public void setTotalFacilityReviewScore(double totalFacilityReviewScore) {
				TotalFacilityReviewScore = totalFacilityReviewScore;
			}

			public int getHouseTypeScore() {
				return HouseTypeScore;
			}

			public void setHouseTypeScore(int houseTypeScore) {
				HouseTypeScore = houseTypeScore;
			}
			
			public double getTotalPriceReviewScore() {
				return TotalPriceReviewScore;
			}

			public void setTotalPriceReviewScore(double totalPriceReviewScore) {
				TotalPriceReviewScore = totalPriceReviewScore;
			}

			public int getEstateID() {
				return EstateID;
			}

			public void setEstateID(int estateID) {
				EstateID = estateID;
			}

			public double getTotalScore() {
				return TotalScore;
			}

			public void setTotalScore(double totalScore) {
				TotalScore = totalScore;
			}
			public String getAvatarsImageName() {
				return AvatarsImageName;
			}

			public void setAvatarsImageName(String avatarsImageName) {
				AvatarsImageName = avatarsImageName;
			}

			public String getEvaluationPrice() {
				return EvaluationPrice;
			}

			public void setEvaluationPrice(String evaluationPrice) {
				EvaluationPrice = evaluationPrice;
			}
			
			/**
			 * EvaluationPrice holds the price as text and EvaluationPrice_c holds it as an int.
			 * AveragePrice/AveragePrice_c and RoomMinPrice/RoomMinPrice_c are split the same way.
			 * No code here converts between the two forms, so each is set separately and the pair
			 * can disagree.
			 */
			public int getEvaluationPrice_c() {
				return EvaluationPrice_c;
			}

			public void setEvaluationPrice_c(int evaluationPrice_c) {
				EvaluationPrice_c = evaluationPrice_c;
			}
			
			public int getNearByScore() {
				return NearByScore;
			}

			public void setNearByScore(int nearByScore) {
				NearByScore = nearByScore;
			}

			public String getEstateName() {
				return EstateName;
			}

			public void setEstateName(String estateName) {
				EstateName = estateName;
			}
			
			public int getAreaScore() {
				return AreaScore;
			}

			public void setAreaScore(int areaScore) {
				AreaScore = areaScore;
			}
			
			public String getSecondDomainName() {
				return SecondDomainName;
			}

			public void setSecondDomainName(String secondDomainName) {
				SecondDomainName = secondDomainName;
			}

			public String getEstateAreaName1() {
				return EstateAreaName1;
			}

			public void setEstateAreaName1(String estateAreaName1) {
				EstateAreaName1 = estateAreaName1;
			}
			
			public String getCouponTitle() {
				return CouponTitle;
			}

			public void setCouponTitle(String couponTitle) {
				CouponTitle = couponTitle;
			}

			public int getSiteCode() {
				return SiteCode;
			}

			public void setSiteCode(int siteCode) {
				SiteCode = siteCode;
			}

			public String getEstateAreaName2() {
				return EstateAreaName2;
			}

			public void setEstateAreaName2(String estateAreaName2) {
				EstateAreaName2 = estateAreaName2;
			}
			
			public double getTotalHouseTypeReviewScore() {
				return TotalHouseTypeReviewScore;
			}

			public void setTotalHouseTypeReviewScore(double totalHouseTypeReviewScore) {
				TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
			}

			public String getCoverImageName() {
				return CoverImageName;
			}

			public void setCoverImageName(String coverImageName) {
				CoverImageName = coverImageName;
			}

			/**标题*/
			public String getSubject() {
				return Subject;
			}

			public void setSubject(String subject) {
				Subject = subject;
			}

			public String getAveragePrice() {
				return AveragePrice;
			}

			public void setAveragePrice(String averagePrice) {
				AveragePrice = averagePrice;
			}

			public int getAveragePrice_c() {
				return AveragePrice_c;
			}

			public void setAveragePrice_c(int averagePrice_c) {
				AveragePrice_c = averagePrice_c;
			}

			/**报告状态*/
			public int getAuditStatus() {
				return AuditStatus;
			}

			public void setAuditStatus(int auditStatus) {
				AuditStatus = auditStatus;
			}
			/**
			 * Per its field note, this string is null when there is no minimum price, so check for
			 * null before formatting it. RoomMinPrice_c defaults to 0 if it is never set.
			 */
			public String getRoomMinPrice() {
				return RoomMinPrice;
			}

			public void setRoomMinPrice(String roomMinPrice) {
				RoomMinPrice = roomMinPrice;
			}

			public int getRoomMinPrice_c() {
				return RoomMinPrice_c;
			}

			public void setRoomMinPrice_c(int roomMinPrice_c) {
				RoomMinPrice_c = roomMinPrice_c;
			}

			public double getTotalAreaReviewScore() {
				return TotalAreaReviewScore;
			}

			public void setTotalAreaReviewScore(double totalAreaReviewScore) {
				TotalAreaReviewScore = totalAreaReviewScore;
			}
			
			public String getSummary() {
				return Summary;
			}

			public void setSummary(String summary) {
				Summary = summary;
			}
			
			public int getEstateEvaluationID() {
				return EstateEvaluationID;
			}

			public void setEstateEvaluationID(int estateEvaluationID) {
				EstateEvaluationID = estateEvaluationID;
			}

			/**
			 * Returns an empty string when the field is null, so callers can display or
			 * concatenate the result without a null check. The field itself stays null, and
			 * setAnalyserDisplayName accepts null.
			 */
			public String getAnalyserDisplayName() {
				if (AnalyserDisplayName == null) {
					return "";
				} else {
					return AnalyserDisplayName;
				}
			}

			public void setAnalyserDisplayName(String analyserDisplayName) {
				AnalyserDisplayName = analyserDisplayName;
			}

			public boolean isDefaultPrice() {
				return IsDefaultPrice;
			}

			public void setDefaultPrice(boolean isDefaultPrice) {
				this.IsDefaultPrice = isDefaultPrice;
			}

			public int getCompanyCode() {
				return CompanyCode;
			}

			public void setCompanyCode(int companyCode) {
				CompanyCode = companyCode;
			}
			
			public String getReportWebPageUrl() {
				return ReportWebPageUrl;
			}

			public void setReportWebPageUrl(String reportWebPageUrl) {
				ReportWebPageUrl = reportWebPageUrl;
			}
			

			/**
			 * Uses the same five bands on TotalScore as EvaluationItem.getTagName. For example,
			 * 5.0 gives the second label, 9.29 the fourth and 9.3 the fifth. Anything above 10, or
			 * NaN, gives an empty string.
			 */
			public String getTagName() {
				double score = getTotalScore();
				if (score < 5) {
					return "持币观望";
				} else if (score >= 5 && score < 6) {
					return "谨慎考虑";
				} else if (score >= 6 && score < 8) {
					return "值得考虑";
				} else if (score >= 8 && score < 9.3) {
					return "值得推荐";
				} else if (score >= 9.3 && score <= 10) {
					return "强烈推荐";
				} else {
					return "";
				}
			}
		}
	}
}
