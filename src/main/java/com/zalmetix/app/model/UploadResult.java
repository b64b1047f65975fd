/*
 * Holds the single string returned after an upload, read back via getOssFile().
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class UploadResult implements Serializable {

    private String ossFile;

    public String getOssFile() {
        return ossFile;
    }

    public void setOssFile(String ossFile) {
        this.ossFile = ossFile;
    }
}
