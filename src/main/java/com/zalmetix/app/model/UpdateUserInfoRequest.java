/*
 * Carries a new nickname and avatar image name for a profile update, with the JSON keys pinned by
 * annotations.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateUserInfoRequest implements Serializable {

    private String NickName;

    /**
     * A name as a String, stored as given; no upload happens here.
     */
    private String AvatarImageName;

    /**
     * Keeps the capitalized key "NickName"; fastjson would otherwise write "nickName".
     */
    @JSONField(name = "NickName")
    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    @JSONField(name = "AvatarImageName")
    public String getAvatarImageName() {
        return AvatarImageName;
    }

    public void setAvatarImageName(String avatarImageName) {
        AvatarImageName = avatarImageName;
    }

}
