/*
 * Serializable holder for three page addresses (plan, map and list), set and read through plain
 * accessors with no check on format or null.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * <p/>
 * 文件名： DirectcarInfo
 * <p/>
 * 说明：直通车信息
 * <p/>
 */
public class DirectcarInfo implements Serializable {

    /**
     * Each address stays null until its setter runs.
     */
    private String PlanPageUrl;

    private String MapPageUrl;

    private String ListPageUrl;

    public String getPlanPageUrl() {
        return PlanPageUrl;
    }

    public void setPlanPageUrl(String planPageUrl) {
        PlanPageUrl = planPageUrl;
    }

    public String getMapPageUrl() {
        return MapPageUrl;
    }

    public void setMapPageUrl(String mapPageUrl) {
        MapPageUrl = mapPageUrl;
    }

    public String getListPageUrl() {
        return ListPageUrl;
    }

    public void setListPageUrl(String listPageUrl) {
        ListPageUrl = listPageUrl;
    }
}
