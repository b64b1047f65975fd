/*
 * Declares one callback that reports a selected position as an int.
 */
package com.zalmetix.app.fragments;

public interface OnHeadlineSelectedListener {
        public void onArticleSelected(int position);

}
