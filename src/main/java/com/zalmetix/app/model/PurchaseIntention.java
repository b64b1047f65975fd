/*
 * Holds one purchase-intention option: a numeric id, its description text and an active flag. All
 * three fields are boxed types, so any of them may be null. Unboxing the Boolean from getIsActive
 * while it is null throws NullPointerException.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class PurchaseIntention implements Serializable{

    private Integer PurchaseIntentionID;
    private String PurchaseIntentionDescription;
    private Boolean IsActive;

    public Integer getPurchaseIntentionID() {
        return PurchaseIntentionID;
    }

    public void setPurchaseIntentionID(Integer purchaseIntentionID) {
        PurchaseIntentionID = purchaseIntentionID;
    }

    public String getPurchaseIntentionDescription() {
        return PurchaseIntentionDescription;
    }

    public void setPurchaseIntentionDescription(String purchaseIntentionDescription) {
        PurchaseIntentionDescription = purchaseIntentionDescription;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean isActive) {
        IsActive = isActive;
    }
}
