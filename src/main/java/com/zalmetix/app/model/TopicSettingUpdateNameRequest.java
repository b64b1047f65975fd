/*
 * Carries a single new name for a topic setting, written to JSON under the key "Name".
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicSettingUpdateNameRequest implements Serializable {
    private String Name;

    /**
     * Fixes the JSON key as "Name"; fastjson's default from the getter would be "name".
     */
    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
