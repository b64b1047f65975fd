/*
 * Binds HouseChooseActivity's back button, estate list container and search field. A click on the
 * back button is routed to backClick, and reset clears all three fields.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class HouseChooseActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseChooseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'ivBack' and method 'backClick'");
    target.ivBack = finder.castView(view, R.id.back_button, "field 'ivBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // backClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.estate_item_layout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.estate_item_layout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditTexts'");
    target.mSearchEditTexts = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditTexts'");
  }

  @Override public void reset(T target) {
    target.ivBack = null;
    target.mLinearLayout = null;
    target.mSearchEditTexts = null;
  }
}
