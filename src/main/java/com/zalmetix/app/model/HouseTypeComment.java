package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * One analysis line of a house type: a tag name and its text.
 */
public class HouseTypeComment implements Serializable {
    private String tagName;
    private String content;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
