/*
 * Holds values passed to a page: type, title, title color, estate id, path, description, url,
 * image url, share type and image data. It has getters only and no setters, so its private fields
 * can be filled only by reflection or by code inside the class.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class WebJsParamsBean implements Serializable {

    private String type;//页面类型
    private String title;//标题
    private String titleBgc;//标题背景色
    /**
     * An int, so a missing value reads as 0.
     */
    private int estateId;//楼盘Id
    private String path;//跳转路径
    private String desc;//描述
    /**
     * Unlike the other fields, it has no comment, but it is read the same way by getUrl().
     */
    private String url;
    private String imageUrl;//图片地址
    private String shareType;//分享类型
    /**
     * Returned as the raw string; no decoding happens here.
     */
    private String imageBlob;//分享内容Base64图片信息

    public String getImageBlob() {
        return imageBlob;
    }

    /**
     * Spelled getSharetype with a lower-case t, so by JavaBean naming its property is "sharetype",
     * not "shareType".
     */
    public String getSharetype() {
        return shareType;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getEstateId() {
        return estateId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleBgc() {
        return titleBgc;
    }
}
