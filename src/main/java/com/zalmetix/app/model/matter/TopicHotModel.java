/*
 * Holds a list of hot topics, each a TopicHomeBasicInfoModel, with its ListInfoModel, plus a
 * separate list of EssenceEntity items under RecommendMsgs. The two lists are set independently
 * and need not match in length.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 热点话题Model
 */
public class TopicHotModel implements Serializable{
    private List<TopicHomeBasicInfoModel> ItemList;
    private ListInfoModel ListInfo;
    private List<EssenceEntity> RecommendMsgs;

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

    public List<EssenceEntity> getRecommendMsgs() {
        return RecommendMsgs;
    }

    public void setRecommendMsgs(List<EssenceEntity> recommendMsgs) {
        RecommendMsgs = recommendMsgs;
    }
}
