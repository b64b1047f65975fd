/*
 * Groups HomeModuleInfo entries under one group name, one Serializable group per instance.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupedESFServiceModules implements Serializable {

    private String GroupName;

    /**
     * The list is kept as given, null or empty included; callers iterating it must handle null.
     */
    private List<HomeModuleInfo> Items;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<HomeModuleInfo> getItems() {
        return Items;
    }

    public void setItems(List<HomeModuleInfo> items) {
        Items = items;
    }
}
