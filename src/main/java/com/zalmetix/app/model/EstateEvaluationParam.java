/*
 * Serializable request parameter carrying one estate id.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EstateEvaluationParam implements Serializable {
    private int EstateID;

    /**
     * Fixes the fastjson key to EstateID instead of the name derived from the getter.
     */
    @JSONField(name = "EstateID")
    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
    }
}
