package com.zalmetix.lib.model;

import java.io.Serializable;

/**
 * Payment part of the configuration: gateway settings and the notification address for product
 * orders and for coupon orders. Kept in FileCache, hence Serializable.
 */
public class PaymentInfo implements Serializable {

    private AllInPay Allinpay;
    private PayUrl Product;
    private PayUrl Coupons;

    public AllInPay getAllinpay() {
        return Allinpay;
    }

    public void setAllinpay(AllInPay allinpay) {
        Allinpay = allinpay;
    }

    public PayUrl getProduct() {
        return Product;
    }

    public void setProduct(PayUrl product) {
        Product = product;
    }

    public PayUrl getCoupons() {
        return Coupons;
    }

    public void setCoupons(PayUrl coupons) {
        Coupons = coupons;
    }
}
