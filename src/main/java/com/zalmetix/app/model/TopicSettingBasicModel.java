/*
 * Holds a topic's basic display data, its id, thumb and introduction text, as strings with no
 * checks.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class TopicSettingBasicModel implements Serializable {
    /**
     * A String, like TopicModel's TopicID, so the two compare with equals rather than ==.
     */
    private String TopicID;
    /**
     * Stored exactly as set; nothing here checks or builds it.
     */
    private String Thumb;
    private String Introduction;

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
}
