/*
 * Holds one report summary (cover image, subject, reviewer name, integer price, float score and
 * summary text) with plain accessors. getTagName maps the score to a rating label.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class EvaluationInfo implements Serializable {
	/**报告封面*/
	private String CoverImageName;
	/**标题*/
	private String Subject;
	/**报告者姓名*/
	private String AnalyserDisplayName;
	/**估价*/
	private int EvaluationPrice;
	/**评分*/
	private float TotalScore;
	/**摘要*/
	private String Summary;
	
	public String getCoverImageName() {
		return CoverImageName;
	}
	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}
	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}
	public int getEvaluationPrice() {
		return EvaluationPrice;
	}
	public void setEvaluationPrice(int evaluationPrice) {
		EvaluationPrice = evaluationPrice;
	}
	public float getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(float totalScore) {
		TotalScore = totalScore;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	/**
	 * The bands are the same as in the other tag methods, but the float score is widened to double
	 * before each comparison. A float 9.3 becomes 9.300000190734863, which still passes score >=
	 * 9.3 and gets the top label.
	 */
	public String getTagName() {
		float score = getTotalScore();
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
