/*
 * Holds a review kept in the draft box: the target estate, subject, content, image list, average
 * and evaluation prices, and a total score, all through plain accessors. getTagName maps
 * TotalReviewScore to one of five fixed Chinese verdict labels.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * 保存到草稿箱的点评实体
 */
public class EvaluatePublishMsgEntity implements Serializable {
    private String EstateName;
    private int PropertyTypeID;
    private String Content;
    private int EstateID;
    private String Subject;
    private String AveragePrice;
    private String EvaluationPrice;
    private double TotalReviewScore;

    /**
     * Image entries are held as strings, and the setter stores the list reference it receives.
     */
    private List<String> Imgs;

    public List<String> getImgs() {
        return Imgs;
    }

    public void setImgs(List<String> imgs) {
        this.Imgs = imgs;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        this.EstateName = estateName;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.PropertyTypeID = propertyTypeID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        this.EstateID = estateID;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.AveragePrice = averagePrice;
    }

    public String getEvaluationPrice() {
        return EvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        this.EvaluationPrice = evaluationPrice;
    }

    public double getTotalReviewScore() {
        return TotalReviewScore;
    }

    public void setTotalReviewScore(double totalReviewScore) {
        TotalReviewScore = totalReviewScore;
    }

    /**
     * Checks the ranges in order: below 5, [5,6), [6,8), [8,9.3), then [9.3,10]. For example, 7.5
     * gives "值得考虑" and 9.3 gives "强烈推荐". Scores above 10 fall through to an empty string, and so
     * does NaN because every comparison fails. Negative scores land in the first band.
     */
    public String getTagName(){
        double score = getTotalReviewScore();
        if( score < 5) return "持币观望";
        else if (score >= 5 && score < 6) return "谨慎考虑";
        else if (score >= 6 && score < 8) return "值得考虑";
        else if (score >= 8 && score < 9.3) return "值得推荐";
        else if (score >= 9.3 && score <= 10) return "强烈推荐";
        else return "";
    }
}
