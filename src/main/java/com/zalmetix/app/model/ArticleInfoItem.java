/*
 * Holds one article entry for a list: id, article URL and web page URL, publish date, estate name,
 * category, title, source, summary, author and thumbnail. Fields and accessors are interleaved,
 * which does not affect how Java resolves them. Besides plain accessors, getCategoryDrawableID
 * maps the category id to one of three drawable resources for display.
 */
package com.zalmetix.app.model;

import com.zalmetix.app.R;

import java.io.Serializable;

public class ArticleInfoItem implements Serializable {
    /**
     * These three values match category ids 1, 2 and 3 and are the case labels that
     * getCategoryDrawableID switches on.
     */
    public static final int ARTICLE_CATEGORY_ID_NEWS = 1;
    public static final int ARTICLE_CATEGORY_ID_INFO = 2;
    public static final int ARTICLE_CATEGORY_ID_GUIDE = 3;

    /**
     * 文章ID
     */
    private Integer ArticleID;

    /**
     * 文章URL
     */
    private String ArticleUrl;

    /**
     * 文章H5地址
     */
    private String ArticleWebPageUrl;

    /**
     * ArticleUrl and ArticleWebPageUrl are kept separately and returned as set; nothing here
     * chooses between them.
     */
    public String getArticleUrl() {
        return ArticleUrl;
    }

    public void setArticleUrl(String value) {
        this.ArticleUrl = value;
    }

    public String getArticleWebPageUrl() {
        return ArticleWebPageUrl;
    }

    public void setArticleWebPageUrl(String value) {
        this.ArticleWebPageUrl = value;
    }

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
     * 文章摘要
     */
    private String Summary;

    /**
     * 作者
     */
    private String Author;

    public Integer getArticleID() {
        return ArticleID;
    }

    public void setArticleID(Integer value) {
        this.ArticleID = value;
    }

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
     * Returned boxed and possibly null, which getCategoryDrawableID depends on when it unboxes the
     * value.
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


    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    public void setThumbnailImage(String value) {
        this.ThumbnailImage = value;
    }

    /**
     * Starts from icon_news and replaces it only on a matching case, so category 2 gives
     * icon_info, 3 gives icon_guide, and 1 or any unlisted value such as 4 gives icon_news.
     * Switching on the Integer unboxes it, so a null category id throws NullPointerException
     * rather than falling back to the default.
     */
    public int getCategoryDrawableID() {
        int drawableID = R.drawable.icon_news;
        switch (getArticleCategoryID()) {
            case ARTICLE_CATEGORY_ID_GUIDE:
                drawableID = R.drawable.icon_guide;
                break;
            case ARTICLE_CATEGORY_ID_INFO:
                drawableID = R.drawable.icon_info;
                break;
            case ARTICLE_CATEGORY_ID_NEWS:
                drawableID = R.drawable.icon_news;
                break;
        }

        return drawableID;
    }
}
