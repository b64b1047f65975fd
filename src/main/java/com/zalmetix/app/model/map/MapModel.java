/*
 * Top-level map search payload that combines three parts: the MapBuilding result data, a list of
 * FilterGroup filters, and a zoom-level Configuration. Each part is set and read on its own, and
 * nothing here ties them together.
 */
package com.zalmetix.app.model.map;

import com.zalmetix.app.model.FilterGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 地图搜索项目model
 */
public class MapModel implements Serializable {
    private MapBuilding  MapData;
    /**
     * This is the only field here named in lower camel case.
     */
    private List<FilterGroup> filterGroups;
    private Configuration Configuration;

    public void setMapData(MapBuilding mapData) {
        MapData = mapData;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public MapBuilding getMapData() {
        return MapData;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public com.zalmetix.app.model.map.Configuration getConfiguration() {
        return Configuration;
    }

    public void setConfiguration(com.zalmetix.app.model.map.Configuration configuration) {
        Configuration = configuration;
    }
}
