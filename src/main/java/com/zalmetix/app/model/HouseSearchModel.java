/*
 * Holds one search response as plain fields with getter and setter pairs and no logic of its own;
 * no list is given a default, so each getter returns null until its setter has run.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of an estate search: the estates found (or, when none, recommended ones), the filter
 * groups the search screen offers, the hot keywords and the paging state.
 */
public class HouseSearchModel implements Serializable {
    /**
     * EstateList and RecommendEstateList are independent fields; nothing here fills one from the
     * other, so a caller reads both and chooses which to show.
     */
    private List<EstateModel> EstateList;
    private List<EstateModel> RecommendEstateList;
    private List<FilterGroup> FilterGroups;
    private List<HotKeyword> HotKeywords;
    /**
     * ListInfo stays null unless set; a caller that pages through results needs it present before
     * reading its counts or end flag.
     */
    private ListInfoModel ListInfo;

    public List<EstateModel> getEstateList() {
        return EstateList;
    }

    public void setEstateList(List<EstateModel> estateList) {
        EstateList = estateList;
    }

    public List<EstateModel> getRecommendEstateList() {
        return RecommendEstateList;
    }

    public void setRecommendEstateList(List<EstateModel> recommendEstateList) {
        RecommendEstateList = recommendEstateList;
    }

    public List<FilterGroup> getFilterGroups() {
        return FilterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        FilterGroups = filterGroups;
    }

    public List<HotKeyword> getHotKeywords() {
        return HotKeywords;
    }

    public void setHotKeywords(List<HotKeyword> hotKeywords) {
        HotKeywords = hotKeywords;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }
}
