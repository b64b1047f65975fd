/*
 * Holds a layout plan for an estate's blocks: the plan image name with its height and width, a
 * layout plan id, site and company codes, a sales phone number and the list of Block entries, each
 * carrying its own x and y values. Accessors are plain, and only the block list has an initial
 * value.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockInfo implements Serializable {

    private int ImageHeight;

    private int ImageWidth;

    private Integer GeneralLayoutPlanID;

    private String LayoutPlanImageName;

    private Integer SiteCode;

    private Integer CompanyCode;

    /**
     * Starts as an empty ArrayList, so getBlocks returns a list rather than null until setBlocks
     * replaces it, and setBlocks(null) removes that guarantee.
     */
    private List<Block> Blocks = new ArrayList<Block>();

    private String SalesPhoneNumber;

    public String getSalesPhoneNumber() {
        return SalesPhoneNumber;
    }

    public void setSalesPhoneNumber(String value) {
        this.SalesPhoneNumber = value;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int value) {
        this.ImageHeight = value;
    }


    public int getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int value) {
        this.ImageWidth = value;
    }


    public Integer getGeneralLayoutPlanID() {
        return GeneralLayoutPlanID;
    }

    public void setGeneralLayoutPlanID(Integer value) {
        this.GeneralLayoutPlanID = value;
    }


    public String getLayoutPlanImageName() {
        return LayoutPlanImageName;
    }

    public void setLayoutPlanImageName(String value) {
        this.LayoutPlanImageName = value;
    }


    public Integer getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(Integer value) {
        this.SiteCode = value;
    }


    public Integer getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Integer value) {
        this.CompanyCode = value;
    }


    public List<Block> getBlocks() {
        return Blocks;
    }

    public void setBlocks(List<Block> value) {
        this.Blocks = value;
    }

}
