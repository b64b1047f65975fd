/*
 * Request carrying an IsActive flag as an int; the getter annotation keeps the JSON key IsActive,
 * and the setter accepts any int.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicHomeRequest implements Serializable{
    private int IsActive;

    @JSONField(name = "IsActive")
    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }
}
