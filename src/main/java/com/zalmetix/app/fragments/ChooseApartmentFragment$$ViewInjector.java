/*
 * Binds the one list view of the apartment chooser by resource id in inject, and nulls it in
 * reset, so the field holds a view only between the two calls.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class ChooseApartmentFragment$$ViewInjector<T extends com.zalmetix.app.fragments.ChooseApartmentFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.cp_list_view, "field 'mListView'"), R.id.cp_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
