/*
 * Carries a user ID, an analyser's ID and name, content text, and a list of RecommendEstateEntity
 * items, in a bean without logic.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * 委托接受他人消息Model
 */

public class DelegateReceiveMsgEntity implements Serializable{
    /**
     * Unset ints read as 0, so a missing UserID or AnalyserID cannot be told apart from an ID of
     * 0.
     */
    private int UserID;
    private String AnalyserName;
    private String Content;
    private int AnalyserID;
    /**
     * This has the same list type as in DelegatePublishMsgEntity, so a method that takes
     * List<RecommendEstateEntity> accepts either message's list.
     */
    private List<RecommendEstateEntity> RecommendEstate;

    public void setRecommendEstate(List<RecommendEstateEntity> recommendEstate) {
        RecommendEstate = recommendEstate;
    }

    public void setAnalyserID(int analyserID) {
        AnalyserID = analyserID;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setAnalyserName(String analyserName) {
        AnalyserName = analyserName;
    }

    public List<RecommendEstateEntity> getRecommendEstate() {
        return RecommendEstate;
    }

    public int getAnalyserID() {
        return AnalyserID;
    }

    public String getContent() {
        return Content;
    }

    public String getAnalyserName() {
        return AnalyserName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
