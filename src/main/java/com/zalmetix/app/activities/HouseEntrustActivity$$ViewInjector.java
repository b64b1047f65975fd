/*
 * Binds the views of the new-house and second-hand-house entrust screen to the activity's fields,
 * and wires its close button. inject finds each id in the given source. findRequiredView fails
 * when the layout lacks that id, so a layout without one of these five views breaks at injection
 * rather than later. The view is then cast to the field's declared type and stored. reset nulls
 * the same five fields so the activity stops holding its views.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class HouseEntrustActivity$$ViewInjector<T extends com.zalmetix.app.activities.HouseEntrustActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewHouseText'");
    target.mNewHouseText = finder.castView(view, R.id.new_house_tab, "field 'mNewHouseText'");
    view = finder.findRequiredView(source, R.id.house_back, "field 'mHouseback'");
    target.mHouseback = finder.castView(view, R.id.house_back, "field 'mHouseback'");
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondHouseText'");
    target.mSecondHouseText = finder.castView(view, R.id.second_house_tab, "field 'mSecondHouseText'");
    // The close view gets both a field and a click handler. The debouncing listener drops clicks
    // that arrive in quick succession, then calls onClose on the target.
    view = finder.findRequiredView(source, R.id.toolbar_close, "field 'mToolbarClose' and method 'onClose'");
    target.mToolbarClose = finder.castView(view, R.id.toolbar_close, "field 'mToolbarClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Must clear every field that inject set; a field added to inject but not here keeps its view
   * alive after reset.
   */
  @Override public void reset(T target) {
    target.mPager = null;
    target.mNewHouseText = null;
    target.mHouseback = null;
    target.mSecondHouseText = null;
    target.mToolbarClose = null;
  }
}
