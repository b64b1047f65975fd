/*
 * Groups one main entry with a list of further entries, paging data and statistics, as plain
 * accessors without logic. MatterDetailsMessage has the same four fields but, unlike this class,
 * does not implement Serializable.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class LiveDetailListInfo implements Serializable{
    private ItemListEntity Msg;
    private List<ItemListEntity> ItemList;
    private ListInfoModel ListInfo;
    private StatisticsEntity Statistics;

    public ItemListEntity getMsg() {
        return Msg;
    }

    public void setMsg(ItemListEntity msg) {
        Msg = msg;
    }

    public List<ItemListEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemListEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public StatisticsEntity getStatistics() {
        return Statistics;
    }

    public void setStatistics(StatisticsEntity statistics) {
        Statistics = statistics;
    }
}
