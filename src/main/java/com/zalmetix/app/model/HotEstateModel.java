/*
 * Bundles a page of HotEstateInfoItem entries with its ListInfoModel and a separate list of
 * EstateModel hot estates, all null until set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class HotEstateModel implements Serializable {

    private List<HotEstateInfoItem> itemList;
    private ListInfoModel listInfo;
    /**
     * Holds EstateModel objects, not HotEstateInfoItem, so it is read apart from itemList.
     */
    private List<EstateModel> hotEstateList;

    public List<HotEstateInfoItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HotEstateInfoItem> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }

    public List<EstateModel> getHotEstateList() {
        return hotEstateList;
    }

    public void setHotEstateList(List<EstateModel> hotEstateList) {
        this.hotEstateList = hotEstateList;
    }
}
