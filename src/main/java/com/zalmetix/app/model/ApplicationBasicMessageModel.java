/*
 * Pairs one ApplicationBasicModuleModel with the list of ApplicationBasicRelatedUsersModel entries
 * that go with it, as a serializable holder with plain accessors.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class ApplicationBasicMessageModel implements Serializable {

    /**
     * 本署动态
     */
    private ApplicationBasicModuleModel Module;

    /**
     * 相关用户列表
     */
    private List<ApplicationBasicRelatedUsersModel> RelatedUsers;

    public ApplicationBasicModuleModel getModule() {
        return Module;
    }

    public void setModule(ApplicationBasicModuleModel value) {
        this.Module = value;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<ApplicationBasicRelatedUsersModel> getRelatedUsers() {
        return RelatedUsers;
    }

    public void setRelatedUsers(List<ApplicationBasicRelatedUsersModel> value) {
        this.RelatedUsers = value;
    }

}
