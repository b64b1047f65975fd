/*
 * Plain mutable holder of twelve strings with no checks of its own. PaaCreator reads each through
 * its getter: the eleven order fields go into the request only when non-empty, in the gateway's
 * fixed order rather than the order declared here, and key is used only at the end of the
 * signature.
 */
package com.zalmetix.lib.payex.model;

/**
 * One payment order for the AllinPay gateway, all values as the gateway expects them in text:
 * amounts in fen, the date as yyyyMMddHHmmss. key is the merchant's signing key; it signs the
 * order and is never sent.
 */
public class PayExEntity {

    /**
     * A null or empty value in any of the order fields leaves that field out of both the request
     * and the signed text.
     */
    private String inputCharset;
    private String receiveUrl;
    private String version;
    private String signType;
    private String merchantId;
    private String orderNo;
    /**
     * Kept as text so the request and the signature carry exactly the characters set, for example
     * "100" for an amount of 100 fen.
     */
    private String orderAmount;
    private String orderCurrency;
    /**
     * Expected as 14 digits in the yyyyMMddHHmmss layout, because it is signed and sent without
     * being parsed or reformatted.
     */
    private String orderDatetime;
    private String productName;
    private String payType;
    /**
     * Unlike the order fields, key is appended to the signed text even when empty, as the last
     * name=value pair.
     */
    private String key;

    public String getInputCharset() {
        return inputCharset;
    }

    public void setInputCharset(String inputCharset) {
        this.inputCharset = inputCharset;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(String orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
