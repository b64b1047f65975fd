/*
 * Describes one building block of an estate: ids, block label, term, opening and move-in dates,
 * floor, unit and household counts, lift arrangement, source, active flag, partner and site codes,
 * x and y values, house type list and room count. Every accessor except getBlock returns its field
 * unchanged, and getBlock appends the 栋 suffix to the stored label when the label lacks it. Boxed
 * Integer and Boolean fields read as null until set, while the int counts read as 0.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {


    /**
     * 楼栋id
     */
    private Integer BlockID;

    /**
     * 楼盘id
     */
    private Integer EstateID;


    /**
     * 楼栋
     */
    private String Block;

    /**
     * 期数
     */
    private String Term;

    /**
     * 开盘日期
     */
    private String OpeningDate;

    /**
     * 入伙日期
     */
    private String EnterDate;

    /**
     * 总层数
     */
    private int TotalFloorQuantity;

    /**
     * 每层单元数
     */
    private int TotalUnitQuantity;

    /**
     * 每户数
     */
    private int TotalFamilyQuantity;

    /**
     * 梯户
     */
    private String LiftFamily;

    /**
     * 来源
     */
    private Integer Source;

    /**
     * isactive
     */
    @JSONField(name = "isActive")
    private Boolean IsActive;

    /**
     * 伙伴code
     */
    private Integer CompanyCode;

    /**
     * 站点code
     */
    private Integer SiteCode;

    /**
     * x坐标
     */
    private Integer ImageXLocation;

    /**
     * y坐标
     */
    private Integer ImageYLocation;

    /**
     * 户型标签列表
     */
    private List<HouseTypeDetail> HouseTypes;

    /**
     * 楼栋房间总数
     */
    private int ProductQty;

    /**
     * Returns the stored list reference, which is null until setHouseTypes is called, because the
     * field has no initial value.
     */
    public List<HouseTypeDetail> getHouseTypes() {
        return HouseTypes;
    }

    public void setHouseTypes(List<HouseTypeDetail> value) {
        this.HouseTypes = value;
    }

    public int getProductQty() {
        return ProductQty;
    }

    public void setProductQty(int value) {
        this.ProductQty = value;
    }

    public Integer getBlockID() {
        return BlockID;
    }

    public void setBlockID(Integer value) {
        this.BlockID = value;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer value) {
        this.EstateID = value;
    }

    /**
     * Adds the suffix on each read rather than storing it: after setBlock("3") this returns "3栋",
     * while "3栋" or "栋3" come back unchanged because the character appears somewhere in them. Any
     * value StringUtil.isEmpty treats as empty is returned as is. The field keeps the unsuffixed
     * value, so anything that reads through this getter, such as a serializer that uses getters,
     * sees the suffixed form.
     */
    public String getBlock() {
        if (!StringUtil.isEmpty(Block) && !Block.contains("栋")) {
            return Block + "栋";
        } else
            return Block;
    }

    public void setBlock(String value) {
        this.Block = value;
    }


    public String getTerm() {
        return Term;
    }

    public void setTerm(String value) {
        this.Term = value;
    }


    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String value) {
        this.OpeningDate = value;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public void setEnterDate(String value) {
        this.EnterDate = value;
    }


    public int getTotalFloorQuantity() {
        return TotalFloorQuantity;
    }

    public void setTotalFloorQuantity(int value) {
        this.TotalFloorQuantity = value;
    }


    public int getTotalUnitQuantity() {
        return TotalUnitQuantity;
    }

    public void setTotalUnitQuantity(int value) {
        this.TotalUnitQuantity = value;
    }


    public int getTotalFamilyQuantity() {
        return TotalFamilyQuantity;
    }

    public void setTotalFamilyQuantity(int value) {
        this.TotalFamilyQuantity = value;
    }


    public String getLiftFamily() {
        return LiftFamily;
    }

    public void setLiftFamily(String value) {
        this.LiftFamily = value;
    }


    public Integer getSource() {
        return Source;
    }

    public void setSource(Integer value) {
        this.Source = value;
    }


    /**
     * IsActive is a boxed Boolean, so this may return null, and the JSONField annotation on the
     * field sets its JSON key to "isActive".
     */
    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean value) {
        this.IsActive = value;
    }


    public Integer getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Integer value) {
        this.CompanyCode = value;
    }


    public Integer getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(Integer value) {
        this.SiteCode = value;
    }


    /**
     * The x and y values are boxed Integer and returned as set, with no range check against any
     * image size.
     */
    public Integer getImageXLocation() {
        return ImageXLocation;
    }

    public void setImageXLocation(Integer value) {
        this.ImageXLocation = value;
    }


    public Integer getImageYLocation() {
        return ImageYLocation;
    }

    public void setImageYLocation(Integer value) {
        this.ImageYLocation = value;
    }

}
