package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of filter options under one key ("price", "area", "tag", ...) and a display title.
 */
public class FilterGroup implements Serializable {
    private String GroupKey;
    private String GroupTitle;
    private List<Filter> Filters;

    public String getGroupKey() {
        return GroupKey;
    }

    public void setGroupKey(String groupKey) {
        GroupKey = groupKey;
    }

    public String getGroupTitle() {
        return GroupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        GroupTitle = groupTitle;
    }

    public List<Filter> getFilters() {
        return Filters;
    }

    public void setFilters(List<Filter> filters) {
        Filters = filters;
    }
}
