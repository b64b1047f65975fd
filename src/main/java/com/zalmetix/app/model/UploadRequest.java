package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Body of an image upload: the image as Base64 text, its file name and the kind of upload
 * (e.g. "userface", "identityCard").
 */
public class UploadRequest implements Serializable {
    private String Content;
    private String FileName;
    private String Type;

    @JSONField(name = "Content")
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @JSONField(name = "FileName")
    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    @JSONField(name = "Type")
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
