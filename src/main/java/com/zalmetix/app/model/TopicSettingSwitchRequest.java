/*
 * Carries one on/off value for switching a topic setting, held as an int.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicSettingSwitchRequest implements Serializable {
    /**
     * An int rather than a boolean, so any int is accepted; unset it is 0.
     */
    private int IsActive;

    /**
     * The annotation makes fastjson write the key as "IsActive"; without it the key would be
     * "isActive".
     */
    @JSONField(name = "IsActive")
    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }
}
