/*
 * Holds the response for the "may interest you" page as three lists: estates as EstatesEntity,
 * analysts as AnalysersEntity, and certified users as WBUserEntity. Unlike Filters, which uses one
 * shared item type for all three, each list here has its own entity type. The setters keep the
 * list references passed in.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * “可能感兴趣”页面实体
 */
public class InterestRecommendList implements Serializable {
    private List<EstatesEntity> Estates;//可能感兴趣的楼盘列表
    private List<AnalysersEntity> Analysers;//可能感兴趣的分析师列表
    private List<WBUserEntity> VUsers;//可能感兴趣的房猫认证用户列表


    public List<EstatesEntity> getEstates() {
        return Estates;
    }

    public void setEstates(List<EstatesEntity> estatesEntities) {
        this.Estates = estatesEntities;
    }

    public List<AnalysersEntity> getAnalysers() {
        return Analysers;
    }

    public void setAnalysers(List<AnalysersEntity> analysersEntities) {
        this.Analysers = analysersEntities;
    }

    public List<WBUserEntity> getVUsers() {
        return VUsers;
    }

    public void setVUsers(List<WBUserEntity> vUsersEntities) {
        this.VUsers = vUsersEntities;
    }
}
