/*
 * Groups a main entry, a list of entries, paging data and statistics behind plain accessors, with
 * no logic. It has the same fields as LiveDetailListInfo but does not implement Serializable.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.util.List;

public class MatterDetailsMessage {
    private List<ItemListEntity> ItemList;
    private StatisticsEntity Statistics;
    private ListInfoModel ListInfo;
    private ItemListEntity Msg;

    public List<ItemListEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemListEntity> itemList) {
        ItemList = itemList;
    }

    public StatisticsEntity getStatistics() {
        return Statistics;
    }

    public void setStatistics(StatisticsEntity statistics) {
        Statistics = statistics;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public ItemListEntity getMsg() {
        return Msg;
    }

    public void setMsg(ItemListEntity msg) {
        Msg = msg;
    }
}
