package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * Describes one module row of a topic: a relation id, the topic and module ids, a module name and
 * an active flag, all held as plain values.
 */
public class TopicSettingModuleModel implements Serializable {
    private int RelationID;
    private int TopicID;
    /**
     * An int code with no limits here; the kind constants live in TopicSettingModel.
     */
    private int ModuleID;
    private String ModuleName;
    /**
     * Its getter is isActive() but its setter is setIsActive(), so by JavaBean naming the read
     * property is "active" while the written one is "isActive".
     */
    private boolean IsActive;//可用

    public int getRelationID() {
        return RelationID;
    }

    public void setRelationID(int relationID) {
        RelationID = relationID;
    }

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public int getModuleID() {
        return ModuleID;
    }

    public void setModuleID(int moduleID) {
        ModuleID = moduleID;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean active) {
        IsActive = active;
    }
}
