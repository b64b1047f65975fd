package com.zalmetix.app.model.matter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

/**
 * A place picked to send in a message: its name, address and position. Copied out of the map
 * search result so it can travel in an intent.
 */
public class MatterPoi implements Serializable {
    private String name;
    private String address;
    private double lat;
    private double lng;

    /**
     * A place without a position keeps lat and lng at 0.
     */
    public MatterPoi(PoiInfo info) {
        name = info.name;
        address = info.address;
        if (info.location != null) {
            lat = info.location.latitude;
            lng = info.location.longitude;
        }
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
