/*
 * Groups three recommendation lists for the "recommend what interests me" page: estates, analysts
 * and certified users, all typed as RecommendFilterEntity. The setters store the list references
 * they receive and the getters return those same references, so a change made through either side
 * is visible to the other.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * “推荐-推荐我感兴趣的楼盘、分析师、房猫认证用户”页面实体Filters
 */
public class Filters implements Serializable {
    private List<RecommendFilterEntity> Estates;
    private List<RecommendFilterEntity> Analysers;
    private List<RecommendFilterEntity> VUsers;


    public List<RecommendFilterEntity> getEstates() {
        return Estates;
    }

    public void setEstates(List<RecommendFilterEntity> estatesEntities) {
        this.Estates = estatesEntities;
    }

    public List<RecommendFilterEntity> getAnalysers() {
        return Analysers;
    }

    public void setAnalysers(List<RecommendFilterEntity> analysersEntities) {
        this.Analysers = analysersEntities;
    }

    public List<RecommendFilterEntity> getVUsers() {
        return VUsers;
    }

    public void setVUsers(List<RecommendFilterEntity> vUsersEntities) {
        this.VUsers = vUsersEntities;
    }
}
