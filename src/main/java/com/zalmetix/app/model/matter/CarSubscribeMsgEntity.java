/*
 * Describes a subscription message: estate name and ID, property type, the subscriber's user ID, a
 * content string and a subscribe time.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class CarSubscribeMsgEntity implements Serializable{
    private String EstateName;
    private int UserID;
    private int PropertyTypeID;
    /**
     * The subscribe time is kept as a String exactly as supplied. Nothing here parses or validates
     * its format, so any ordering or date arithmetic must parse it first.
     */
    private String SubscribeTime;
    private String Content;
    private int EstateID;

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public void setSubscribeTime(String subscribeTime) {
        SubscribeTime = subscribeTime;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public String getSubscribeTime() {
        return SubscribeTime;
    }

    public String getContent() {
        return Content;
    }

    public int getEstateID() {
        return EstateID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
