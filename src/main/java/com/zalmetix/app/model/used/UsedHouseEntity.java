/*
 * Groups one page of second-hand listing results: the items, a ListInfoModel, the filter groups
 * and hot keywords. Each list is returned as the same reference that was set, so any change a
 * caller makes to it shows up here too.
 */
package com.zalmetix.app.model.used;

import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class UsedHouseEntity implements Serializable {

    /**
     * Every field starts null, so a page with no items has a null ItemList unless an empty list
     * was set.
     */
    private List<UsedHouseItemEntity> ItemList; //房源
    private ListInfoModel ListInfo;
    private List<FilterGroup> filterGroups; //筛选系列
    private List<HotKeyword> HotKeywords; //热门区域、热门关键词

    public List<UsedHouseItemEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<UsedHouseItemEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public List<HotKeyword> getHotKeywords() {
        return HotKeywords;
    }

    public void setHotKeywords(List<HotKeyword> hotKeywords) {
        HotKeywords = hotKeywords;
    }

}
