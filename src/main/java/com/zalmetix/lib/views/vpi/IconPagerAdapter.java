package com.zalmetix.lib.views.vpi;

/**
 * Pager adapter that also gives each page's tab an icon (or background) and a text colour.
 */
public interface IconPagerAdapter {

    /**
     * A drawable resource for the tab of the page at index, 0 for none.
     */
    int getIconResId(int index);

    /**
     * A colour (or colour state list) resource for the tab text of the page at index, 0 for the
     * indicator's default.
     */
    int getTextColor(int index);
}
