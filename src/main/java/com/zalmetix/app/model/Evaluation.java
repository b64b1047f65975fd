/*
 * Models a list of valuation reports. An Evaluation holds a page of EvaluationItem entries plus a
 * ListInfoModel. Each item carries an estate's names and area names, its prices, scores and
 * reviewer details, and a report link. Fastjson binds the active flag to the JSON key IsActive.
 * The only logic is getTagName, which turns the numeric total score into one of five fixed rating
 * labels, or an empty string when the score is above 10 or NaN.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 我的报告中 估价对象
 */
public class Evaluation implements Serializable {
	
	/**
	 * Null until set. The getter returns this list itself, not a copy, so changes made through it
	 * show up in this object.
	 */
	private List<EvaluationItem> itemList;
	private ListInfoModel listInfo;
	
	public List<EvaluationItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<EvaluationItem> itemList) {
		this.itemList = itemList;
	}
	
	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	/**
	 * This is an inner class, not a static nested one. Each item holds a hidden reference to its
	 * enclosing Evaluation and must be created as evaluation.new EvaluationItem(). Java
	 * serialization of an item also writes that enclosing Evaluation.
	 */
	public class EvaluationItem implements Serializable {
		private String estateName;
		private String subject;
		private String estateAreaName1;
		private String estateAreaName2;
		private int siteCode;
		private String reportWebPageUrl;
		/**
		 * Fastjson reads and writes this field under the key IsActive. The isActive/setActive
		 * accessor pair alone would name the bean property active.
		 */
		private @JSONField(name = "IsActive") boolean isActive;
		private int averagePrice;
		private int estateID;
		private double totalScore;
		private int auditStatus;
		
		private PriceInfo priceInfo;
		/**报告id*/
		private int estateEvaluationID;
		/**报告者姓名*/
		private String analyserDisplayName;
		/**报告者头像*/
		private String avatarsImageName;
		/**估价*/
		private String evaluationPrice;
		/**小区图片url*/
		private String coverImage;
		/**综合评分*/
		private String AvgScore;
		/**摘要*/
		private String summary;
		/**环境评分*/
		private int enviromentScore;
		/**附近配套评分*/
		private int nearByScore;
		/**价格评分*/
		private String priceScore;
		/**户型评分*/
		private int houseTypeScore;
		/**地段评分*/
		private String areaScore;
		
		public String getAvgScore() {
			return AvgScore;
		}

		public void setAvgScore(String avgScore) {
			AvgScore = avgScore;
		}

		public int getEnviromentScore() {
			return enviromentScore;
		}

		public void setEnviromentScore(int enviromentScore) {
			this.enviromentScore = enviromentScore;
		}

		public int getNearByScore() {
			return nearByScore;
		}

		public void setNearByScore(int nearByScore) {
			this.nearByScore = nearByScore;
		}

		public String getEstateName() {
			return estateName;
		}

		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}
		
		/**
		 * The environment, nearby and house-type scores are ints, but the price and area scores
		 * are held as strings here. Report in EvaluationInfoList holds them as ints, so convert
		 * them when copying between the two.
		 */
		public String getPriceScore() {
			return priceScore;
		}

		public void setPriceScore(String priceScore) {
			this.priceScore = priceScore;
		}

		public String getAreaScore() {
			return areaScore;
		}

		public void setAreaScore(String areaScore) {
			this.areaScore = areaScore;
		}

		/**区域*/
		public String getEstateAreaName1() {
			return estateAreaName1;
		}

		public void setEstateAreaName1(String estateAreaName1) {
			this.estateAreaName1 = estateAreaName1;
		}

		public int getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(int siteCode) {
			this.siteCode = siteCode;
		}

		public String getEstateAreaName2() {
			return estateAreaName2;
		}

		public void setEstateAreaName2(String estateAreaName2) {
			this.estateAreaName2 = estateAreaName2;
		}

		public boolean isActive() {
			return isActive;
		}

		public void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		/**标题*/
		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public int getAveragePrice() {
			return averagePrice;
		}

		public void setAveragePrice(int averagePrice) {
			this.averagePrice = averagePrice;
		}
		
		/**报告状态*/
		public int getAuditStatus() {
			return auditStatus;
		}

		public void setAuditStatus(int auditStatus) {
			this.auditStatus = auditStatus;
		}
		
		public int getHouseTypeScore() {
			return houseTypeScore;
		}

		public void setHouseTypeScore(int houseTypeScore) {
			this.houseTypeScore = houseTypeScore;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
		
		public int getEstateID() {
			return estateID;
		}

		public void setEstateID(int estateID) {
			this.estateID = estateID;
		}

		public double getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(double totalScore) {
			this.totalScore = totalScore;
		}
		
		public int getEstateEvaluationID() {
			return estateEvaluationID;
		}

		public void setEstateEvaluationID(int estateEvaluationID) {
			this.estateEvaluationID = estateEvaluationID;
		}

		public String getAnalyserDisplayName() {
			return analyserDisplayName;
		}

		public void setAnalyserDisplayName(String analyserDisplayName) {
			this.analyserDisplayName = analyserDisplayName;
		}

		public String getAvatarsImageName() {
			return avatarsImageName;
		}

		public void setAvatarsImageName(String avatarsImageName) {
			this.avatarsImageName = avatarsImageName;
		}

		public String getEvaluationPrice() {
			return evaluationPrice;
		}

		public void setEvaluationPrice(String evaluationPrice) {
			this.evaluationPrice = evaluationPrice;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public void setCoverImage(String coverImage) {
			this.coverImage = coverImage;
		}

		public String getReportWebPageUrl() {
			return reportWebPageUrl;
		}

		public void setReportWebPageUrl(String reportWebPageUrl) {
			this.reportWebPageUrl = reportWebPageUrl;
		}
		
		/**
		 * Bands are tested from the lowest up, so each one is effectively a half-open range: below
		 * 5, 5 to under 6, 6 to under 8, 8 to under 9.3, and 9.3 to 10 inclusive. For example,
		 * 7.99 gives the third label, 9.3 and 10 give the fifth, and negative scores fall into the
		 * first. A score of 10.5, or NaN, fails every test and yields the empty string.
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
		

		public PriceInfo getPriceInfo() {
			return priceInfo;
		}

		public void setPriceInfo(PriceInfo priceInfo) {
			this.priceInfo = priceInfo;
		}
	}
}
