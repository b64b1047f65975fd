/*
 * Splits topic lists into labelled sections for a grouped list with a side index: each section
 * keeps one list, its size and its label, and the label's first character is appended to a string.
 * The constructor fills these in order, recent topics first when given, then hot topics, and
 * getIndexer and the getters read the result.
 */
package com.zalmetix.app.utils;

import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class TopicGroupUtil {

    private List<List<TopicHomeBasicInfoModel>> mGroupTopicList = new ArrayList<List<TopicHomeBasicInfoModel>>();

    private StringBuilder mAllCharacter = new StringBuilder("");//存储每个分组名的首字符
    private List<String> mNewSections = new ArrayList<String>();
    private List<Integer> mCounts = new ArrayList<Integer>();
    private GroupingSectionIndexer mIndexer;

    private TopicGroupUtil() {

    }

    public TopicGroupUtil(List<TopicHomeBasicInfoModel> hotTopicList) {
        this(hotTopicList, null);
    }

    public TopicGroupUtil(List<TopicHomeBasicInfoModel>hotTopicList, List<TopicHomeBasicInfoModel>recentTopicList) {

        // With a null or empty hot list nothing is built, even if recent topics exist, so every
        // getter returns empty results.
        if (hotTopicList == null || hotTopicList.size() == 0) return;

        mGroupTopicList.clear();
        mNewSections.clear();
        mCounts.clear();

        // 添加最近的topic
        if (recentTopicList != null && recentTopicList.size() > 0) {
            makeData(recentTopicList, "最近使用");
        }

        // 加入热门话题
        makeData(hotTopicList, "热门");



    }

    public GroupingSectionIndexer getIndexer() {
        // Builds a fresh indexer on each call, e.g. 3 recent and 10 hot topics give sections
        // [recent label, hot label] with counts [3, 10].
        mIndexer = new GroupingSectionIndexer(mNewSections.toArray(new String[mNewSections.size()]),
                mCounts.toArray(new Integer[mCounts.size()]));
        return mIndexer;
    }

    public String getAllCharacter() {
        return mAllCharacter.toString();
    }

    public List<List<TopicHomeBasicInfoModel>> getGroupUserList() {
        return mGroupTopicList;
    }

    private void makeData(List<TopicHomeBasicInfoModel> topicModelList, String group) {
        // The caller's list is stored by reference, so later changes to it show through in the
        // sections while the recorded count stays as it was.
        mGroupTopicList.add(topicModelList);
        mCounts.add(topicModelList.size());
        mNewSections.add(group);

        if (!StringUtil.isEmpty(group)) {
            mAllCharacter.append(group.charAt(0));
        }
    }

}
