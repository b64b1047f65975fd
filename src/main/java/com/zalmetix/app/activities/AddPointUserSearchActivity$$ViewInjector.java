/*
 * Binds AddPointUserSearchActivity's paging list, the house_maplist_type view and the search box
 * to its three fields, and reset sets them back to null.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddPointUserSearchActivity$$ViewInjector<T extends com.zalmetix.app.activities.AddPointUserSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails if the view is missing or is not of the cast type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_list, "field 'mUserList'");
    target.mUserList = (PagingListView) finder.castView(view, R.id.user_list, "field 'mUserList'");
    // The house_maplist_type ID is bound to mCancel, the view whose click the activity handles by
    // finishing.
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'mCancel'");
    target.mCancel = (TextView) finder.castView(view, R.id.house_maplist_type, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSerachEdit'");
    target.mSerachEdit = (EditText) finder.castView(view, R.id.search_edittext, "field 'mSerachEdit'");
  }

  @Override public void reset(T target) {
    target.mUserList = null;
    target.mCancel = null;
    target.mSerachEdit = null;
  }
}
