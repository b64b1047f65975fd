/*
 * Describes one recommendation module: its ID, name, a relation ID, a list of ItemListEntity
 * messages, and a separate count of those messages.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class EmceeRecommend implements Serializable {
    private int ModuleID;
    private String ModuleName;
    private int RelationID;
    private List<ItemListEntity> RecommendMsgs;
    /**
     * The count is stored apart from the list, and nothing here links the two.
     * RecommendMsgs.size() and this value can therefore differ, so read whichever one the caller
     * actually needs.
     */
    private int RecommendMsgsCount;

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

    public int getRelationID() {
        return RelationID;
    }

    public void setRelationID(int relationID) {
        RelationID = relationID;
    }

    public List<ItemListEntity> getRecommendMsgs() {
        return RecommendMsgs;
    }

    public void setRecommendMsgs(List<ItemListEntity> recommendMsgs) {
        RecommendMsgs = recommendMsgs;
    }

    public int getRecommendMsgsCount() {
        return RecommendMsgsCount;
    }

    public void setRecommendMsgsCount(int recommendMsgsCount) {
        RecommendMsgsCount = recommendMsgsCount;
    }
}
