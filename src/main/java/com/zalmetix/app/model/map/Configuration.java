/*
 * Holds four integer map zoom levels: one each for the level-1 area, level-2 area, price-info and
 * estate-info views.
 */
package com.zalmetix.app.model.map;

import java.io.Serializable;

public class Configuration implements Serializable {
    /**
     * Each level is a raw int, and no ordering or range between the four is enforced here. An
     * unset level reads as 0, so code that compares a map's zoom against these values should
     * expect that default.
     */
    private int Level1AreaZoomLevel;
    private int Level2AreaZoomLevel;
    private int PriceInfoZoomLevel;
    private int EstateInfoZoomLevel;

    public void setLevel1AreaZoomLevel(int level1AreaZoomLevel) {
        Level1AreaZoomLevel = level1AreaZoomLevel;
    }

    public void setLevel2AreaZoomLevel(int level2AreaZoomLevel) {
        Level2AreaZoomLevel = level2AreaZoomLevel;
    }

    public void setPriceInfoZoomLevel(int priceInfoZoomLevel) {
        PriceInfoZoomLevel = priceInfoZoomLevel;
    }

    public void setEstateInfoZoomLevel(int estateInfoZoomLevel) {
        EstateInfoZoomLevel = estateInfoZoomLevel;
    }

    public int getLevel1AreaZoomLevel() {
        return Level1AreaZoomLevel;
    }

    public int getLevel2AreaZoomLevel() {
        return Level2AreaZoomLevel;
    }

    public int getPriceInfoZoomLevel() {
        return PriceInfoZoomLevel;
    }

    public int getEstateInfoZoomLevel() {
        return EstateInfoZoomLevel;
    }
}
