/*
 * Carries the data for placing an apartment order: serial number, estate and room ids, amount,
 * buyer identity details, the promotion code and activity ids, the user id and the payment mode.
 * Each getter has a fastjson JSONField name equal to its field name, so the serialized keys keep
 * the capitalised spelling, while the setters carry no annotation. PaidType is a plain int whose
 * two meaningful values are named by the constants.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApartmentOrderRequest implements Serializable {

    /**
     * Only these two values are named for PaidType, and an int field starts at 0, so a request
     * whose setPaidType is never called reads as PAID_TYPE_OFFLINE.
     */
    public static final int PAID_TYPE_ONLINE = 1; // 在线支付
    public static final int PAID_TYPE_OFFLINE = 0;//线下支付


    /**
     * 订单流水号
     */
    private String SerialNumber;

    /**
     * 楼盘ID
     */
    private int EstateID;

    /**
     * 优惠码
     */
    private String PromotionCodeID;

    /**
     * 活动id
     */
    private String ActivityID;

    /**
     * 订单金额
     */
    private double OrderAmount;

    /**
     * 房间ID
     */
    private int ProductID;

    /**
     * 购房者 原户主姓名
     */
    private String BuyerName;

    /**
     * 购房电话 原户主手机
     */
    private String Cellphone;

    /**
     * 身份证号码 原户主身份证号码
     */
    private String IDNumber;

    /**
     * 身份证正面照片名
     */
    private String IDImageName;

    /**
     * 用户ID
     */
    private int UserID;

    /**
     * 交易方式：
     * 0==线下支付
     * 1==在线支付
     * 该字段控制是否显示二维码
     */
    private int PaidType;


    /**
     * Fixes the JSON key to "SerialNumber"; without the annotation fastjson would derive the key
     * from the getter name instead.
     */
    @JSONField(name = "SerialNumber")
    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String value) {
        this.SerialNumber = value;
    }

    @JSONField(name = "EstateID")
    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int value) {
        this.EstateID = value;
    }

    @JSONField(name = "PromotionCodeID")
    public String getPromotionCodeID() {
        return PromotionCodeID;
    }

    public void setPromotionCodeID(String value) {
        this.PromotionCodeID = value;
    }

    @JSONField(name = "ActivityID")
    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String value) {
        this.ActivityID = value;
    }

    /**
     * The amount is held as a double exactly as set, with no rounding or range check here.
     */
    @JSONField(name = "OrderAmount")
    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double value) {
        this.OrderAmount = value;
    }

    @JSONField(name = "ProductID")
    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int value) {
        this.ProductID = value;
    }

    @JSONField(name = "BuyerName")
    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String value) {
        this.BuyerName = value;
    }

    @JSONField(name = "Cellphone")
    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String value) {
        this.Cellphone = value;
    }

    @JSONField(name = "IDNumber")
    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String value) {
        this.IDNumber = value;
    }

    @JSONField(name = "IDImageName")
    public String getIDImageName() {
        return IDImageName;
    }

    public void setIDImageName(String value) {
        this.IDImageName = value;
    }

    @JSONField(name = "UserID")
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int value) {
        this.UserID = value;
    }

    @JSONField(name = "PaidType")
    public int getPaidType() {
        return PaidType;
    }

    /**
     * Stores any int unchanged; nothing here restricts it to 0 or 1.
     */
    public void setPaidType(int PaidType) {
        this.PaidType = PaidType;
    }
}
