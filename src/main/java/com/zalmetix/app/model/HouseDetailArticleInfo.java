/*
 * Wraps the news entries for a house detail page in one list.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseDetailArticleInfo implements Serializable {

    /**
     * Starts as an empty list, so getNews gives a non-null list unless setNews is passed null.
     */
    private List<HouseDetailArticleNews> News = new ArrayList<>();

    public List<HouseDetailArticleNews> getNews() {
        return News;
    }

    public void setNews(List<HouseDetailArticleNews> news) {
        News = news;
    }
}
