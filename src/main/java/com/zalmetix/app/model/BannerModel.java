/*
 * Carries one clicked banner id and an array of viewed banner ids, with getter annotations fixing
 * the JSON keys to ClickBannerID and ViewBannerID.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerModel implements Serializable {

    /**
     * 点击banner id
     */
    private int ClickBannerID;

    /**
     * 查看banner id
     */
    private int[] ViewBannerID;

    @JSONField(name = "ClickBannerID")
    public int getClickBannerID() {
        return ClickBannerID;
    }

    public void setClickBannerID(int value) {
        this.ClickBannerID = value;
    }

    /**
     * Returns the stored array itself, so writes into it change this object.
     */
    @JSONField(name = "ViewBannerID")
    public int[] getViewBannerID() {
        return ViewBannerID;
    }

    public void setViewBannerID(int[] value) {
        this.ViewBannerID = value;
    }

}
