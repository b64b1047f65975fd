/*
 * Binds the recommendation-more activity's list for ButterKnife: inject finds the required view
 * matter_focus_more_list and casts it into mListView, and reset sets that field back to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterFocusMoreActivity$$ViewInjector<T extends MatterFocusMoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_focus_more_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.matter_focus_more_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
