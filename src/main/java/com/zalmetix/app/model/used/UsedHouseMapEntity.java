/*
 * Bundles one map-view result for used-house listings: map data, zoom configuration, filter
 * groups, the house list and list info, each held as a plain reference behind a getter and setter.
 * Nothing is validated or copied, so each getter returns null until its setter runs, and the lists
 * are the caller's own instances.
 */
package com.zalmetix.app.model.used;

import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null object it references is itself
 * serializable.
 */
public class UsedHouseMapEntity implements Serializable {
  private UsedHouseMapData MapData;
  private UsedMapConfiguration Configuration;
  private List<FilterGroup> FilterGroups;
  private List<UsedHouseItemEntity> HouseList;
  private ListInfoModel ListInfo;

  public UsedHouseMapData getMapData() {
    return MapData;
  }

  public void setMapData(UsedHouseMapData value) {
    this.MapData = value;
  }

  public UsedMapConfiguration getConfiguration() {
    return Configuration;
  }

  public void setConfiguration(UsedMapConfiguration value) {
    this.Configuration = value;
  }

  public List<FilterGroup> getFilterGroups() {
    return FilterGroups;
  }

  public void setFilterGroups(List<FilterGroup> value) {
    this.FilterGroups = value;
  }

  public List<UsedHouseItemEntity> getHouseList() {
    return HouseList;
  }

  public void setHouseList(List<UsedHouseItemEntity> value) {
    this.HouseList = value;
  }

  public ListInfoModel getListInfo() {
    return ListInfo;
  }

  public void setListInfo(ListInfoModel value) {
    this.ListInfo = value;
  }
}
