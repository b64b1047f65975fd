/*
 * Holds a user's ErpUserID, name, phone and portrait URL, with plain accessors that store and
 * return each value unchanged.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class BrokerModel implements Serializable {

    /**
     * 用户ID
     */
    private int ErpUserID;

    /**
     * 用户名称
     */
    private String Name;

    /**
     * 电话
     */
    private String Phone;

    /**
     * 用户图像URL
     */
    private String HeadPortraitUrl;

    /**
     * ErpUserID is an int, so an unset id reads as 0 rather than null.
     */
    public int getErpUserID() {
        return ErpUserID;
    }

    public void setErpUserID(int value) {
        this.ErpUserID = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    /**
     * The URL is kept as text; nothing here checks it or builds it.
     */
    public String getHeadPortraitUrl() {
        return HeadPortraitUrl;
    }

    public void setHeadPortraitUrl(String value) {
        this.HeadPortraitUrl = value;
    }

}
