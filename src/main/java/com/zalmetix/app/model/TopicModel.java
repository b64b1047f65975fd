/*
 * Pairs a topic's string id and name with a WBUserModel record, as a Serializable bean.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class TopicModel implements Serializable {
    /**
     * A String here, while TopicSettingModuleModel keeps its TopicID as int, so matching the two
     * needs a conversion.
     */
    private String TopicID;
    private String Name;
    /**
     * Null until setWBUser is called; the same-package type is written with its full name.
     */
    private com.zalmetix.app.model.WBUserModel WBUser;

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public com.zalmetix.app.model.WBUserModel getWBUser() {
        return WBUser;
    }

    public void setWBUser(com.zalmetix.app.model.WBUserModel WBUser) {
        this.WBUser = WBUser;
    }
}
