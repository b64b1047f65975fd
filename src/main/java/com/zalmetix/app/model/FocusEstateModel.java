/*
 * Pairs a page of EstateModel entries with the ListInfoModel that describes that list, as one
 * Serializable result.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class FocusEstateModel  implements Serializable {

    private List<EstateModel> itemList;
    /**
     * Travels beside itemList; both start null until their setters run.
     */
    private ListInfoModel listInfo;

    public  List<EstateModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<EstateModel> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
