/*
 * Describes one module of users on a topic home page: a module id and name, a RelationID and the
 * list of related users. TopicHomeModel holds two of these, RecommendUsers and InterviewUsers, so
 * both groups share this shape.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ApplicationBasicRelatedUsersModel;

import java.io.Serializable;
import java.util.List;

/**
 * 专题用户Model
 */
public class TopicHomeUserModel implements Serializable {
    private int ModuleID;
    private String ModuleName;
    private int RelationID;
    /**
     * The list is stored as given, so it may be null or empty.
     */
    private List<ApplicationBasicRelatedUsersModel> RelatedUsers;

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

    public List<ApplicationBasicRelatedUsersModel> getRelatedUsers() {
        return RelatedUsers;
    }

    public void setRelatedUsers(List<ApplicationBasicRelatedUsersModel> relatedUsers) {
        RelatedUsers = relatedUsers;
    }
}
