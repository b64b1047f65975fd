package com.zalmetix.lib.views.vpi;

/**
 * Pager adapter whose pages repeat a smaller set of items (for endless banners). Page p shows item
 * p % getActualSize(), and the circle indicator draws one dot per item.
 */
public interface CirclePageIndicatorAdapter {

    int getActualSize();
}
