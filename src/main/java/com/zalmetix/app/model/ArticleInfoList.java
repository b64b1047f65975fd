/*
 * Wraps one page of ArticleInfoItem entries together with a ListInfoModel, as a serializable
 * holder with plain accessors.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class ArticleInfoList implements Serializable {

    /**
     * 文章列表
     */
    private List<ArticleInfoItem> ItemList;
    /**
     * Unlike ItemList, this field name starts in lower case, though its accessors are still
     * getListInfo and setListInfo.
     */
    private ListInfoModel listInfo;

    public List<ArticleInfoItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ArticleInfoItem> value) {
        this.ItemList = value;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
