/*
 * Holds one hot-estate feed entry, with optional ids for an estate, article, activity, evaluation
 * and user. It also carries change title, description, type and edit date, a transaction count and
 * an optional EvaluationInfo. Every numeric field is a boxed Integer, so an absent value stays
 * null, not 0. HotEstateModel holds a list of these as its itemList.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HotEstateInfoItem implements Serializable {

    /**
     * Boxed Integer: unboxing an unset id into an int throws NullPointerException, so check for
     * null first.
     */
    private Integer EstateID;
    private Integer PropertyTypeID;
    private String Url;
    private Integer ArticleID;
    private Integer ActivityID;
    /**
     * For Activity
     */
    private String ActivityImageUrl;
    /**
     * For Evaluation
     */
    private Integer EvaluationID;
    /**
     * For Potential
     */
    private EvaluationInfo EvaluationInfo;
    /**
     * The change fields are plain values; nothing here links ChangeType to the title or
     * description.
     */
    private String ChangeTitle;
    private String ChangeDescription;
    /**
     * The date is kept as the raw string it was set with; no parsing or format check happens here.
     */
    private String LastEditDate;
    private Integer TransactionNumber;

    private Integer UserID;
    private Integer ChangeType;

    /**
     * A single link string, stored separately from ActivityImageUrl.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public Integer getArticleID() {
        return ArticleID;
    }

    public void setArticleID(Integer articleID) {
        ArticleID = articleID;
    }

    public Integer getActivityID() {
        return ActivityID;
    }

    public void setActivityID(Integer activityID) {
        ActivityID = activityID;
    }

    public String getActivityImageUrl() {
        return ActivityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        ActivityImageUrl = activityImageUrl;
    }

    public Integer getEvaluationID() {
        return EvaluationID;
    }

    public void setEvaluationID(Integer evaluationID) {
        EvaluationID = evaluationID;
    }

    public Integer getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(Integer transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getChangeType() {
        return ChangeType;
    }

    public void setChangeType(Integer changeType) {
        ChangeType = changeType;
    }

    public String getChangeTitle() {
        return ChangeTitle;
    }

    public void setChangeTitle(String changeTitle) {
        ChangeTitle = changeTitle;
    }

    public String getChangeDescription() {
        return ChangeDescription;
    }

    public void setChangeDescription(String changeDescription) {
        ChangeDescription = changeDescription;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        LastEditDate = lastEditDate;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer estateID) {
        EstateID = estateID;
    }

    /**
     * The field shares its name with its type, and the accessors spell the type fully qualified.
     * That qualified name is the same EvaluationInfo class the field is declared with.
     */
    public com.zalmetix.app.model.EvaluationInfo getEvaluationInfo() {
        return EvaluationInfo;
    }

    public void setEvaluationInfo(com.zalmetix.app.model.EvaluationInfo evaluationInfo) {
        EvaluationInfo = evaluationInfo;
    }
}
