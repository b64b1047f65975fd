/*
 * Binds MyOrderFragment's single PagingListView from the orderList id, failing with the quoted
 * description if that view is missing or of another type. reset clears the field again.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MyOrderFragment$$ViewInjector<T extends MyOrderFragment> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = (PagingListView) finder.castView((View) finder.findRequiredView(source, R.id.orderList, "field 'mListView'"),
                R.id.orderList, "field 'mListView'");
    }

    public void reset(T target) {
        target.mListView = null;
    }
}
