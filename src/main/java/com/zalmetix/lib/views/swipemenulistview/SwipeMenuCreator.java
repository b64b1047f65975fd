package com.zalmetix.lib.views.swipemenulistview;

/**
 * Fills the swipe menu of a row; called once for each row view the list creates, with the row's
 * view type set on the menu.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
