/*
 * Maps one listing item in a house list and covers both sale and rent data. It holds IDs, the
 * project and two levels of trading area, room and floor counts, status and type codes, the sale
 * price, areas, display strings, a tax-free flag with its icon URL, a detail page URL, a rent
 * price with unit text, and a list of UsedTag entries. Numeric fields and their display strings
 * sit side by side and are set independently; no setter updates any field but its own. The taxFree
 * field uses @JSONField, so its key is TaxFree.
 */
package com.zalmetix.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UsedHouseItemEntity implements Serializable {

    /**
     * HouseID : 81100441
     * ProjectName : 西虹桥
     * HallNum : 1
     * BedRoomNum : 1
     * WCNum : 1
     * TotalFloor : 11
     * FloorNum : 5
     * Decoration : 2
     * FirstTradingName : 江岸
     * FirstTradingID : 80000055
     * SecondTradingName : 龙华口岸
     * SecondTradingID : 81000046
     * HouseType : 1
     * HouseStatus : 2
     * SalePrice : 62000000
     * HouseTitle : 西虹桥海明威花园 正规证房 单价62000元㎡ 证房
     * Tags : [{"TagDescription":"优质","Key":"1","Supplement":"都问过好多次价格了看中准备拿","TagType":13,"Text":"34人推荐"},{"TagDescription":"超值","Key":"1","Supplement":"最值得入手的房子","TagType":12,"Text":"1人推荐"},{"TagDescription":"降价","Key":"8","Supplement":"6900每平方米","TagType":12,"Text":"不再等涨啦"},{"TagDescription":"随时看房","Key":"6","Supplement":"","TagType":12,"Text":"可以随时给你预约哦"},{"TagDescription":"近地铁","Key":"4","Supplement":"距离地铁号线420米","TagType":12,"Text":"地铁号线"}]
     * TradingAreaName : 鑫城华庭
     * BulidArea : 93.76
     * InsideArea : 72.93
     * FloorDescription : 中楼层/24层
     * RoomsDescription : 3室2厅1卫
     * TaxFree : true
     * RentPriceUnit : 元
     * RentPriceUnitDesc : 元/月
     * RentTypeDescription : 整租
     * RoomTypeDesc : 1室1厅1卫1阳台
     * RentPrice : 2040
     */

    private int HouseID;
    private String ProjectName;
    /**
     * RoomsDescription and RoomTypeDesc are supplied as text rather than built from these room
     * counts, so the text and the counts can disagree.
     */
    private int HallNum;
    private int BedRoomNum;
    private int WCNum;
    /**
     * TotalFloor and FloorNum are ints; the sample's FloorNum 5 with TotalFloor 11 means floor 5
     * of 11, while FloorDescription is separate text and is not computed from them.
     */
    private int TotalFloor;
    private int FloorNum;
    private int Decoration;
    /**
     * The first and second trading name and ID pairs hold two levels of area, as in the sample
     * where 江岸 (80000055) comes with 龙华口岸 (81000046). Each name is stored apart from its ID, and
     * nothing checks that a name and its ID match.
     */
    private String FirstTradingName;
    private int FirstTradingID;
    private String SecondTradingName;
    private int SecondTradingID;
    /**
     * HouseType and HouseStatus, like Decoration, are int codes stored unchanged; this class gives
     * no mapping for their values.
     */
    private int HouseType;
    private int HouseStatus;
    /**
     * SalePrice is an int, so it holds at most 2147483647; the sample's 62000000 fits with room to
     * spare.
     */
    private int SalePrice;
    private String HouseTitle;
    private String CoverImageUrl;
    private String TradingAreaName;
    /**
     * Areas are doubles, such as the sample's 93.76 built-up and 72.93 inside, and are kept as
     * given with no rounding.
     */
    private double BulidArea;
    private double InsideArea;
    private String FloorDescription;
    private String RoomsDescription;
    @JSONField(name = "TaxFree")
    private boolean taxFree;
    /**
     * TaxFreeTagIconUrl is kept apart from the taxFree flag; setting one never changes the other.
     */
    private String TaxFreeTagIconUrl;
    private String DetailPageUrl;
    private String RentPriceUnit;
    private String RentPriceUnitDesc;
    private String RentTypeDescription;
    private String RoomTypeDesc;
    /**
     * RentPrice is a bare int such as 2040. Its unit text lives in RentPriceUnit and
     * RentPriceUnitDesc, so showing 2040元/月 means joining the price with RentPriceUnitDesc.
     */
    private int RentPrice;
    /**
     * Tags stays null until set; each element is a UsedTag filled from objects like those in the
     * sample's Tags array.
     */
    private List<UsedTag> Tags;

    public int getHouseID() {
        return HouseID;
    }

    public void setHouseID(int HouseID) {
        this.HouseID = HouseID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public int getHallNum() {
        return HallNum;
    }

    public void setHallNum(int HallNum) {
        this.HallNum = HallNum;
    }

    public int getBedRoomNum() {
        return BedRoomNum;
    }

    public void setBedRoomNum(int BedRoomNum) {
        this.BedRoomNum = BedRoomNum;
    }

    public int getWCNum() {
        return WCNum;
    }

    public void setWCNum(int WCNum) {
        this.WCNum = WCNum;
    }

    public int getTotalFloor() {
        return TotalFloor;
    }

    public void setTotalFloor(int TotalFloor) {
        this.TotalFloor = TotalFloor;
    }

    public int getFloorNum() {
        return FloorNum;
    }

    public void setFloorNum(int FloorNum) {
        this.FloorNum = FloorNum;
    }

    public int getDecoration() {
        return Decoration;
    }

    public void setDecoration(int Decoration) {
        this.Decoration = Decoration;
    }

    public String getFirstTradingName() {
        return FirstTradingName;
    }

    public void setFirstTradingName(String FirstTradingName) {
        this.FirstTradingName = FirstTradingName;
    }

    public int getFirstTradingID() {
        return FirstTradingID;
    }

    public void setFirstTradingID(int FirstTradingID) {
        this.FirstTradingID = FirstTradingID;
    }

    public String getSecondTradingName() {
        return SecondTradingName;
    }

    public void setSecondTradingName(String SecondTradingName) {
        this.SecondTradingName = SecondTradingName;
    }

    public int getSecondTradingID() {
        return SecondTradingID;
    }

    public void setSecondTradingID(int SecondTradingID) {
        this.SecondTradingID = SecondTradingID;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int HouseType) {
        this.HouseType = HouseType;
    }

    public int getHouseStatus() {
        return HouseStatus;
    }

    public void setHouseStatus(int HouseStatus) {
        this.HouseStatus = HouseStatus;
    }

    public int getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(int SalePrice) {
        this.SalePrice = SalePrice;
    }

    public String getHouseTitle() {
        return HouseTitle;
    }

    public void setHouseTitle(String HouseTitle) {
        this.HouseTitle = HouseTitle;
    }

    /**
     * getTags returns the stored list itself, so changes made to it are seen by this object too.
     */
    public List<UsedTag> getTags() {
        return Tags;
    }

    public void setTags(List<UsedTag> Tags) {
        this.Tags = Tags;
    }

    public String getCoverImageUrl() {
        return CoverImageUrl;
    }

    public void setCoverImageUrl(String CoverImageUrl) {
        this.CoverImageUrl = CoverImageUrl;
    }

    public String getTradingAreaName() {
        return TradingAreaName;
    }

    public void setTradingAreaName(String TradingAreaName) {
        this.TradingAreaName = TradingAreaName;
    }

    public double getBulidArea() {
        return BulidArea;
    }

    public void setBulidArea(double BulidArea) {
        this.BulidArea = BulidArea;
    }

    public double getInsideArea() {
        return InsideArea;
    }

    public void setInsideArea(double InsideArea) {
        this.InsideArea = InsideArea;
    }

    public String getTagNames() {
        List<UsedTag> tags = getTags();
        if (tags != null && !tags.isEmpty() && (tags != null && tags.size() > 0))
        {
            for (UsedTag tag : tags) {
            }
        }
        return "";
    }

    public String getFloorDescription() {
        return FloorDescription;
    }

    public void setFloorDescription(String FloorDescription) {
        this.FloorDescription = FloorDescription;
    }

    public String getRoomsDescription() {
        return RoomsDescription;
    }

    public void setRoomsDescription(String RoomsDescription) {
        this.RoomsDescription = RoomsDescription;
    }

    /**
     * isTaxFree and setTaxFree read and write the lower-case taxFree field; with the is prefix,
     * bean tools name this property taxFree.
     */
    public boolean isTaxFree() {
        return taxFree;
    }

    public void setTaxFree(boolean TaxFree) {
        this.taxFree = TaxFree;
    }

    public String getTaxFreeTagIconUrl() {
        return TaxFreeTagIconUrl;
    }

    public void setTaxFreeTagIconUrl(String TaxFreeTagIconUrl) {
        this.TaxFreeTagIconUrl = TaxFreeTagIconUrl;
    }

    public String getDetailPageUrl() {
        return DetailPageUrl;
    }

    public void setDetailPageUrl(String DetailPageUrl) {
        this.DetailPageUrl = DetailPageUrl;
    }

    public String getRentPriceUnit() {
        return RentPriceUnit;
    }

    public void setRentPriceUnit(String RentPriceUnit) {
        this.RentPriceUnit = RentPriceUnit;
    }

    public String getRentPriceUnitDesc() {
        return RentPriceUnitDesc;
    }

    public void setRentPriceUnitDesc(String RentPriceUnitDesc) {
        this.RentPriceUnitDesc = RentPriceUnitDesc;
    }

    public String getRentTypeDescription() {
        return RentTypeDescription;
    }

    public void setRentTypeDescription(String RentTypeDescription) {
        this.RentTypeDescription = RentTypeDescription;
    }

    public String getRoomTypeDesc() {
        return RoomTypeDesc;
    }

    public void setRoomTypeDesc(String RoomTypeDesc) {
        this.RoomTypeDesc = RoomTypeDesc;
    }

    public int getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(int RentPrice) {
        this.RentPrice = RentPrice;
    }


}
