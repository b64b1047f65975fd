/*
 * Describes one topic entry: a group name, an int RecommendID, a title, a cover image, a summary
 * and a URL, each stored and returned unchanged.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class TopicEntity implements Serializable{
    private String GroupName;
    private int RecommendID;
    private String Title;
    /**
     * CoverImage and Url are plain strings; nothing here parses or checks them, so an empty or
     * malformed value is kept as given.
     */
    private String CoverImage;
    private String Summary;
    private String Url;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getRecommendID() {
        return RecommendID;
    }

    public void setRecommendID(int recommendID) {
        RecommendID = recommendID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
