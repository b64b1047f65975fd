/*
 * Wraps one page of CarInfoItem records together with a ListInfoModel, as a plain
 * Java-serializable bean whose two fields stay null until their setters run.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class CarModel implements Serializable {
    private ListInfoModel listInfo;
    private List<CarInfoItem> itemList;

    public List<CarInfoItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CarInfoItem> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
