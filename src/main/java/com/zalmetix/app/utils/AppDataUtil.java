/*
 * Keeps app-wide data in FileCache: a config object held in a static field after its first load,
 * and a list of recently used topics, newest first and capped at five.
 */
package com.zalmetix.app.utils;

import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppDataUtil extends DataUtil {
  private static ConfigInfo sConfigInfo;

  /**
   * The config loads lazily; if the cache also returns null, the lookup repeats on each call.
   */
  public static ConfigInfo getConfig() {
    if (sConfigInfo == null) {
      sConfigInfo = (ConfigInfo) FileCache.getsInstance().get("CACHE_KEY_CONFIG");
    }
    return sConfigInfo;
  }

  public static void setConfig(ConfigInfo configInfo) {
    sConfigInfo = configInfo;
    FileCache.getsInstance().put("CACHE_KEY_CONFIG", sConfigInfo);
  }

  public static List<TopicHomeBasicInfoModel> getUsedTopicList() {
    return (List<TopicHomeBasicInfoModel>)FileCache.getsInstance().get("CACHE_KEY_USED_TOPICS");
  }

  /**
   * Removes at most one earlier topic with the same non-empty name, prepends the new one, then
   * truncates. Example: with [a,b,c,d,e], adding c gives [c,a,b,d,e], and adding f gives
   * [f,a,b,c,d].
   */
  public static void putUsedTopicList(TopicHomeBasicInfoModel topicModel) {
    List<TopicHomeBasicInfoModel> mList = getUsedTopicList();
    if (mList == null) {
      mList = new ArrayList<TopicHomeBasicInfoModel>();
    }
    for (Iterator<TopicHomeBasicInfoModel> iter = mList.iterator(); iter.hasNext();) {
      final TopicHomeBasicInfoModel model = iter.next();
      if (!StringUtil.isEmpty(model.getName()) && !StringUtil.isEmpty(topicModel.getName())) {
        if (model.getName().equals(topicModel.getName())) {
          iter.remove();
          break;
        }
      }
    }

    mList.add(0, topicModel);

    if (mList.size() > 5) {
      // The slice is copied into a new ArrayList so the stored value is an independent list rather
      // than a view backed by the longer one.
      mList = new ArrayList<TopicHomeBasicInfoModel>(mList.subList(0, 5));
    }

    FileCache.getsInstance().put("CACHE_KEY_USED_TOPICS", mList);
  }
}
