/*
 * Describes one house type of an estate: its rooms, areas, sale status, images and loan figures,
 * plus the proto rooms and comments that go with it. Most members are plain accessors. getComments
 * merges the Tags list into the comments as one extra entry, and the two description methods build
 * display text from the name, description and build area. Several fields start with a capital
 * letter, and two booleans carry JSONField names so their JSON keys match.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetail implements Serializable {
    private String HouseTypeDetailPageUrl;
    private String HouseTypeForDisplay;
    private int ProductQty;
    private int estateID;
    private int houseTypeID;
    private int propertyTypeID;
    private String houseTypeName;
    private int salesStatus;
    /**
     * The boolean accessors isMajor and setMajor imply a property named major, so the annotation
     * binds this field to the JSON key IsMajor.
     */
    @JSONField(name = "IsMajor")
    private boolean isMajor;
    private int bedRoomQuantity;
    private int livingRoomQuantity;
    private int restRoomQuantity;
    private String aspect;
    /**
     * The areas are float, so the description methods print them with a decimal point, such as
     * 90.0.
     */
    private float buildArea;
    private float insideArea;
    private float sharedArea;
    private float noChargeArea;
    private String houseTypeDescription;
    /**
     * Bound to the key IsOtherType for the same reason as isMajor, since its accessors imply a
     * property named otherType.
     */
    @JSONField(name = "IsOtherType")
    private boolean isOtherType;
    private String houseTypeImage;
    private String salesStatusDescription;
    private String loanCalculatePageUrl;
    /**
     * The monthly payment is a double while the total amount is a whole int, and nothing here
     * links the two.
     */
    private double MonthlyPay;
    private int TotalAmount;
    private String houseTypeImageName;
    /**
     * getComments reads this list and turns its non-empty tags into one extra comment entry.
     */
    private List<String> Tags;

    private List<HouseTypeProtoRoom> protoRooms;
    private List<HouseTypeComment> comments;

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getHouseTypeDetailPageUrl() {
        return HouseTypeDetailPageUrl;
    }

    public void setHouseTypeDetailPageUrl(String houseTypeDetailPageUrl) {
        HouseTypeDetailPageUrl = houseTypeDetailPageUrl;
    }

    public String getHouseTypeForDisplay() {
        return HouseTypeForDisplay;
    }

    public void setHouseTypeForDisplay(String houseTypeForDisplay) {
        HouseTypeForDisplay = houseTypeForDisplay;
    }

    public int getProductQty() {
        return ProductQty;
    }

    public void setProductQty(int productQty) {
        ProductQty = productQty;
    }

    public int getEstateID() {
        return estateID;
    }

    public void setEstateID(int estateID) {
        this.estateID = estateID;
    }

    public int getHouseTypeID() {
        return houseTypeID;
    }

    public void setHouseTypeID(int houseTypeID) {
        this.houseTypeID = houseTypeID;
    }

    public int getPropertyTypeID() {
        return propertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        this.propertyTypeID = propertyTypeID;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public int getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(int salesStatus) {
        this.salesStatus = salesStatus;
    }

    public boolean isMajor() {
        return isMajor;
    }

    public void setMajor(boolean major) {
        isMajor = major;
    }

    public int getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public void setBedRoomQuantity(int bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    public int getLivingRoomQuantity() {
        return livingRoomQuantity;
    }

    public void setLivingRoomQuantity(int livingRoomQuantity) {
        this.livingRoomQuantity = livingRoomQuantity;
    }

    public int getRestRoomQuantity() {
        return restRoomQuantity;
    }

    public void setRestRoomQuantity(int restRoomQuantity) {
        this.restRoomQuantity = restRoomQuantity;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public float getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(float buildArea) {
        this.buildArea = buildArea;
    }

    public float getInsideArea() {
        return insideArea;
    }

    public void setInsideArea(float insideArea) {
        this.insideArea = insideArea;
    }

    public float getSharedArea() {
        return sharedArea;
    }

    public void setSharedArea(float sharedArea) {
        this.sharedArea = sharedArea;
    }

    public float getNoChargeArea() {
        return noChargeArea;
    }

    public void setNoChargeArea(float noChargeArea) {
        this.noChargeArea = noChargeArea;
    }

    public String getHouseTypeDescription() {
        return houseTypeDescription;
    }

    public void setHouseTypeDescription(String houseTypeDescription) {
        this.houseTypeDescription = houseTypeDescription;
    }

    public boolean isOtherType() {
        return isOtherType;
    }

    public void setOtherType(boolean otherType) {
        isOtherType = otherType;
    }

    public String getHouseTypeImage() {
        return houseTypeImage;
    }

    public void setHouseTypeImage(String houseTypeImage) {
        this.houseTypeImage = houseTypeImage;
    }

    public String getSalesStatusDescription() {
        return salesStatusDescription;
    }

    public void setSalesStatusDescription(String salesStatusDescription) {
        this.salesStatusDescription = salesStatusDescription;
    }

    public List<HouseTypeComment> getComments() {
        // Stores an empty list on first use, so both return paths below give a non-null list.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        List<String> tags = getTags();
        if (tags != null && tags.size() > 0) {
            // Joins non-empty tags with a full-width comma and skips empty ones without leaving a
            // gap, so [a, "", b] gives "a，b".
            StringBuilder sbTags = new StringBuilder("");
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (!StringUtil.isEmpty(tag)) {
                    if (sbTags.length() > 0) {
                        sbTags.append("，");
                    }
                    sbTags.append(tag);
                }
            }
            // The tag entry carries the fixed name 特色 (features). It is still added with empty
            // content when every tag was empty.
            HouseTypeComment comment = new HouseTypeComment();
            comment.setTagName("特色");
            comment.setContent(sbTags.toString());
            // Copies the stored comments before adding, so repeated calls do not pile tag entries
            // into the field. Edits to the returned list reach the field only in the no-tag case,
            // where the stored list itself is returned.
            List<HouseTypeComment> result = new ArrayList<>(comments);
            result.add(comment);
            return result;
        }
        return comments;
    }

    public void setComments(List<HouseTypeComment> comments) {
        this.comments = comments;
    }

    public List<HouseTypeProtoRoom> getProtoRooms() {
        return protoRooms;
    }

    public void setProtoRooms(List<HouseTypeProtoRoom> protoRooms) {
        this.protoRooms = protoRooms;
    }

    public String getHouseTypeImageName() {
        return houseTypeImageName;
    }

    public void setHouseTypeImageName(String houseTypeImageName) {
        this.houseTypeImageName = houseTypeImageName;
    }

    public String getLoanCalculatePageUrl() {
        return loanCalculatePageUrl;
    }

    public void setLoanCalculatePageUrl(String loanCalculatePageUrl) {
        this.loanCalculatePageUrl = loanCalculatePageUrl;
    }

    public double getMonthlyPay() {
        return MonthlyPay;
    }

    public void setMonthlyPay(double monthlyPay) {
        MonthlyPay = monthlyPay;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalDescription() {
        // Plain string concatenation, so a null name or description shows as "null". Name "A",
        // description "B" and area 90 give "A B 90.0平".
        return getHouseTypeName() + " " + getHouseTypeDescription() + " " + getBuildArea() + "平";
    }

    public String getAreaDescription() {

        // Same as getTotalDescription without the name, so description "B" and area 89.5 give "B
        // 89.5平".
        return getHouseTypeDescription() + " " + getBuildArea() + "平";
    }
}
