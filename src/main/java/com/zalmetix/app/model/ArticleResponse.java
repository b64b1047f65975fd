/*
 * Response body for the home page articles. It extends BaseEntity and has only getters, so
 * deserializing the server's JSON fills it. Each DataBean holds an article's id, content type,
 * title, cover, author and publish date.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Articles recommended on the home page. articleContentType 2 is an article kept at its own link.
 */
public class ArticleResponse extends BaseEntity {
    /**
     * Stays null when the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int articleId;
        /**
         * An int, so compare it with the number 2, not a string, to pick articles that open at
         * link.
         */
        private int articleContentType;
        private String title;
        private String link;
        private String coverImagePath;
        private String relationAuthorName;
        private String relationAuthorAvatar;
        /**
         * Kept as the string the server sends; nothing here parses it into a date.
         */
        private String publishDate;

        public int getArticleId() {
            return articleId;
        }

        public int getArticleContentType() {
            return articleContentType;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public String getRelationAuthorName() {
            return relationAuthorName;
        }

        public String getRelationAuthorAvatar() {
            return relationAuthorAvatar;
        }

        public String getPublishDate() {
            return publishDate;
        }
    }
}
