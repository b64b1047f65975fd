/*
 * Holds topic search output as two lists of TopicHomeBasicInfoModel, the recently used topics and
 * the main ItemList, plus a ListInfoModel. The two lists are separate references, so the same
 * topic may appear in both and either list may be null.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 话题搜索Model
 */
public class TopicSearchModel implements Serializable{
    private List<TopicHomeBasicInfoModel> RecentUsedTopics;
    private List<TopicHomeBasicInfoModel> ItemList;
    private ListInfoModel ListInfo;

    public List<TopicHomeBasicInfoModel> getRecentUsedTopics() {
        return RecentUsedTopics;
    }

    public void setRecentUsedTopics(List<TopicHomeBasicInfoModel> recentUsedTopics) {
        RecentUsedTopics = recentUsedTopics;
    }

    public List<TopicHomeBasicInfoModel> getItemList() {
        return ItemList;
    }

    public void setItemList(List<TopicHomeBasicInfoModel> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }
}
