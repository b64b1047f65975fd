/*
 * Binds the favorites activity's list for ButterKnife: inject looks up the required view with id
 * matter_list and casts it into mMatterList, and reset sets that field back to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterFavoriteActivity$$ViewInjector<T extends MatterFavoriteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
  }
}
