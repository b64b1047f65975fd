/*
 * Extends HouseSearchFilter with map-specific search input: a Bounds rectangle, a map zoom level,
 * and its own property type field.
 */
package com.zalmetix.app.model.map;

import com.zalmetix.app.model.HouseSearchFilter;

import java.io.Serializable;

public class MapSearch extends HouseSearchFilter implements Serializable {
    private int PropertyTypeID;

    private Bounds Bounds;

    private int MapZoomLevel;

    /**
     * Overrides the inherited accessor pair, so the property type is stored in and read from this
     * class's own PropertyTypeID field.
     */
    @Override
    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    public void setBounds(com.zalmetix.app.model.map.Bounds bounds) {
        Bounds = bounds;
    }

    @Override
    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public com.zalmetix.app.model.map.Bounds getBounds() {
        return Bounds;
    }
}
