/*
 * Binds views for MatterContactsListActivity. inject finds each required view by id in the source,
 * casts it and stores it in the activity's package-visible field, and reset sets those fields back
 * to null.
 */
package com.zalmetix.app.activities.matter;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.LetterView;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

public class MatterContactsListActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterContactsListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (PinnedHeaderListView) finder.castView(finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    // The letter strip field is filled from the view with id mLetterListView, not from an id
    // matching the field name.
    target.mLetterView = (LetterView) finder.castView(finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterView'"), R.id.mLetterListView, "field 'mLetterView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mLetterView = null;
  }
}
