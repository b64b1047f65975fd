/*
 * Pairs a tab's View with a related toolbar View and a selected flag, so one object carries a
 * tab's state.
 */
package com.zalmetix.app.model;

import android.view.View;

import java.io.Serializable;

public class HomeTabInfo implements Serializable {


    private View tabView;

    /**
     * A plain boolean that starts false; nothing here clears other tabs' flags when this one is
     * set.
     */
    private boolean isSelected;


    private View toolbar;

    public View getTabView() {
        return tabView;
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setIsSelected while the getter is isSelected, so bean tools see
     * different property names.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public View getToolbar() {
        return toolbar;
    }

    public void setToolbar(View toolbar) {
        this.toolbar = toolbar;
    }
}
