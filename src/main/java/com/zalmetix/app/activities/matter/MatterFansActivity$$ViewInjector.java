/*
 * Binds MatterFansActivity's list. inject finds the required view with id mListView, casts it to
 * PinnedHeaderListView and stores it in the activity field, and reset sets that field back to
 * null.
 */
package com.zalmetix.app.activities.matter;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

public class MatterFansActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterFansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (PinnedHeaderListView) finder.castView(finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
