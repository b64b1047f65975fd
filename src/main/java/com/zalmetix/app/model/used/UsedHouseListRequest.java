/*
 * Collects the query a client sends for a house list or map search: an optional text query, map
 * zoom and bounds, paging, a near-by switch with a user location, a filter map, and project and
 * keyword IDs. Some getters carry @JSONField, so fastjson writes them as UserLocation, OnlyNearBy,
 * MapZoomLevel, NeedFilters and Bounds. The rest keep fastjson's default names taken from their
 * getters, such as pageSize, page, q, erpUser, filters, project and keywordID.
 */
package com.zalmetix.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.app.model.map.Bounds;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UsedHouseListRequest implements Serializable {

    private int erpUser;
    private String q;

    private int MapZoomLevel;

    private boolean NeedFilters;

    private Bounds Bounds;
    /**
     * pageSize and page are ints that default to 0 when never set; nothing here checks that either
     * is positive.
     */
    private int pageSize;
    private int page;
    private boolean OnlyNearBy;

    /**
     * UserLocation maps string keys to Double values, and this class does not fix which keys are
     * used.
     */
    private Map<String, Double> UserLocation;

    @JSONField(name="UserLocation")
    public Map<String, Double> getUserLocation() {
        return UserLocation;
    }

    public void setUserLocation(Map<String, Double> userLocation) {
        UserLocation = userLocation;
    }

    @JSONField(name="OnlyNearBy")
    public boolean getOnlyNearBy() {
        return OnlyNearBy;
    }

    public void setOnlyNearBy(boolean onlyNearBy) {
        OnlyNearBy = onlyNearBy;
    }


    public int getErpUser() {
        return erpUser;
    }

    public void setErpUser(int erpUser) {
        this.erpUser = erpUser;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    /**
     * filters maps a string key to a list of integer values; a null map and an empty map are each
     * stored as given.
     */
    private Map<String, List<Integer>> filters;
    private int project;
    private int keywordID;

    @JSONField(name="MapZoomLevel")
    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    @JSONField(name="NeedFilters")
    public boolean getNeedFilters() {
        return NeedFilters;
    }

    public void setNeedFilters(boolean needFilters) {
        NeedFilters = needFilters;
    }

    @JSONField(name="Bounds")
    public Bounds getBounds() {
        return Bounds;
    }

    public void setBounds(Bounds bounds) {
        Bounds = bounds;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }



    public Map<String, List<Integer>> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, List<Integer>> filters) {
        this.filters = filters;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getKeywordID() {
        return keywordID;
    }

    public void setKeywordID(int keywordID) {
        this.keywordID = keywordID;
    }
}
