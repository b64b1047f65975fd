/*
 * Bundles a Filters value with a list of RecommendCard items. Both are stored by reference and are
 * null until set.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendFilter implements Serializable {
    /**
     * The field is named Filters, like its type, and the qualified name makes the type explicit.
     */
    private com.zalmetix.app.model.matter.Filters Filters;
    private List<RecommendCard> ItemList;

    public com.zalmetix.app.model.matter.Filters getFilters() {
        return Filters;
    }

    public void setFilters(com.zalmetix.app.model.matter.Filters filters) {
        Filters = filters;
    }

    public List<RecommendCard> getItemList() {
        return ItemList;
    }

    public void setItemList(List<RecommendCard> itemList) {
        ItemList = itemList;
    }


}
