/*
 * Groups a topic's basic info with its list of module rows, and defines five int codes, 1 to 5,
 * for module kinds. Neither field is read by the constants or by any method here.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class TopicSettingModel implements Serializable {
    /**
     * The five codes are consecutive ints from 1 to 5; none of this class's fields hold them, so
     * the int they are compared with is chosen by the caller.
     */
    public static final int RECOMMEND_HOST_PEOPLE = 1;//推荐主持人

    public static final int INTERVIEW_GUEST = 2;//访谈嘉宾

    public static final int RECOMMEND_USER = 3;//推荐人物（用户）

    public static final int VOTING_ACTIVE = 4;//投票活动

    public static final int LUCK_DRAW_ACTIVE = 5;//抽奖活动

    /**
     * Null until set; there is no default object.
     */
    private TopicSettingBasicModel BasicInfo;
    /**
     * Also null until set rather than an empty list, so iterating a fresh object throws
     * NullPointerException.
     */
    private List<TopicSettingModuleModel> Modules;

    public TopicSettingBasicModel getBasicInfo() {
        return BasicInfo;
    }

    public void setBasicInfo(TopicSettingBasicModel basicInfo) {
        BasicInfo = basicInfo;
    }

    public List<TopicSettingModuleModel> getModules() {
        return Modules;
    }

    public void setModules(List<TopicSettingModuleModel> modules) {
        Modules = modules;
    }
}
