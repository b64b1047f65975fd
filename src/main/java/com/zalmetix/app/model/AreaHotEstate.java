/*
 * Holds one hot estate entry for an area: ids, estate and area names, domain info, cover image and
 * a PriceInfo. The ids are boxed Integer, so they read as null until set. Besides plain accessors,
 * getAreas builds a display string from the first-level and second-level area names.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;

public class AreaHotEstate implements Serializable {

    /**
     * 楼盘分类
     */
    private Integer PropertyTypeID;

    /**
     * 楼盘ID
     */
    private Integer EstateID;

    /**
     * 区域名称
     */
    private String SecondAreaName;

    /**
     * 楼盘名称
     */
    private String EstateName;


    /**
     * 二级域名信息
     */
    private String SecondDomainName;

    /**
     * 一级行政区域名称
     */
    private String FirstAreaName;


    /**
     * 封面图片
     */
    private String CoverImageName;

    /**
     * 价格信息
     */
    private PriceInfo PriceInfo;

    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer value) {
        this.PropertyTypeID = value;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer value) {
        this.EstateID = value;
    }

    public String getSecondAreaName() {
        return SecondAreaName;
    }

    public void setSecondAreaName(String value) {
        this.SecondAreaName = value;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String value) {
        this.EstateName = value;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    public void setSecondDomainName(String value) {
        this.SecondDomainName = value;
    }

    public String getFirstAreaName() {
        return FirstAreaName;
    }

    public void setFirstAreaName(String value) {
        this.FirstAreaName = value;
    }


    public String getCoverImageName() {
        return CoverImageName;
    }

    public void setCoverImageName(String value) {
        this.CoverImageName = value;
    }


    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfo value) {
        this.PriceInfo = value;
    }

    /**
     * Returns "" only when StringUtil.isEmpty holds for both names, otherwise it joins them with a
     * hyphen, so "North" and "Lake" give "North-Lake", and "North" with "" gives "North-". "North"
     * with a null second name gives "North-null", because string concatenation writes null as that
     * text.
     */
    public String getAreas() {
        if (StringUtil.isEmpty(getFirstAreaName()) && StringUtil.isEmpty(getSecondAreaName())) {
            return "";
        } else {
            return getFirstAreaName() + "-" + getSecondAreaName();
        }
    }
}
