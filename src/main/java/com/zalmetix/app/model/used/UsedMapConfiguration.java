/*
 * Holds six integer zoom levels for the used-house map: city info, two area levels, XQ info, metro
 * stations and the combined metro-and-XQ view. Values are stored exactly as given, with no range
 * or ordering check, and any level never set reads as 0.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

public class UsedMapConfiguration implements Serializable {
  /**
   * Because int fields start at 0, a missing value cannot be told apart from an explicit zoom
   * level of 0.
   */
  private int CityInfoZoomLevel;
  private int Level1AreaZoomLevel;
  private int Level2AreaZoomLevel;
  private int XQInfoZoomLevel;
  private int MetroStationZoomLevel;
  private int MetroAndXQinfoZoomLevel;

  public void setCityInfoZoomLevel(int value) {
    this.CityInfoZoomLevel = value;
  }

  public void setLevel1AreaZoomLevel(int value) {
    this.Level1AreaZoomLevel = value;
  }

  public void setLevel2AreaZoomLevel(int value) {
    this.Level2AreaZoomLevel = value;
  }

  public void setXQInfoZoomLevel(int value) {
    this.XQInfoZoomLevel = value;
  }

  public void setMetroStationZoomLevel(int value) {
    this.MetroStationZoomLevel = value;
  }

  public void setMetroAndXQinfoZoomLevel(int value) {
    this.MetroAndXQinfoZoomLevel = value;
  }

  public int getCityInfoZoomLevel() {
    return this.CityInfoZoomLevel;
  }

  public int getLevel1AreaZoomLevel() {
    return this.Level1AreaZoomLevel;
  }

  public int getLevel2AreaZoomLevel() {
    return this.Level2AreaZoomLevel;
  }

  public int getXQInfoZoomLevel() {
    return this.XQInfoZoomLevel;
  }

  public int getMetroStationZoomLevel() {
    return this.MetroStationZoomLevel;
  }

  public int getMetroAndXQinfoZoomLevel() {
    return this.MetroAndXQinfoZoomLevel;
  }
}
