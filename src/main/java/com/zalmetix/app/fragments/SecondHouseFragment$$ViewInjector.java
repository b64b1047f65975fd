/*
 * Binds six view fields of SecondHouseFragment by resource id and clears them again, following
 * ButterKnife's Injector contract. inject looks up each view through the Finder and casts it to
 * the field's type, and reset sets every one of those fields back to null.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class SecondHouseFragment$$ViewInjector<T extends SecondHouseFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * every id here must exist in the inflated layout; castView then converts each view to the
   * field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.second_modules_layout, "field 'mSecondHouseListContainer'");
    target.mSecondHouseListContainer = finder.castView(view, R.id.second_modules_layout, "field 'mSecondHouseListContainer'");
    view = finder.findRequiredView(source, R.id.secondhouse_layout_view, "field 'mSecondHouseMessageLay'");
    target.mSecondHouseMessageLay = finder.castView(view, R.id.secondhouse_layout_view, "field 'mSecondHouseMessageLay'");
    view = finder.findRequiredView(source, R.id.second_housekeeper_newMessageCount, "field 'mSecondHouseMessageCount'");
    target.mSecondHouseMessageCount = finder.castView(view, R.id.second_housekeeper_newMessageCount, "field 'mSecondHouseMessageCount'");
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewhoueText'");
    target.mNewhoueText = finder.castView(view, R.id.new_house_tab, "field 'mNewhoueText'");
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondText'");
    target.mSecondText = finder.castView(view, R.id.second_house_tab, "field 'mSecondText'");
  }

  /**
   * Nulling the same six fields that inject filled stops the fragment from keeping references to a
   * view tree that is no longer shown.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mSecondHouseListContainer = null;
    target.mSecondHouseMessageLay = null;
    target.mSecondHouseMessageCount = null;
    target.mNewhoueText = null;
    target.mSecondText = null;
  }
}
