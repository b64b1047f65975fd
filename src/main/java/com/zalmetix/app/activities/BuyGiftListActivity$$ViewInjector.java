/*
 * Binds the PagingListView with id buy_gift_list_view into the activity's mListView when injection
 * runs, and sets that field back to null on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

// Generated code from Butter Knife. Do not modify!
public class BuyGiftListActivity$$ViewInjector<T extends com.zalmetix.app.activities.BuyGiftListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the current layout lacks this id, so
    // injection has to run after the content view is set.
    view = finder.findRequiredView(source, R.id.buy_gift_list_view, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.buy_gift_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
