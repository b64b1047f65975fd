/*
 * Pairs a list of UserInfo entries with a ListInfoModel; both are stored as given, so a null list
 * and an empty list stay distinct for callers.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class UserInfoList implements Serializable{
    private List<UserInfo> ItemList;
    private ListInfoModel ListInfo;

    public void setItemList(List<UserInfo> itemList) {
        this.ItemList = itemList;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.ListInfo = listInfo;
    }

    public List<UserInfo> getItemList() {
        return ItemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }
}
