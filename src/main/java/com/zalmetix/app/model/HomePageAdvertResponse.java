package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Home page banner adverts. linkType tells what url holds: "1" an estate id, "3" a web page.
 */
public class HomePageAdvertResponse extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String image;
        private String linkType;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getUrl() {
            return url;
        }
    }
}
