/*
 * Binds the view with id pinned_list_view to the fragment's mListView when the layout is injected,
 * and sets that field back to null on reset so the fragment drops its reference to the view.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

public class MatterTrackFragment$$ViewInjector<T extends com.zalmetix.app.fragments.matter.MatterTrackFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into ButterKnife's error message if the view is missing or
        // cannot be cast.
        view = finder.findRequiredView(source, R.id.pinned_list_view, "field 'mListView'");
        target.mListView = (PinnedHeaderListView) finder.castView(view, R.id.pinned_list_view, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
