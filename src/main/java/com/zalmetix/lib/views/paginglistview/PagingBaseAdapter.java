package com.zalmetix.lib.views.paginglistview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a growing list of items, one page appended at a time by PagingListView.
 */
public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public PagingBaseAdapter() {
        this.items = new ArrayList<T>();
    }

    /**
     * The given list is used as it is, not copied.
     */
    public PagingBaseAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void addMoreItems(List<T> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list without redrawing, for a refresh whose first page is added right after.
     */
    public void clearAllItems() {
        this.items.clear();
    }
}
