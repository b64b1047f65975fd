package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * A platform city the user can pick: its id, name and the CMS site it maps to. Kept in the cache
 * as an object, hence Serializable.
 */
public class LocationBean implements Serializable {
    private int id;
    private String name;
    private int cmsSiteCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCmsSiteCode() {
        return cmsSiteCode;
    }
}
