package com.zalmetix.app.model;

import com.zalmetix.app.model.map.MapLatLng;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a search filter (a price band, an area, a metro line, ...). Id is what the search
 * sends, Title what the list shows; an area may carry sub-areas, a map position and the estate
 * nearest to it. GroupKey and IsChecked are set on the client while the user picks.
 */
public class Filter implements Serializable {
    private int Id;
    private String Title;
    private String DisplayTitle;
    private String GroupKey;
    private List<Filter> SubFilters;
    private double Latitude;
    private double Longitude;
    private MapLatLng NearestEstate;
    private boolean IsChecked;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDisplayTitle() {
        return DisplayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        DisplayTitle = displayTitle;
    }

    public String getGroupKey() {
        return GroupKey;
    }

    public void setGroupKey(String groupKey) {
        GroupKey = groupKey;
    }

    public List<Filter> getSubFilters() {
        return SubFilters;
    }

    public void setSubFilters(List<Filter> subFilters) {
        SubFilters = subFilters;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public MapLatLng getNearestEstate() {
        return NearestEstate;
    }

    public void setNearestEstate(MapLatLng nearestEstate) {
        NearestEstate = nearestEstate;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }
}
