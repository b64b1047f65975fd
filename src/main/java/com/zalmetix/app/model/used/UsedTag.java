/*
 * Describes a single tag by ID, name, level and icon URL, with plain getters and setters and no
 * checks.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

public class UsedTag implements Serializable {
  private int TagID;
  private String TagName;
  /**
   * The level is kept as a string, not a number, so comparing levels needs string handling or
   * parsing by the caller.
   */
  private String TagLevel;
  private String TagIconUrl;

  public int getTagID() {
    return TagID;
  }

  public void setTagID(int value) {
    this.TagID = value;
  }

  public String getTagName() {
    return TagName;
  }

  public void setTagName(String value) {
    this.TagName = value;
  }

  public String getTagLevel() {
    return TagLevel;
  }

  public void setTagLevel(String value) {
    this.TagLevel = value;
  }

  public String getTagIconUrl() {
    return TagIconUrl;
  }

  public void setTagIconUrl(String value) {
    this.TagIconUrl = value;
  }
}
