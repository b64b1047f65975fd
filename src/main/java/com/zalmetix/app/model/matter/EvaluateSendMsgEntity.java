/*
 * Holds the review payload sent to the server, reduced to estate name and id, property type,
 * content and the author's UserID. Unlike the draft and received forms it carries no subject,
 * prices, images or score, and has no tag mapping.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * 发送到服务器的点评实体
 */
public class EvaluateSendMsgEntity implements Serializable {
    private String EstateName;
    private int PropertyTypeID;
    private String Content;
    private int EstateID;
    private int UserID;

    public void setEstateName(String estateName) {
        this.EstateName = estateName;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.PropertyTypeID = propertyTypeID;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setEstateID(int estateID) {
        this.EstateID = estateID;
    }

    public String getEstateName() {
        return EstateName;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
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
