/*
 * Describes one sellable unit in a building: its block, unit, floor and room number, layout
 * counts, areas, sales status and prices. Besides plain accessors it offers three formatting
 * helpers. getBackgroundResIDByStatus maps the sales status to a drawable, and
 * getFormattedListingPrice scales the raw listing price down by 10000. getProductName builds a
 * one-line label from location, layout and build area. fastjson reads CanSubmitOrder through an
 * explicit annotation.
 */
package com.zalmetix.app.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.app.R;

import java.io.Serializable;

public class Product implements Serializable {
    public static final String NA = "--";
    /**
     * getProductName uses these three counts for its layout text whenever BedRoomQuantity is above
     * zero.
     */
    private int BedRoomQuantity;
    private int LivingRoomQuantity;
    private int RestRoomQuantity;
    /**
     * 楼栋名称
     */
    private String Block;
    private int BlockID;
    /**
     * 楼层
     */
    private String Floor;
    /**
     * 里面面积
     */
    private Integer InsideArea;
    /**
     * 朝向
     */
    private String aspect;
    /**
     * 装修状态
     */
    private String DecorationSummary;
    /**
     * 产权性质
     */
    private String PropertyRightLimit;
    /**
     * 户型描述
     */
    private String HouseTypeDescription;
    /**
     * Boxed, like the area and house-type fields, so it can hold null when no value was set.
     */
    private Integer ProductID;
    /**
     * 单元编号
     */
    private String Unit;
    /**
     * 户型名称
     */
    private String HouseTypeName;
    /**
     * 户型ID
     */
    private Integer HouseTypeID;
    /**
     * 是否可以提交认购 true 可以 false 不可以
     */
    @JSONField(name = "CanSubmitOrder")
    private boolean CanSubmitOrder;
    /**
     * 房间编号
     */
    private String RoomNo;
    /**
     * 当前楼盘，这个产品属于的户型列表中的一种类型。
     */
    private String HouseTypeForDisplay;
    /**
     * 建筑面积
     */
    private Integer BuildArea;
    /**
     * 销售状态
     */
    private int SalesStatus;
    private String SalesStatusDescription;
    private String LoanCalculatePageUrl;
    private String AverageBuildAreaPrice;  // 单价
    private String ListingPriceForTenThousand;  // 总价
    private String SubscribeFromDate;
    /**
     * Formatted to two decimals by getSubscriptionAmountForTenThousand.
     */
    private double SubscribePayAmount;

    public double getSubscribePayAmount() {
        return SubscribePayAmount;
    }

    public void setSubscribePayAmount(double subscribePayAmount) {
        SubscribePayAmount = subscribePayAmount;
    }

    public int getLivingRoomQuantity() {
        return LivingRoomQuantity;
    }

    public void setLivingRoomQuantity(int livingRoomQuantity) {
        LivingRoomQuantity = livingRoomQuantity;
    }

    public int getRestRoomQuantity() {
        return RestRoomQuantity;
    }

    public void setRestRoomQuantity(int restRoomQuantity) {
        RestRoomQuantity = restRoomQuantity;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String block) {
        this.Block = block;
    }

    public int getBlockID() {
        return BlockID;
    }

    public void setBlockID(int blockID) {
        this.BlockID = blockID;
    }

    public String getListingPriceForTenThousand() {
        return ListingPriceForTenThousand;
    }

    public void setListingPriceForTenThousand(String listingPriceForTenThousand) {
        ListingPriceForTenThousand = listingPriceForTenThousand;
    }

    public String getHouseTypeDescription() {
        return HouseTypeDescription;
    }

    public void setHouseTypeDescription(String houseTypeDescription) {
        HouseTypeDescription = houseTypeDescription;
    }

    public int getBedRoomQuantity() {
        return BedRoomQuantity;
    }

    public void setBedRoomQuantity(int bedRoomQuantity) {
        BedRoomQuantity = bedRoomQuantity;
    }

    public Integer getProductID() {
        return ProductID;
    }

