/*
 * Holds the option lists of a house-listing filter screen, each a list of ChildrenBean whose check
 * flag records what the user picked. The getSelect methods walk one list and gather the checked
 * entries into request values. Most gather id or name strings; area and building age instead build
 * min/max range beans of RequestHouseEstateListESFBean. The clear methods reset flags, and some
 * then force one entry on, so price and sort stay single-choice. Setters store the caller's list
 * itself, so flag changes made here show through that list, and each select or clear method
 * iterates its list directly, so that list must be set first or a NullPointerException follows.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopHouseEstateOptionLables implements Serializable {

    /**
     * Read by getSelectHouseResourceNodeList and reset by clearHouseResourceNodeListChecked.
     */
    private List<ChildrenBean> houseResourceNodeList;
    /**
     * Within this class aloneFilter and regionNodeList are only stored and returned; no select or
     * clear helper touches them.
     */
    private List<ChildrenBean> aloneFilter;
    private List<ChildrenBean> regionNodeList;
    /**
     * Kept single-choice by clearPriceNodeListChecked(int), which leaves exactly one entry
     * checked.
     */
    private List<ChildrenBean> priceNodeList;
    /**
     * Entry 0 is the catch-all entry: getSelectSquareMeasureNodeList skips it, and the
     * clearSquareMeasureNodeListChecked overloads keep it exclusive with the other entries.
     */
    private List<ChildrenBean> squareMeasureNodeList;
    private List<ChildrenBean> houseTypeNodeList;
    /**
     * Each entry carries numeric min and max bounds that getSelectBuildingAreaNodeList copies into
     * range beans.
     */
    private List<ChildrenBean> area;
    /**
     * Selection reads entry names rather than ids.
     */
    private List<ChildrenBean> feature;
    private List<ChildrenBean> floor;//FloorLocationDescListNodeList
    private List<ChildrenBean> orientation;
    private List<ChildrenBean> zhuanxiu;//装修状况
    /**
     * Entries carry min/max bounds, narrowed to int when getSelectHouseYearListNodeList builds its
     * beans.
     */
    private List<ChildrenBean> louage;//楼龄
    private List<ChildrenBean> purpose;//物业类型
    private List<ChildrenBean> ownership;//产权性质
    private List<ChildrenBean> status;//售卖状态
    private List<ChildrenBean> opening;//开盘日期
    /**
     * Kept single-choice by clearHouseSortNodeListChecked(int).
     */
    private List<ChildrenBean> houseSortNodeList;

    public List<ChildrenBean> getOwnership() {
        return ownership;
    }

    public void setOwnership(List<ChildrenBean> ownership) {
        this.ownership = ownership;
    }

    public List<ChildrenBean> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<ChildrenBean> purpose) {
        this.purpose = purpose;
    }

    public List<ChildrenBean> getLouage() {
        return louage;
    }

    public void setLouage(List<ChildrenBean> louage) {
        this.louage = louage;
    }

    public List<ChildrenBean> getZhuanxiu() {
        return zhuanxiu;
    }

    public void setOrientation(List<ChildrenBean> orientation) {
        this.orientation = orientation;
    }

    public List<ChildrenBean> getOrientation() {
        return orientation;
    }

    public void setOpening(List<ChildrenBean> opening) {
        this.opening = opening;
    }

    public List<ChildrenBean> getFloor() {
        return floor;
    }

    public void setFloor(List<ChildrenBean> floor) {
        this.floor = floor;
    }

    public List<ChildrenBean> getFeature() {
        return feature;
    }

    public void setFeature(List<ChildrenBean> feature) {
        this.feature = feature;
    }

    public List<ChildrenBean> getArea() {
        return area;
    }

    public void setArea(List<ChildrenBean> area) {
        this.area = area;
    }

    public List<ChildrenBean> getHouseSortNodeList() {
        return houseSortNodeList;
    }

    public void setHouseSortNodeList(List<ChildrenBean> houseSortNodeList) {
        this.houseSortNodeList = houseSortNodeList;
    }

    public List<ChildrenBean> getHouseResourceNodeList() {
        return houseResourceNodeList;
    }

    /**
     * Returns the ids of checked entries in list order; with nothing checked the result is an
     * empty list, not null.
     */
    public List<String> getSelectHouseResourceNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : houseResourceNodeList) {
            if (bean.isCheck())
                list.add(bean.getId());
        }

        return list;
    }

    /**
     * Builds one range bean per checked entry, copying min and max unchanged; checked entries
     * 50–70 and 70–90 give two beans, so the request carries each range separately rather than one
     * merged span.
     */
    public List<RequestHouseEstateListESFBean.BuildingAreaLimitBean> getSelectBuildingAreaNodeList() {
        List<RequestHouseEstateListESFBean.BuildingAreaLimitBean> list = new ArrayList<>();
        for (ChildrenBean bean : area) {
            if (bean.isCheck()) {
                RequestHouseEstateListESFBean.BuildingAreaLimitBean areaBean = new RequestHouseEstateListESFBean.BuildingAreaLimitBean();
                areaBean.setMin(bean.getMin());
                areaBean.setMax(bean.getMax());
                list.add(areaBean);
            }

        }

        return list;
    }

    /**
     * Collects names, not ids, of the checked feature entries.
     */
    public List<String> getSelectHouseLabelNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : feature) {
            if (bean.isCheck())
                list.add(bean.getName());
        }

        return list;
    }

    /**
     * Like the feature selection, this returns entry names rather than ids.
     */
    public List<String> getSelectFloorLocationDescListNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : floor) {
            if (bean.isCheck())
                list.add(bean.getName());
        }
        return list;
    }

    public List<String> getSelectOrientationsNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : orientation) {
            if (bean.isCheck())
                list.add(bean.getId());
        }

        return list;
    }

    /**
     * The int casts drop any fractional part of a bound, so 5.9 becomes 5; checked entries become
     * one bean each, in list order.
     */
    public List<RequestHouseEstateListESFBean.HouseYearListBean> getSelectHouseYearListNodeList() {
        List<RequestHouseEstateListESFBean.HouseYearListBean> list = new ArrayList<>();
        for (ChildrenBean bean : louage) {
            if (bean.isCheck()) {
                RequestHouseEstateListESFBean.HouseYearListBean areaBean = new RequestHouseEstateListESFBean.HouseYearListBean();
                areaBean.setMin((int) bean.getMin());
                areaBean.setMax((int) bean.getMax());
                list.add(areaBean);
            }
        }
        return list;
    }

    public List<String> getSelectPropertyTypeListNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : purpose) {
            if (bean.isCheck())
                list.add(bean.getId());
        }

        return list;
    }

    public List<String> getSelectPropertyRightTypeListNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : ownership) {
            if (bean.isCheck())
                list.add(bean.getId());
        }

        return list;
    }

    public List<String> getSelectDecorationsNodeList() {
        List<String> list = new ArrayList<>();
        for (ChildrenBean bean : zhuanxiu) {
            if (bean.isCheck())
                list.add(bean.getId());
        }

        return list;
    }

    /**
     * Unchecks every entry and checks none back, unlike the price and sort variants.
     */
    public void clearHouseResourceNodeListChecked() {
        for (ChildrenBean bean : houseResourceNodeList) {
            bean.setCheck(false);
        }
    }

    public void setHouseResourceNodeList(List<ChildrenBean> houseResourceNodeList) {
        this.houseResourceNodeList = houseResourceNodeList;
    }

    public List<ChildrenBean> getAloneFilter() {
        return aloneFilter;
    }

    public void setAloneFilter(List<ChildrenBean> aloneFilter) {
        this.aloneFilter = aloneFilter;
    }

    public List<ChildrenBean> getRegionNodeList() {
        return regionNodeList;
    }

    public void setRegionNodeList(List<ChildrenBean> regionNodeList) {
        this.regionNodeList = regionNodeList;
    }

    public List<ChildrenBean> getPriceNodeList() {
        return priceNodeList;
    }

    public void setPriceNodeList(List<ChildrenBean> priceNodeList) {
        this.priceNodeList = priceNodeList;
    }

    public void setSquareMeasureNodeList(List<ChildrenBean> squareMeasureNodeList) {
        this.squareMeasureNodeList = squareMeasureNodeList;
    }

    public List<ChildrenBean> getSquareMeasureNodeList() {
        return squareMeasureNodeList;
    }

    /**
     * Starts at index 1, so entry 0 is never reported; if only entry 0 is checked the result is
     * empty, the same as when nothing is checked.
     */
    public List<String> getSelectSquareMeasureNodeList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < squareMeasureNodeList.size(); i++) {
            if (squareMeasureNodeList.get(i).isCheck())
                list.add(squareMeasureNodeList.get(i).getId());
        }

        return list;
    }

    /**
     * First clears every flag, then checks entry i, leaving exactly one checked. i must lie in
     * 0..size-1; otherwise get throws IndexOutOfBoundsException after the flags have already been
     * cleared.
     */
    public void clearHouseSortNodeListChecked(int i) {
        for (ChildrenBean bean : houseSortNodeList) {
            bean.setCheck(false);
        }
        houseSortNodeList.get(i).setCheck(true);
    }

    /**
     * Sets entry 0 to isChecked and every other entry to false: passing false clears the whole
     * list, passing true leaves only entry 0 checked.
     */
    public void clearSquareMeasureNodeListChecked(boolean isChecked) {
        for (int i = 0; i < squareMeasureNodeList.size(); i++) {
            squareMeasureNodeList.get(i).setCheck(i == 0 && isChecked);
        }
    }

    /**
     * 选中第一项（不限）时取消其余各项；选中其他项时取消第一项
     */
    public void clearSquareMeasureNodeListChecked(boolean isChecked, int index) {
        // When isChecked is false nothing changes, so unchecking an item never re-checks entry 0
        // and the list can end with nothing checked.
        if (isChecked) {
            if (index == 0) {
                for (int i = 1; i < squareMeasureNodeList.size(); i++) {
                    squareMeasureNodeList.get(i).setCheck(false);
                }
            } else {
                // Needs a non-empty list, since entry 0 is read without a size check.
                squareMeasureNodeList.get(0).setCheck(false);
            }
        }
    }

    /**
     * Clears entry 0 as well, unlike the boolean overload called with true.
     */
    public void clearSquareMeasureNodeListChecked() {
        for (int i = 0; i < squareMeasureNodeList.size(); i++) {
            squareMeasureNodeList.get(i).setCheck(false);
        }
    }

    /**
     * Same pattern as clearHouseSortNodeListChecked(int): all flags off, then entry i on; an
     * out-of-range i fails only after the clearing.
     */
    public void clearPriceNodeListChecked(int i) {
        for (ChildrenBean bean : priceNodeList) {
            bean.setCheck(false);
        }
        priceNodeList.get(i).setCheck(true);
    }

    /**
     * Leaves no price entry checked at all.
     */
    public void clearPriceNodeListChecked() {
        for (ChildrenBean bean : priceNodeList) {
            bean.setCheck(false);
        }
    }

    public void setHouseTypeNodeList(List<ChildrenBean> houseTypeNodeList) {
        this.houseTypeNodeList = houseTypeNodeList;
    }

    public List<ChildrenBean> getHouseTypeNodeList() {
        return houseTypeNodeList;
    }

    /**
     * Reports every checked entry, including index 0, unlike the square-measure selection.
     */
    public List<String> getSelectHouseTypeNodeList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < houseTypeNodeList.size(); i++) {
            if (houseTypeNodeList.get(i).isCheck()) {
                list.add(houseTypeNodeList.get(i).getId());
            }
        }

        return list;
    }

    /**
     * This clear method and the ones after it each reset the flags of one list only, leaving every
     * other list's selection untouched.
     */
    public void clearHouseAreaNodeListChecked() {
        for (int i = 0; i < area.size(); i++) {
            area.get(i).setCheck(false);
        }
    }

    public void clearHouseFeatureNodeListChecked() {
        for (int i = 0; i < feature.size(); i++) {
            feature.get(i).setCheck(false);
        }
    }

    public void clearHouseFloorNodeListChecked() {
        for (int i = 0; i < floor.size(); i++) {
            floor.get(i).setCheck(false);
        }
    }

    public void clearHouseOrientationNodeListChecked() {
        for (int i = 0; i < orientation.size(); i++) {
            orientation.get(i).setCheck(false);
        }
    }

    public void clearHouseZhuanxiuNodeListChecked() {
        for (int i = 0; i < zhuanxiu.size(); i++) {
            zhuanxiu.get(i).setCheck(false);
        }
    }

    public void clearHouseLouageNodeListChecked() {
        for (int i = 0; i < louage.size(); i++) {
            louage.get(i).setCheck(false);
        }
    }

    public void clearHousePurposeNodeListChecked() {
        for (int i = 0; i < purpose.size(); i++) {
            purpose.get(i).setCheck(false);
        }
    }

    public void clearHouseOwnershipNodeListChecked() {
        for (int i = 0; i < ownership.size(); i++) {
            ownership.get(i).setCheck(false);
        }
    }

    public void clearHouseTypeNodeListChecked() {
        for (int i = 0; i < houseTypeNodeList.size(); i++) {
            houseTypeNodeList.get(i).setCheck(false);
        }
    }

    public List<ChildrenBean> getStatus() {
        return status;
    }

    /**
     * Returns ids of checked sale-status entries in list order.
     */
    public List<String> getSelectSaleStatus() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i).isCheck()) {
                list.add(status.get(i).getId());
            }
        }

        return list;
    }

    public void clearStatusChecked() {
        for (int i = 0; i < status.size(); i++) {
            status.get(i).setCheck(false);
        }
    }

    public List<ChildrenBean> getOpening() {
        return opening;
    }

    /**
     * Returns ids of checked opening entries in list order.
     */
    public List<String> getSelectOpenDays() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < opening.size(); i++) {
            if (opening.get(i).isCheck()) {
                list.add(opening.get(i).getId());
            }
        }

        return list;
    }

    public void clearOpeningChecked() {
        for (int i = 0; i < opening.size(); i++) {
            opening.get(i).setCheck(false);
        }
    }
}
