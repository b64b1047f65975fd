/*
 * Carries the fields a client sends to open a conversation: conversation and business type, the
 * business ID, subject and summary text, an optional location, an image name, size and caption, a
 * local message ID and a property type ID. Each getter has a @JSONField annotation, so fastjson
 * writes every property under a capitalized key equal to the field name. For example,
 * getBusinessID is written as BusinessID rather than the default businessID. Setters take no part
 * in naming and store values unchanged, and no field depends on another.
 */
package com.zalmetix.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 开始对话请求对象
 */
public class BrokerChatRequestModel implements Serializable {

    private int ConversationType;
    private int BusinessType;
    private int BusinessID;
    private String Subject;
    private String Summary;
    /**
     * Longitude and Latitude are boxed Double, so an unset location stays null instead of reading
     * as 0.0, which is itself a valid coordinate.
     */
    private Double Longitude;
    private Double Latitude;
    private String ImageName;
    /**
     * Width and height are primitive ints that default to 0 when no image is set; nothing here
     * checks them against ImageName.
     */
    private int ImageWidth;
    private int ImageHeight;
    private String Message;
    /**
     * LocMessageID is stored as given; this class neither generates nor checks it, and an unset
     * value reads as 0.
     */
    private int LocMessageID;
    private int PropertyTypeID;

    /**
     * 会话类型
     */
    @JSONField(name = "ConversationType")
    public int getConversationType() {
        return ConversationType;
    }

    public void setConversationType(int conversationType) {
        ConversationType = conversationType;
    }

    /**
     * 关联业务类型
     */
    @JSONField(name = "BusinessType")
    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    /**
     * 关联业务id
     */
    @JSONField(name = "BusinessID")
    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

    /**
     * 会话主题
     */
    @JSONField(name = "Subject")
    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * 会话摘要
     */
    @JSONField(name = "Summary")
    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * 经度
     */
    @JSONField(name = "Longitude")
    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    /**
     * 纬度
     */
    @JSONField(name = "Latitude")
    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    /**
     * *图片名称
     */
    @JSONField(name = "ImageName")
    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    /**
     * *图片宽度
     */
    @JSONField(name = "ImageWidth")
    public int getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    /**
     * *图片高度
     */
    @JSONField(name = "ImageHeight")
    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    /**
     * *图片说明
     */
    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * *图片Id
     */
    @JSONField(name = "LocMessageID")
    public int getLocMessageID() {
        return LocMessageID;
    }

    public void setLocMessageID(int locMessageID) {
        LocMessageID = locMessageID;
    }

    /**
     * 物业类型ID
     */
    @JSONField(name = "PropertyTypeID")
    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }
}
