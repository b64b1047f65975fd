/*
 * One page of a list: the AnalysersEntity items plus a ListInfoModel that carries the list's
 * paging data.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 城市顾问列表
 */

public class AnalysersEntities implements Serializable {
    private List<AnalysersEntity> ItemList;
    /**
     * Both fields start null and are filled independently by their setters.
     */
    private ListInfoModel ListInfo;

    public List<AnalysersEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<AnalysersEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }
}
