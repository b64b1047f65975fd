/*
 * Groups an order's payment info, estate info and two lists of ApartmentOrderActivityItem entries
 * into one serializable holder, with plain getters and setters and no logic of its own.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class ApartmentOrderPromotes implements Serializable {

    private OrderPaymentInfo PaymentInfo;

    private OrderEstateInfo EstateInfo;

    /**
     * ActivityList and PromotionList share one element type, and each getter returns the very list
     * given to its setter, so changes made through a getter's result show up in this object.
     */
    private List<ApartmentOrderActivityItem> ActivityList;

    private List<ApartmentOrderActivityItem> PromotionList;

    public OrderPaymentInfo getPaymentInfo() {
        return PaymentInfo;
    }

    public void setPaymentInfo(OrderPaymentInfo value) {
        this.PaymentInfo = value;
    }

    public OrderEstateInfo getEstateInfo() {
        return EstateInfo;
    }

    public void setEstateInfo(OrderEstateInfo value) {
        this.EstateInfo = value;
    }

    public List<ApartmentOrderActivityItem> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(List<ApartmentOrderActivityItem> value) {
        this.ActivityList = value;
    }

    public List<ApartmentOrderActivityItem> getPromotionList() {
        return PromotionList;
    }

    public void setPromotionList(List<ApartmentOrderActivityItem> value) {
        this.PromotionList = value;
    }

}
