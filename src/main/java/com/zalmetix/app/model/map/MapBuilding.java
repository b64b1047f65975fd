/*
 * Bundles one map search result: a ModelType code, city info, two levels of area lists, an estate
 * list, a second estate list named PriceInfo, and a server flag. The MODEL_TYPE_* constants define
 * the codes 0 to 4. Each field is set independently, and any list stays null when it is not
 * supplied.
 */
package com.zalmetix.app.model.map;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MapBuilding implements Serializable {
    /**
     * 城市模式
     */
    public static final int MODEL_TYPE_CITY = 0;
    /**
     * 行政区模式
     */
    public static final int MODEL_TYPE_LEVEL_1 = 1;
    /**
     * 商圈模式
     */
    public static final int MODEL_TYPE_LEVEL_2 = 2;
    /**
     * 楼盘模式
     */
    public static final int MODEL_TYPE_ESTATE = 3;

    /**
     * The fifth code. Like the others it is a plain int, and setModelType does not check its
     * argument against this set.
     */
    public static final int MODEL_TYPE_PRICE = 4;

    private int ModelType;

    private CityInfo CityInfo;

    private List<AreaInfo> Level1AreaInfo;

    private List<AreaInfo> Level2AreaInfo;

    private List<Estate> EstateList;

    /**
     * Despite its name, this list holds Estate objects rather than PriceInfo objects, so each
     * entry carries its own coordinates and its nested price data.
     */
    private List<Estate> PriceInfo;

    /**
     * The annotation fixes the fastjson key as HasAdjustedByServer, independent of the
     * isHasAdjustedByServer accessor name.
     */
    @JSONField(name = "HasAdjustedByServer")
    private boolean HasAdjustedByServer;

    public boolean isHasAdjustedByServer() {
        return HasAdjustedByServer;
    }

    public void setHasAdjustedByServer(boolean hasAdjustedByServer) {
        HasAdjustedByServer = hasAdjustedByServer;
    }

    public List<Estate> getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(List<Estate> priceInfo) {
        PriceInfo = priceInfo;
    }

    public List<Estate> getEstateList() {
        return EstateList;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public void setCityInfo(com.zalmetix.app.model.map.CityInfo cityInfo) {
        CityInfo = cityInfo;
    }

    public void setLevel1AreaInfo(List<AreaInfo> level1AreaInfo) {
        Level1AreaInfo = level1AreaInfo;
    }

    public void setLevel2AreaInfo(List<AreaInfo> level2AreaInfo) {
        Level2AreaInfo = level2AreaInfo;
    }

    public int getModelType() {
        return ModelType;
    }

    public com.zalmetix.app.model.map.CityInfo getCityInfo() {
        return CityInfo;
    }

    public List<AreaInfo> getLevel1AreaInfo() {
        return Level1AreaInfo;
    }

    public List<AreaInfo> getLevel2AreaInfo() {
        return Level2AreaInfo;
    }

    public void setEstateList(List<Estate> estateList) {
        EstateList = estateList;
    }
}
