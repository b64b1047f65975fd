/*
 * One page of comments: a ListInfoModel with paging data, the ItemListEntity items, and a
 * StatisticsEntity summary, each set independently.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class CommentListInfo implements Serializable {
    private ListInfoModel ListInfo;
    private List<ItemListEntity> ItemList;
    /**
     * Statistics is a separate field beside the list, so it can be present even when ItemList is
     * null or empty.
     */
    private StatisticsEntity Statistics;

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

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
}
