/*
 * Combines a visit-totals object, a list of visit entries and paging info into one result, each
 * null until set.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class VisitStatisticsModel implements Serializable {
    /**
     * A VisitStatisticsCount, null until setStatistics is called.
     */
    private VisitStatisticsCount Statistics;

    /**
     * Null until set; unlike UnitGroupProducts, no empty list is made by default.
     */
    private List<VisitStatistics> itemList;


    /**
     * The same-package type is written with its full name; it is null until set.
     */
    private com.zalmetix.app.model.ListInfoModel listInfo;

    public List<VisitStatistics> getItemList() {
        return itemList;
    }

    public void setItemList(List<VisitStatistics> itemList) {
        this.itemList = itemList;
    }

    public com.zalmetix.app.model.ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(com.zalmetix.app.model.ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }

    public VisitStatisticsCount getStatistics() {
        return Statistics;
    }

    public void setStatistics(VisitStatisticsCount statistics) {
        Statistics = statistics;
    }
}
