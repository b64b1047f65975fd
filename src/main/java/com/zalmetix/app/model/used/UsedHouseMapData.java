/*
 * Holds map search results for second-hand listings: city info, two levels of area info, metro
 * station info, an XQList of XQInfo and an int ModelType. Each list is stored and returned by
 * reference, and any of them stays null when not set.
 */
package com.zalmetix.app.model.used;

import com.zalmetix.app.model.map.CityInfo;

import java.io.Serializable;
import java.util.List;

public class UsedHouseMapData implements Serializable {

    /**
     * Six distinct int constants, 0 through 5, each named for a kind of map content.
     */
    public static final int LEVEL_CITY_INFO = 0;
    public static final int LEVEL_LEVEL_1 = 1;
    public static final int LEVEL_LEVEL_2 = 2;
    public static final int LEVEL_XQ_INFO = 3;
    public static final int LEVEL_METRO_STATION_INFO = 4;
    public static final int LEVEL_METRO_STATION_AND_XQ_INFO = 5;

    private CityInfo CityInfo;
    /**
     * Both area levels use UsedAreaInfo, so an entry's level is known only from which of the two
     * lists holds it.
     */
    private List<UsedAreaInfo> Level1AreaInfo;
    private List<UsedAreaInfo> Level2AreaInfo;
    private List<MetroStationInfo> MetroStationInfo;
    private List<XQInfo> XQList;
    private int ModelType;

    public CityInfo getCityInfo() {
        return CityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        CityInfo = cityInfo;
    }

    public List<UsedAreaInfo> getLevel1AreaInfo() {
        return Level1AreaInfo;
    }

    public void setLevel1AreaInfo(List<UsedAreaInfo> level1AreaInfo) {
        Level1AreaInfo = level1AreaInfo;
    }

    public List<UsedAreaInfo> getLevel2AreaInfo() {
        return Level2AreaInfo;
    }

    public void setLevel2AreaInfo(List<UsedAreaInfo> level2AreaInfo) {
        Level2AreaInfo = level2AreaInfo;
    }

    public List<MetroStationInfo> getMetroStationInfo() {
        return MetroStationInfo;
    }

    public void setMetroStationInfo(List<MetroStationInfo> metroStationInfo) {
        MetroStationInfo = metroStationInfo;
    }

    public List<XQInfo> getXQList() {
        return XQList;
    }

    public void setXQList(List<XQInfo> xQList) {
        XQList = xQList;
    }

    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

}
