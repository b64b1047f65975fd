/*
 * Holds an evaluation report: text fields, a score kept as a string, an ID and an estimated price.
 * Most accessors just store and return values. getEvaluationPrice turns a missing price into 0,
 * and getTagName parses the score string and picks a recommendation label from fixed score bands.
 */
package com.zalmetix.app.model;

import android.content.Context;

import java.io.Serializable;

public class HouseDetailEvaluationInfo implements Serializable {

	/** 楼盘封面 */
	private String CoverImageName;

	/** 楼盘测评地址 */
	private String ReportWebPageUrl;

	/** 标题 */
	private String Subject;

	/** 简要信息 */
	private String Summary;

	/** 购买建议 */
	private String PurchaseRemind;

	/** 平均分 */
	private String AvgScore;

	/** 优势 */
	private String Advantage;

	/** 劣势 */
	private String Disadvantage;

	/** 估值ID */
	private Integer EstateEvaluationID;

	/** 预估总价 */
	private Integer EvaluationPrice;

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	public String getReportWebPageUrl() {
		return ReportWebPageUrl;
	}

	public void setReportWebPageUrl(String reportWebPageUrl) {
		ReportWebPageUrl = reportWebPageUrl;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getPurchaseRemind() {
		return PurchaseRemind;
	}

	public void setPurchaseRemind(String purchaseRemind) {
		PurchaseRemind = purchaseRemind;
	}

	public String getAdvantage() {
		return Advantage;
	}

	public void setAdvantage(String advantage) {
		Advantage = advantage;
	}

	public String getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}

	public String getDisadvantage() {
		return Disadvantage;
	}

	public void setDisadvantage(String disadvantage) {
		Disadvantage = disadvantage;
	}

	public Integer getEstateEvaluationID() {
		return EstateEvaluationID;
	}

	public void setEstateEvaluationID(Integer estateEvaluationID) {
		EstateEvaluationID = estateEvaluationID;
	}

	public Integer getEvaluationPrice() {
		// Hides null by returning 0, but the field itself stays null. Callers can't tell an unset
		// price from a real 0.
		return EvaluationPrice == null ? Integer.valueOf(0) : EvaluationPrice;
	}

	public void setEvaluationPrice(Integer evaluationPrice) {
		EvaluationPrice = evaluationPrice;
	}

	/** 按平均分给出购买建议标签，分数无法解析时返回空串 */
	public String getTagName(Context context) {
		// Starts at 0.0 only so the variable is initialised; any parse failure returns before it
		// is used.
		double sc = 0.0;

		String score = getAvgScore();
		try {
			// Double.parseDouble throws on null as well as on text that isn't a number, such as
			// "abc". Both are caught below.
			sc = Double.parseDouble(score);
		} catch (Exception e) {
			// An unparseable or missing score gives "" instead of an exception.
			return "";
		}

		// The bands are half-open and checked in order. For example, "7.5" parses to 7.5 and falls
		// into [6, 8), giving "值得考虑". Negative scores land in this first band.
		if (sc < 5) {
			return "持币观望";
		} else if (sc >= 5 && sc < 6) {
			return "谨慎考虑";
		} else if (sc >= 6 && sc < 8) {
			return "值得考虑";
		} else if (sc >= 8 && sc < 9.3) {
			// Upper bound is exclusive, so a score of exactly 9.3 goes to the next band.
			return "值得推荐";
		} else if (sc >= 9.3 && sc <= 10) {
			// The only band closed at both ends, so exactly 10 still gets a label.
			return "强烈推荐";
		}

		// Reached for scores above 10, including "Infinity", and for "NaN", because every
		// comparison with NaN is false.
		return "";
	}

}
