package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Request body of the estate list behind a hot search keyword: the keyword, its property type and
 * the page wanted. Unset ids stay null and are left out of the JSON.
 */
public class HotKeywordFilter implements Serializable {
    private Integer KeywordID;
    private Integer PropertyTypeID;
    private int Page = 1;

    @JSONField(name = "KeywordID")
    public Integer getKeywordID() {
        return KeywordID;
    }

    public void setKeywordID(Integer keywordID) {
        KeywordID = keywordID;
    }

    @JSONField(name = "PropertyTypeID")
    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    @JSONField(name = "Page")
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
