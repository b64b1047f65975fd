package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of house types, one tab of the house type list.
 */
public class HouseTypeGroup implements Serializable {
    private String title;
    private List<HouseTypeDetail> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HouseTypeDetail> getList() {
        return list;
    }

    public void setList(List<HouseTypeDetail> list) {
        this.list = list;
    }
}
