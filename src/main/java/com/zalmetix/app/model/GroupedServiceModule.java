/*
 * Groups HomeModuleInfo entries under one group name. Its fields and accessors match
 * GroupedESFServiceModules.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupedServiceModule implements Serializable {

    private String GroupName;

    /**
     * Null until setItems runs; the list reference is stored as passed, with no copy.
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
