/*
 * Holds one module record: its ids, name, source text, user instruction, active flag and creation
 * and last-edit audit values. Each value is read and written through a plain accessor with no
 * checks.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

// 本署动态
public class ApplicationBasicModuleModel implements Serializable {

    private String RelationID;
    // 话题id
    private String TopicID;
    // 名称
    private String ModuleName;
    // 来源地址
    private String SourceText;
    // 用户说明
    private String UserInstruction;
    // 是否可用
    private boolean IsActive;
    // 模块id
    private int ModuleID;
    // 创建时间
    private String InDate;
    // 创建人
    private int InUser;
    // 最后一次编辑时间
    private String LastEditDate;
    // 最后一次编辑人
    private int LastEditUser;

    /**
     * RelationID and TopicID are strings while ModuleID is an int, so an unset ModuleID reads as 0
     * but an unset string id reads as null.
     */
    public String getRelationID() {
        return RelationID;
    }

    public void setRelationID(String value) {
        this.RelationID = value;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String value) {
        this.TopicID = value;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String value) {
        this.ModuleName = value;
    }

    /**
     * The read accessor uses the boolean is-prefix while the write accessor is setIsActive, so
     * tools that derive property names from accessor names see "active" for reading and "isActive"
     * for writing.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public int getModuleID() {
        return ModuleID;
    }

    public void setModuleID(int value) {
        this.ModuleID = value;
    }

    /**
     * Both dates are kept as text exactly as set; nothing here parses them or checks their format.
     */
    public String getInDate() {
        return InDate;
    }

    public void setInDate(String value) {
        this.InDate = value;
    }

    public int getInUser() {
        return InUser;
    }

    public void setInUser(int value) {
        this.InUser = value;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String value) {
        this.LastEditDate = value;
    }

    public int getLastEditUser() {
        return LastEditUser;
    }

    public void setLastEditUser(int value) {
        this.LastEditUser = value;
    }

    public String getSourceText() {
        return SourceText;
    }

    public void setSourceText(String value) {
        SourceText = value;
    }

    public String getUserInstruction() {
        return UserInstruction;
    }

    public void setUserInstruction(String value) {
        UserInstruction = value;
    }
}
