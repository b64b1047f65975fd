/*
 * Aggregates a topic home page: the basic info, two TopicHomeUserModel groups for recommended
 * users and interview users, the topic's messages, and an EmceeRecommend. Each part is an
 * independent reference that stays null until its setter runs.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * 专题Model
 */
public class TopicHomeModel implements Serializable{
    private TopicHomeBasicInfoModel BasicInfo;
    private TopicHomeUserModel RecommendUsers;
    private TopicHomeUserModel InterviewUsers;
    private TopicHomeMsgModel AllTopicMsgs;
    private EmceeRecommend EmceeRecommend;

    /**
     * The field shares its name with its type EmceeRecommend; these accessors spell the type fully
     * qualified, which names the same class the field uses.
     */
    public com.zalmetix.app.model.matter.EmceeRecommend getEmceeRecommend() {
        return EmceeRecommend;
    }

    public void setEmceeRecommend(com.zalmetix.app.model.matter.EmceeRecommend emceeRecommend) {
        EmceeRecommend = emceeRecommend;
    }

    public TopicHomeBasicInfoModel getBasicInfo() {
        return BasicInfo;
    }

    public void setBasicInfo(TopicHomeBasicInfoModel basicInfo) {
        BasicInfo = basicInfo;
    }

    public TopicHomeUserModel getRecommendUsers() {
        return RecommendUsers;
    }

    public void setRecommendUsers(TopicHomeUserModel recommendUsers) {
        RecommendUsers = recommendUsers;
    }

    public TopicHomeUserModel getInterviewUsers() {
        return InterviewUsers;
    }

    public void setInterviewUsers(TopicHomeUserModel interviewUsers) {
        InterviewUsers = interviewUsers;
    }

    public TopicHomeMsgModel getAllTopicMsgs() {
        return AllTopicMsgs;
    }

    public void setAllTopicMsgs(TopicHomeMsgModel allTopicMsgs) {
        AllTopicMsgs = allTopicMsgs;
    }
}
