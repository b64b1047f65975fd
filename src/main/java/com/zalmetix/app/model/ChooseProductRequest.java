/*
 * Carries three integer identifiers as a serializable request bean with plain accessors.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * 选择户型
 */
public class ChooseProductRequest implements Serializable {

    /**
     * All three fields are primitive ints, so any that is not set reads as 0 rather than null.
     */
    private int estateID;
    private int propertyTypeID;
    private int blockId;

    public int getEstateID() {
        return estateID;
    }

    public void setEstateID(int estateID) {
        this.estateID = estateID;
    }

    public int getPropertyTypeID() {
        return propertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.propertyTypeID = propertyTypeID;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }
}
