package com.zalmetix.app.model.matter;

import java.io.Serializable;

/**
 * A recommended account the user can follow: user id (as text), name, avatar url and user type.
 */
public class Attention implements Serializable {
    private String id;
    private String name;
    private String imgurl;
    private int userType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
