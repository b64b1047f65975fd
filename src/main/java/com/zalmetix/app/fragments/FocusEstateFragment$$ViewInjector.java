/*
 * Binds the swipe-menu list of the favorites fragment by resource id in inject and nulls it in
 * reset, so the field holds a view only between those calls.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;

public class FocusEstateFragment$$ViewInjector<T extends com.zalmetix.app.fragments.FocusEstateFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = (SwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.focus_estate_list_list_view, "field 'mListView'"), R.id.focus_estate_list_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
