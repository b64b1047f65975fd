/*
 * Holds ten page-address strings, for agreements, an about page and several request or list pages,
 * each with a plain getter and setter. No method links them or checks them, so each is null until
 * set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class WebPageInfo implements Serializable {
    /**
     * Every field is a plain String with no default, check or relation to the others.
     */
    private String BuyCouponsAgreement;
    private String BuyProductAgreement;
    /**
     * Set and read on its own; changing it leaves the other fields untouched.
     */
    private String RegisterAgreement;
    /**
     * Like the rest, a getter on a fresh object returns null.
     */
    private String About;
    /**
     * The four request fields here are independent strings; none is derived from another.
     */
    private String FindHouseRequest;
    private String RentHouseRequest;
    private String SaleHouseRequest;
    private String SeeHouseRequest;
    /**
     * DelegateRequest and DelegateList are two separate fields; the class keeps no link between
     * them.
     */
    private String DelegateRequest;
    private String DelegateList;

    public String getBuyCouponsAgreement() {
        return BuyCouponsAgreement;
    }

    public void setBuyCouponsAgreement(String buyCouponsAgreement) {
        BuyCouponsAgreement = buyCouponsAgreement;
    }

    public String getBuyProductAgreement() {
        return BuyProductAgreement;
    }

    public void setBuyProductAgreement(String buyProductAgreement) {
        BuyProductAgreement = buyProductAgreement;
    }

    public String getRegisterAgreement() {
        return RegisterAgreement;
    }

    public void setRegisterAgreement(String registerAgreement) {
        RegisterAgreement = registerAgreement;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String about) {
        About = about;
    }

    public String getFindHouseRequest() {
        return FindHouseRequest;
    }

    public void setFindHouseRequest(String findHouseRequest) {
        FindHouseRequest = findHouseRequest;
    }

    public String getRentHouseRequest() {
        return RentHouseRequest;
    }

    public void setRentHouseRequest(String rentHouseRequest) {
        RentHouseRequest = rentHouseRequest;
    }

    public String getSaleHouseRequest() {
        return SaleHouseRequest;
    }

    public void setSaleHouseRequest(String saleHouseRequest) {
        SaleHouseRequest = saleHouseRequest;
    }

    public String getSeeHouseRequest() {
        return SeeHouseRequest;
    }

    public void setSeeHouseRequest(String seeHouseRequest) {
        SeeHouseRequest = seeHouseRequest;
    }

    public String getDelegateRequest() {
        return DelegateRequest;
    }

    public void setDelegateRequest(String delegateRequest) {
        DelegateRequest = delegateRequest;
    }

    public String getDelegateList() {
        return DelegateList;
    }

    /**
     * Replaces the stored value outright; null is accepted.
     */
    public void setDelegateList(String delegateList) {
        DelegateList = delegateList;
    }
}
