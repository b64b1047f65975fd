/*
 * Binds the paging list of a MatterEssenceListFragment to the view with id lv_essence_list in the
 * given source; reset clears that field again, so the fragment no longer holds the view.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterEssenceListFragment$$ViewInjector<T extends MatterEssenceListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_essence_list, "field 'mListView'");
        target.mListView = (PagingListView) finder.castView(view, R.id.lv_essence_list, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
