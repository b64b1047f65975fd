/*
 * Serializable holder for one delegation request: a numeric request id, a requirement tag, a
 * business type code and a web address, each with a plain getter and setter and no validation.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * <p/>
 * 文件名： DelegateInfoModel
 * <p/>
 * 说明：委托信息实体类
 * <p/>
 */
public class DelegateInfoModel implements Serializable {
    private int RequestID;
    private String RequirementTag;
    /**
     * Unconstrained int; this class defines no allowed codes, and an unset value reads as 0.
     */
    private int BusinessType;
    private String WapUrl;

    public int getRequestID() {
        return RequestID;
    }

    public void setRequestID(int requestID) {
        RequestID = requestID;
    }

    public String getRequirementTag() {
        return RequirementTag;
    }

    public void setRequirementTag(String requirementTag) {
        RequirementTag = requirementTag;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }
}
