/*
 * Keeps a row of TextView tabs in step with one selected index for home-screen tab fragments.
 * Subclasses fill mTabs in initTabs, which runs on every resume before the superclass resume. The
 * index survives recreation through the saved-state bundle. mTabs is dropped whenever the view is
 * rebuilt, so initTabs can look up the new views.
 */
package com.zalmetix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.base.BaseFragment;

public abstract  class HomeTabBaseFragment extends BaseFragment {
    private static final String PARAM_FRAG_TOOLBAR_INDEX = "PARAM_FRAG_TOOLBAR_INDEX";

    protected TextView[] mTabs;
    protected int mIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing the index falls back to 1; with no saved bundle at all it
            // stays at 0.
            mIndex = savedInstanceState.getInt(PARAM_FRAG_TOOLBAR_INDEX, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTabs = null;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        initTabs();
        super.onResume();
    }

    protected abstract void initTabs();

    /**
     * Does nothing, not even recording the index, until mTabs exists. For index 1 of two tabs, tab
     * 0 ends selected and enabled-false reversed (not selected, enabled) and tab 1 ends selected
     * but disabled, so the active tab cannot be clicked again.
     */
    public void setCurrentItem(int index) {
        if (mTabs != null) {
            mIndex = index;
            for (int i = 0; i < mTabs.length; i++) {
                View tab = mTabs[i];
                if (index == i) {
                    tab.setSelected(true);
                    tab.setEnabled(false);
                } else {
                    tab.setSelected(false);
                    tab.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_FRAG_TOOLBAR_INDEX, mIndex);
    }

}
