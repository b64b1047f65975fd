/*
 * Holds one entry of the "my followed estates" list: estate name, area, cover image, average
 * price, content text, the posting user's id, type and avatar, and a follow flag. It has accessors
 * only. Unlike EstatesEntity it has no price formatting, user name, fan flag or nested price info.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * “关注-我关注的楼盘”内容页实体
 */
public class FollowEstateMsgEntity implements Serializable {
    private String Area;
    private String EstateName;
    private int PropertyTypeID;
    private String Content;
    private int UserID;
    private int EstateID;
    private String CoverImageName;
    private int UserType;
    private String Avatar;
    /**
     * AveragePrice stays the raw string from JSON. No empty or "0" check is done here, unlike
     * EstatesEntity.getEstatePrice.
     */
    private String AveragePrice;
    /**
     * The key is fixed to "IsFollow" so the JSON name does not depend on the isFollow/setFollow
     * accessors. Changing the flag through setFollow changes the value written under that key on
     * serialization.
     */
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    public void setArea(String area) {
        this.Area = area;
    }

    public void setEstateName(String estateName) {
        this.EstateName = estateName;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.PropertyTypeID = propertyTypeID;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    public void setEstateID(int estateID) {
        this.EstateID = estateID;
    }

    public void setCoverImageName(String coverImageName) {
        this.CoverImageName = coverImageName;
    }

    public void setUserType(int userType) {
        this.UserType = userType;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public void setAveragePrice(String averagePrice) {
        this.AveragePrice = averagePrice;
    }

    public String getArea() {
        return Area;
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

    public int getUserID() {
        return UserID;
    }

    public int getEstateID() {
        return EstateID;
    }

    public String getCoverImageName() {
        return CoverImageName;
    }

    public int getUserType() {
        return UserType;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }


    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

}
