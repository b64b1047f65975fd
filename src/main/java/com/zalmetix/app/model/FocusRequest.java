/*
 * Request body naming an estate and its property type. Its fastjson annotations fix the JSON key
 * names.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FocusRequest implements Serializable {

    private String EstateID;
    private int PropertyTypeID;

    /**
     * The annotation makes fastjson write this value under the key "EstateID" exactly. The id is
     * held as a String here, unlike the int ids in the other models.
     */
    @JSONField(name="EstateID")
    public String getEstateID() {
        return EstateID;
    }

    public void setEstateID(String estateID) {
        EstateID = estateID;
    }

    /**
     * The annotation pins the JSON key to "PropertyTypeID". As a primitive int, an unset value is
     * sent as 0.
     */
    @JSONField(name="PropertyTypeID")
    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }
}
