/*
 * Describes one recommended entry with a recommend ID, title, cover image, summary and URL;
 * EssenceModel holds a page of these.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class EssenceEntity implements Serializable {

    /**
     * RecommendID : 2
     * Title : test
     * CoverImage : test
     * Summary : test
     * Url : test
     */

    private int RecommendID;
    /**
     * Unlike most beans here, the setters take parameters named exactly like the fields, so each
     * assignment needs this. to reach the field rather than the parameter.
     */
    private String Title;
    private String CoverImage;
    private String Summary;
    private String Url;

    public int getRecommendID() {
        return RecommendID;
    }

    public void setRecommendID(int RecommendID) {
        this.RecommendID = RecommendID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
