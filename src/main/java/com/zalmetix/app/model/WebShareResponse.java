package com.zalmetix.app.model;

/**
 * What a web page asks to share. shareTarget picks the kind: "1" text, "2" a Base64 image, "3" a
 * link, "4" a mini program (image is then a url); target "2" shares to moments, anything else to
 * a friend.
 */
public class WebShareResponse {
    private String shareTarget;
    private String target;
    private String title;
    private String desc;
    private String url;
    private String image;
    private String appName;

    public String getShareTarget() {
        return shareTarget;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getAppName() {
        return appName;
    }
}
