/*
 * Looks up the toolbar and the paging list by id in the given source and stores them in the fields
 * of a MatterEssenceFragment.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterEssenceFragment$$ViewInjector<T extends MatterEssenceFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the description the finder uses if it reports this view as
        // missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.lv_essence_list, "field 'mListView'");
        target.mListView = (PagingListView) finder.castView(view, R.id.lv_essence_list, "field 'mListView'");
    }

    /**
     * Drops both view references, so inject has to run again before the fields are used.
     */
    @Override public void reset(T target) {
        target.mToolbar = null;
        target.mListView = null;
    }
}
