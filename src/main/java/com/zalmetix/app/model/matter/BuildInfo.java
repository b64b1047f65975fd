/*
 * Groups two lists of UserInfo: one named for followed estates and one for recommended estates.
 * Both fields use lower camel case and start null.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * 主推楼盘相关信息model
 */

public class BuildInfo implements Serializable {
    private List<UserInfo> followEstate;
    private List<UserInfo> recommendEstate;

    public List<UserInfo> getFollowEstate() {
        return followEstate;
    }

    public void setFollowEstate(List<UserInfo> followEstate) {
        this.followEstate = followEstate;
    }

    public List<UserInfo> getRecommendEstate() {
        return recommendEstate;
    }

    public void setRecommendEstate(List<UserInfo> recommendEstate) {
        this.recommendEstate = recommendEstate;
    }
}