    public void setProductID(Integer productID) {
        ProductID = productID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getHouseTypeName() {
        return HouseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        HouseTypeName = houseTypeName;
    }

    public Integer getHouseTypeID() {
        return HouseTypeID;
    }

    public void setHouseTypeID(Integer houseTypeID) {
        HouseTypeID = houseTypeID;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getHouseTypeForDisplay() {
        return HouseTypeForDisplay;
    }

    public void setHouseTypeForDisplay(String houseTypeForDisplay) {
        HouseTypeForDisplay = houseTypeForDisplay;
    }

    public Integer getBuildArea() {
        return BuildArea;
    }

    public void setBuildArea(Integer buildArea) {
        BuildArea = buildArea;
    }

    public int getSalesStatus() {
        return SalesStatus;
    }

    public void setSalesStatus(int salesStatus) {
        SalesStatus = salesStatus;
    }

    public String getSalesStatusDescription() {
        return SalesStatusDescription;
    }

    public void setSalesStatusDescription(String salesStatusDescription) {
        SalesStatusDescription = salesStatusDescription;
    }

    public String getAverageBuildAreaPrice() {
        return AverageBuildAreaPrice;
    }

    public void setAverageBuildAreaPrice(String averageBuildAreaPrice) {
        AverageBuildAreaPrice = averageBuildAreaPrice;
    }

    public Integer getInsideArea() {
        return InsideArea;
    }

    public void setInsideArea(Integer insideArea) {
        InsideArea = insideArea;
    }

    public String getDecorationSummary() {
        return DecorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        DecorationSummary = decorationSummary;
    }

    public String getPropertyRightLimit() {
        return PropertyRightLimit;
    }

    public void setPropertyRightLimit(String propertyRightLimit) {
        PropertyRightLimit = propertyRightLimit;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    /**
     * Status codes 0 and 2 share the blue selector, 1 gets green, and any other value, negative
     * ones included, falls through to pink; status 5 gives pink.
     */
    public int getBackgroundResIDByStatus() {
        int status = getSalesStatus();
        int bgResID;
        switch (status) {
            case 0:
                bgResID = R.drawable.selector_blue_background;
                break;
            case 2:
                bgResID = R.drawable.selector_blue_background;
                break;
            case 1:
                bgResID = R.drawable.selector_green_background;
                break;
            default:
                bgResID = R.drawable.selector_pink_background;
                break;
        }
        return bgResID;
    }

    public String getFormattedListingPrice(Context context) {
        // Division is on a double, so a listing price of 1250000 yields "125.0" followed by the
        // price_w_unit string.
        return getListingPrice() / 10000 + context.getString(R.string.price_w_unit);
    }

    public double getListingPrice() {
        return ListingPrice;
    }

    public void setListingPrice(double listingPrice) {
        ListingPrice = listingPrice;
    }

    /**
     * Raw numeric listing price, kept apart from the string ListingPriceForTenThousand;
     * getFormattedListingPrice divides it by 10000.
     */
    private double ListingPrice;


    public String getSubscriptionAmountForTenThousand() {
        // Formats the stored amount as is to two decimals, so 20000.5 gives "20000.50". With no
        // Locale given, the default locale picks the decimal separator.
        return String.format("%.2f", getSubscribePayAmount());
    }

    public String getLoanCalculatePageUrl() {
        return LoanCalculatePageUrl;
    }

    public void setLoanCalculatePageUrl(String loanCalculatePageUrl) {
        LoanCalculatePageUrl = loanCalculatePageUrl;
    }

    public String getProductName() {
        StringBuilder productName = new StringBuilder();
        String roomDescription;
        String areaDescription;

        // Positional placeholders fill block, unit, floor and room number in that order; block
        // "3", unit "2单元", floor "12" and room "1203" give "3栋2单元12楼1203".
        productName.append(String.format("%1$s栋%2$s%3$s楼%4$s", getBlock(), getUnit(), getFloor(), getRoomNo()));

        // Layout text prefers the room counts (3, 2, 1 give "3室2厅1卫"), then HouseTypeForDisplay,
        // then an empty string. Even when it is empty the separating space is still appended.
        if (getBedRoomQuantity() > 0) {
            roomDescription = String.format("%1$s室%2$s厅%3$s卫", getBedRoomQuantity(), getLivingRoomQuantity(), getRestRoomQuantity());
        } else if (getHouseTypeForDisplay() != null) {
            roomDescription = getHouseTypeForDisplay();
        } else {
            roomDescription = "";
        }
        productName.append(" ")
                .append(roomDescription);

        // Build area is always appended; 89 gives "89平".
        areaDescription = String.format("%1$s平", getBuildArea());
        productName.append(" ")
                .append(areaDescription);
        return productName.toString();
    }

    public boolean isCanSubmitOrder() {
        return CanSubmitOrder;
    }

    public void setCanSubmitOrder(boolean isCanSubmitOrder) {
        this.CanSubmitOrder = isCanSubmitOrder;
    }

    public String getSubscribeFromDate() {
        return SubscribeFromDate;
    }

    public void setSubscribeFromDate(String subscribeFromDate) {
        SubscribeFromDate = subscribeFromDate;
    }
}
