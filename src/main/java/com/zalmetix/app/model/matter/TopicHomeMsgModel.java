/*
 * Holds a list of ItemListEntity messages for a topic together with a ListInfoModel; the two are
 * set separately, so updating only one can leave them out of step.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 专题消息Model
 */
public class TopicHomeMsgModel implements Serializable{
    private List<ItemListEntity> ItemList;
    private ListInfoModel ListInfo;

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
}
