/*
 * Pairs a link's display Title with its url; both strings are stored as given, and either is null
 * until set.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

/**
 * 户型页-关联链接列表
 */
public class LinkUrlsModel implements Serializable {

    private String Title;
    private String url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
