/*
 * Holds one page of hot topics: ItemList holds the topic items and ListInfo holds the list
 * metadata as a ListInfoModel. Both are stored and returned by reference through plain accessors.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 热门话题的实体类
 */
public class HotTopicEntities implements  Serializable{
    private ListInfoModel ListInfo;
    private List<HotTopicEntity> ItemList;

    public List<HotTopicEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<HotTopicEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }
}
