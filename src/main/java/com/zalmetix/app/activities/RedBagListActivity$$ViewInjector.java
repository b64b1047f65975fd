/*
 * Binds mListView to the PagingListView with id seek_estate_info_list_view, failing if that view
 * is missing or of another type; reset clears the field.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class RedBagListActivity$$ViewInjector<T extends com.zalmetix.app.activities.RedBagListActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mListView = (PagingListView) finder.castView(
				(View) finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'"),
				R.id.seek_estate_info_list_view, "field 'mListView'");
	}

	@Override
	public void reset(T target) {
		target.mListView = null;
	}
}
