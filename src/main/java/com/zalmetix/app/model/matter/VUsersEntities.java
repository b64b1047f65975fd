/*
 * Pairs a list of VUsersEntity items with a ListInfoModel; the fields are declared after their
 * accessors, which Java allows, and both stay null until set.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * BossBoss列表详情对象
 */
public class VUsersEntities implements Serializable{
    public List<VUsersEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<VUsersEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    private List<VUsersEntity> ItemList;
    private ListInfoModel ListInfo;
}
