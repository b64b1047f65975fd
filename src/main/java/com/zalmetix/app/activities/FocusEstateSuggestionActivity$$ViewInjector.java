/*
 * Looks up the required list view by id in source, casts it to ListView and stores it in the
 * target's mListView field, and reset sets that field back to null so the view is no longer held.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class FocusEstateSuggestionActivity$$ViewInjector<T extends FocusEstateSuggestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.focus_estate_suggestion_list_view, "field 'mListView'"), R.id.focus_estate_suggestion_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
