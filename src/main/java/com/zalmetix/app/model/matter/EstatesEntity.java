/*
 * Holds one estate card for the "may interest you" list: estate name, area, cover image, average
 * price, and the owning user's id, type, name and avatar, plus follow and fan flags read from
 * JSON. Plain setters and getters carry the fields. getEstatePrice turns the raw AveragePrice
 * string into display text using string resources from the caller's Context. priceInfo is a
 * separate nested object with its own accessors and is not tied to AveragePrice anywhere in this
 * class.
 */
package com.zalmetix.app.model.matter;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.app.R;
import com.zalmetix.app.model.PriceInfo;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;

/**
 * “可能感兴趣”内容页实体Estates
 */
public class EstatesEntity implements Serializable {
    private String Area;
    private String EstateName;
    private int PropertyTypeID;
    private int UserID;
    private int EstateID;
    private String CoverImageName;
    private int UserType;
    private String Avatar;
    private String AveragePrice;
    private String UserName;

    /**
     * The annotation fixes the JSON key as "IsFollow", so the key stays the same and is not
     * derived from the isFollow/setFollow accessor names.
     */
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    /**
     * Pins the key to "IsFans" in the same way, independent of the isFans/setFans accessor names.
     */
    @JSONField(name = "IsFans")
    private boolean isFans;

    private PriceInfo priceInfo;


    public void setArea(String area) {
        this.Area = area;
    }

    public void setEstateName(String estateName) {
        this.EstateName = estateName;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.PropertyTypeID = propertyTypeID;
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

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    /**
     * Returns the price followed by the per-area unit text when AveragePrice is neither empty nor
     * exactly "0", and the not-provided message otherwise. For example, "15000" gives "15000" plus
     * the price_per_size_complete text, while "0" gives price_not_provide. Only the exact string
     * "0" counts as missing, so "0.0" is still shown as a price. The Context must be able to
     * resolve both resources.
     */
    public String getEstatePrice(Context context) {
        if (!StringUtil.isEmpty(getAveragePrice()) && !getAveragePrice().equals("0")) {
            return getAveragePrice() + context.getString(R.string.price_per_size_complete);
        }
        return context.getString(R.string.price_not_provide);
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }
}
