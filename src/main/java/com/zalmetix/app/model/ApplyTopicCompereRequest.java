/*
 * Carries a topic-host application made of a thumbnail image name and a personal introduction,
 * both kept as strings.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApplyTopicCompereRequest implements Serializable {

    /**
     * 缩略图名称
     */
    private String Thumb;

    /**
     * 个人介绍
     */
    private String Introduction;

    /**
     * The getter annotations pin the JSON keys to "Thumb" and "Introduction", while the setters
     * are unannotated.
     */
    @JSONField(name = "Thumb")
    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String value) {
        this.Thumb = value;
    }

    @JSONField(name = "Introduction")
    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String value) {
        this.Introduction = value;
    }

}
