package com.zalmetix.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a filter option tree (region, price, area, ...). id is what goes into the request,
 * name is what the popup shows, min/max bound a range node, and check records the user's pick.
 */
public class ChildrenBean implements Serializable {
    private String id;
    private String name;
    private double min;
    private double max;
    private boolean check;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name, or defaultName when the node has none.
     */
    public String getName(String defaultName) {
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
