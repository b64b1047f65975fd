/*
 * Describes a delegate publish message: the analyser's ID and name, the delegating user's name and
 * ID, content text, tags, and a list of RecommendEstateEntity items. It carries everything in
 * DelegateReceiveMsgEntity and adds the delegate user name and tags.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class DelegatePublishMsgEntity implements Serializable {
    private int AnalyserID;
    private String AnalyserName;
    private String Content;
    /**
     * The setters store this list and the Tags list by reference, and either may be null when not
     * supplied.
     */
    private List<RecommendEstateEntity> RecommendEstate;
    private String DelegateUserName;
    private List<String> Tags;
    /**
     * UserID and AnalyserID are two distinct ints on the same message.
     */
    private int UserID;

    public int getAnalyserID() {
        return AnalyserID;
    }

    public void setAnalyserID(int analyserID) {
        AnalyserID = analyserID;
    }

    public String getAnalyserName() {
        return AnalyserName;
    }

    public void setAnalyserName(String analyserName) {
        AnalyserName = analyserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<RecommendEstateEntity> getRecommendEstate() {
        return RecommendEstate;
    }

    public void setRecommendEstate(List<RecommendEstateEntity> recommendEstate) {
        RecommendEstate = recommendEstate;
    }

    public String getDelegateUserName() {
        return DelegateUserName;
    }

    public void setDelegateUserName(String delegateUserName) {
        DelegateUserName = delegateUserName;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
