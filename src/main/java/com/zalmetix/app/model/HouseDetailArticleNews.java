/*
 * Holds one news article for a house detail page: ids, title, summary, author, editor, publish
 * date, thumbnail, link and category.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HouseDetailArticleNews implements Serializable {

    /**
     * Boxed Integers, so absent ids stay null; check before unboxing.
     */
    private Integer ArticleID;
    private String Title;
    private String Summary;
    private Integer EstateID;
    private String Author;
    private String Editor;
    /**
     * Kept as the raw string received; this class does no date parsing or formatting.
     */
    private String PublishDate;
    private String ThumbnailImage;
    /**
     * Stored unchanged; nothing here builds or validates the link from ArticleID.
     */
    private String ArticleUrl;


    /**
     * The category id and name are set separately, so nothing keeps them consistent.
     */
    private Integer ArticleCategoryID;
    private String ArticleCategoryName;

    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        ThumbnailImage = thumbnailImage;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public Integer getArticleID() {
        return ArticleID;
    }

    public void setArticleID(Integer articleID) {
        ArticleID = articleID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer estateID) {
        EstateID = estateID;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getEditor() {
        return Editor;
    }

    public void setEditor(String editor) {
        Editor = editor;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public Integer getArticleCategoryID() {
        return ArticleCategoryID;
    }

    public void setArticleCategoryID(Integer articleCategoryID) {
        ArticleCategoryID = articleCategoryID;
    }

    public String getArticleCategoryName() {
        return ArticleCategoryName;
    }

    public void setArticleCategoryName(String articleCategoryName) {
        ArticleCategoryName = articleCategoryName;
    }

}
