/*
 * Holds a review as received from the server, with the same fields as the draft form plus the
 * author's UserID. getTagName applies the same five-band score mapping as the draft entity and
 * reads TotalReviewScore through its getter. Two setTotalReviewScore overloads both write the same
 * double field.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * 从服务器接收的点评实体
 */
public class EvaluateReceiveMsgEntity implements Serializable {
    private String EstateName;
    private int PropertyTypeID;
    private String Content;
    private int EstateID;
    private String Subject;
    private String AveragePrice;
    private String EvaluationPrice;
    private int UserID;
    /**
     * This field backs both setter overloads and is the value getTagName classifies.
     */
    private double TotalReviewScore;

    private List<String> Imgs;

    public void setImgs(List<String> imgs) {
        this.Imgs = imgs;
    }

    public void setEstateName(String estateName) {
        this.EstateName = estateName;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.PropertyTypeID = propertyTypeID;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    /**
     * An int argument resolves to this overload rather than the double one, and the value is
     * widened to double, so 8 is stored as 8.0.
     */
    public void setTotalReviewScore(int reviewScore) {
        this.TotalReviewScore = reviewScore;
    }

    public void setEstateID(int estateID) {
        this.EstateID = estateID;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public String getEstateName() {
        return EstateName;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public String getContent() {
        return Content;
    }

    public int getEstateID() {
        return EstateID;
    }

    public String getSubject() {
        return Subject;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.AveragePrice = averagePrice;
    }

    /**
     * Uses the same bands as the draft entity: below 5, [5,6), [6,8), [8,9.3), then [9.3,10]. For
     * example, 5.0 gives "谨慎考虑", while anything above 10 or NaN yields "". The two copies of this
     * mapping have to change together for drafts and received reviews to show matching labels.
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

    public double getTotalReviewScore() {
        return TotalReviewScore;
    }

    public void setTotalReviewScore(double totalReviewScore) {
        TotalReviewScore = totalReviewScore;
    }

    public String getEvaluationPrice() {
        return EvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        EvaluationPrice = evaluationPrice;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
