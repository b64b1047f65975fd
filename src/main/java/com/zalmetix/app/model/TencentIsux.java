/*
 * Wraps one article record in a data field on top of BaseEntity, so whatever BaseEntity adds sits
 * beside a nested DataBean holding the article's ids, texts, author details, links, dates and
 * counters. Reading goes through getData() then the DataBean getters; no method derives or checks
 * any value, and the outer object holds no other state.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

public class TencentIsux extends BaseEntity {

    /**
     * Null until setData is called, so getData().getTitle() on a fresh object throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be created and filled on its own with new TencentIsux.DataBean()
     * and then passed to setData.
     */
    public static class DataBean {

        /**
         * Ids and codes here are doubles, which hold whole numbers exactly only up to 2^53; a
         * caller needing an integer id must cast, e.g. (long) getArticleId() turns 1024.0 into
         * 1024.
         */
        private double articleId;
        private double articleType;
        /**
         * The only numeric field stored as int, so it cannot carry a fraction, while articleType
         * beside it can.
         */
        private int articleContentType;
        /**
         * Double like the other ids; comparing it with an int estate id, such as
         * WebJsParamsBean.getEstateId(), widens the int to double before ==.
         */
        private double estateId;
        private String title;
        private String summary;
        private String content;
        private String coverImagePath;
        private double authUserId;
        private double customerAuthId;
        /**
         * A status code as a double; == with an int literal works for whole values, e.g. 2.0 == 2
         * is true.
         */
        private double status;
        /**
         * Kept as raw text; no date parsing or formatting happens here, so its format is whatever
         * was stored.
         */
        private String publishDate;
        private double authType;
        private String relationAuthorName;
        private String relationAuthorAvatar;
        private double relationCustomerId;
        private String description;
        private String estateName;
        /**
         * link and linkType are two separate strings; nothing here checks that they agree.
         */
        private String link;
        private String linkType;
        /**
         * Set independently of publishDate; this class never derives one from the other.
         */
        private String publishDateDesc;
        /**
         * Counters are doubles too, so showing them as whole numbers needs a cast, e.g. (long)
         * 15.0 gives 15.
         */
        private double viewCount;
        private double interactionCount;
        /**
         * Free text, stored and returned unchanged.
         */
        private String remark;

        public double getArticleId() {
            return articleId;
        }

        public void setArticleId(double articleId) {
            this.articleId = articleId;
        }

        public double getArticleType() {
            return articleType;
        }

        public void setArticleType(double articleType) {
            this.articleType = articleType;
        }

        public int getArticleContentType() {
            return articleContentType;
        }

        public void setArticleContentType(int articleContentType) {
            this.articleContentType = articleContentType;
        }

        public double getEstateId() {
            return estateId;
        }

        public void setEstateId(double estateId) {
            this.estateId = estateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }

        public double getAuthUserId() {
            return authUserId;
        }

        public void setAuthUserId(double authUserId) {
            this.authUserId = authUserId;
        }

        public double getCustomerAuthId() {
            return customerAuthId;
        }

        public void setCustomerAuthId(double customerAuthId) {
            this.customerAuthId = customerAuthId;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public double getAuthType() {
            return authType;
        }

        public void setAuthType(double authType) {
            this.authType = authType;
        }

        public String getRelationAuthorName() {
            return relationAuthorName;
        }

        public void setRelationAuthorName(String relationAuthorName) {
            this.relationAuthorName = relationAuthorName;
        }

        public String getRelationAuthorAvatar() {
            return relationAuthorAvatar;
        }

        public void setRelationAuthorAvatar(String relationAuthorAvatar) {
            this.relationAuthorAvatar = relationAuthorAvatar;
        }

        public double getRelationCustomerId() {
            return relationCustomerId;
        }

        public void setRelationCustomerId(double relationCustomerId) {
            this.relationCustomerId = relationCustomerId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getPublishDateDesc() {
            return publishDateDesc;
        }

        public void setPublishDateDesc(String publishDateDesc) {
            this.publishDateDesc = publishDateDesc;
        }

        public double getViewCount() {
            return viewCount;
        }

        public void setViewCount(double viewCount) {
            this.viewCount = viewCount;
        }

        public double getInteractionCount() {
            return interactionCount;
        }

        public void setInteractionCount(double interactionCount) {
            this.interactionCount = interactionCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
