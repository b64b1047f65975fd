package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Request body of the favorable activity list: the page wanted.
 */
public class FavorableFilter implements Serializable {
    private int Page = 1;

    @JSONField(name = "Page")
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
