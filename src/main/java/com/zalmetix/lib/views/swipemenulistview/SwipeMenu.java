package com.zalmetix.lib.views.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of a SwipeMenuListView is swiped to the left, for rows of one
 * adapter view type.
 */
public class SwipeMenu {

    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    /**
     * The adapter view type of the rows this menu belongs to.
     */
    public int getViewType() {
        return mViewType;
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
