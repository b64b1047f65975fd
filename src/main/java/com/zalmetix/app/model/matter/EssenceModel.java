/*
 * One page of EssenceEntity items with its ListInfoModel paging data. The fields use lower camel
 * case, unlike sibling list wrappers such as EstatesEntities.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class EssenceModel implements Serializable {
    private ListInfoModel listInfo;
    private List<EssenceEntity> itemList;

    public List<EssenceEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<EssenceEntity> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
