/*
 * Request body carrying a single search keyword.
 */
package com.zalmetix.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UsedSuggestRequest implements Serializable {
  private String Keyword;

  /**
   * Pins the JSON key to "Keyword" instead of fastjson's default lowercase "keyword" derived from
   * the getter.
   */
  @JSONField(name = "Keyword")
  public String getKeyword() {
    return Keyword;
  }

  public void setKeyword(String value) {
    this.Keyword = value;
  }
}
