/*
 * Holds one article in full: publish date, estate name, category id and name, title, source, body
 * content, summary, author, article id and thumbnail. It has the same fields as ArticleInfoItem
 * except that it adds Content and lacks the two URL fields, the category constants and the
 * category-to-icon lookup. Every accessor reads or writes its field unchanged.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ArticleInfoDetail implements Serializable {

    /**
     * 发布时间
     */
    private String PublishDate;

    /**
     * 楼盘名称
     */
    private String EstateName;

    /**
     * 文章分类ID1为新闻，2为资讯，3为指引
     */
    private Integer ArticleCategoryID;

    /**
     * 文章标题
     */
    private String Title;

    /**
     * 文章分类名称
     */
    private String ArticleCategoryName;

    /**
     * 来源
     */
    private String Source;

    /**
     * 文章内容
     */
    private String Content;

    /**
     * 文章摘要
     */
    private String Summary;

    /**
     * 作者
     */
    private String Author;

    /**
     * 文章ID
     */
    private Integer ArticleID;

    /**
     * 缩略图
     */
    private String ThumbnailImage;

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String value) {
        this.PublishDate = value;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String value) {
        this.EstateName = value;
    }

    /**
     * The category id is a boxed Integer, so it reads as null until set, and nothing here limits
     * it to the three listed values.
     */
    public Integer getArticleCategoryID() {
        return ArticleCategoryID;
    }

    public void setArticleCategoryID(Integer value) {
        this.ArticleCategoryID = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getArticleCategoryName() {
        return ArticleCategoryName;
    }

    public void setArticleCategoryName(String value) {
        this.ArticleCategoryName = value;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String value) {
        this.Source = value;
    }


    /**
     * Content is returned exactly as stored, with no trimming, escaping or length limit applied
     * here.
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }


    public String getSummary() {
        return Summary;
    }

    public void setSummary(String value) {
        this.Summary = value;
    }


    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String value) {
        this.Author = value;
    }


    /**
     * ArticleID is also a boxed Integer and is null on a fresh instance.
     */
    public Integer getArticleID() {
        return ArticleID;
    }

    public void setArticleID(Integer value) {
        this.ArticleID = value;
    }


    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    public void setThumbnailImage(String value) {
        this.ThumbnailImage = value;
    }

}
