/*
 * Looks up the home list, toolbar and city button in an inflated HomeFragment view and stores them
 * in the fragment's fields. It also routes clicks on the city button to cityBtnClick; reset clears
 * the stored views again.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.DrawableCenterTextView;
import com.zalmetix.lib.views.DropdownListView;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with the given description when the id is missing, and castView
   * converts the result to the field's type. The ids must exist in the layout passed as source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.home_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.cityBtn, "field 'mCityBtn' and method 'cityBtnClick'");
    target.mCityBtn = finder.castView(view, R.id.cityBtn, "field 'mCityBtn'");
    // The same view found for mCityBtn gets the listener. DebouncingOnClickListener drops clicks
    // that arrive too soon after a previous one, so a double tap opens the city list only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cityBtnClick();
        }
      });
  }

  /**
   * Nulls every field set in inject so the fragment stops holding views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mToolbar = null;
    target.mCityBtn = null;
  }
}
