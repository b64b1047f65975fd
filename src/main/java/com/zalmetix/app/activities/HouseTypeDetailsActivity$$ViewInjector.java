/*
 * Binds a HouseTypeDetailsActivity's views and click handlers from a ButterKnife source. inject
 * looks up each required view by id, casts it when the field needs a specific type, and stores it
 * on the target. The back, contact and car views get debouncing listeners that forward to the
 * activity's onClick, onContact and onCar. reset clears the stored fields.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.MyViewPager;

public class HouseTypeDetailsActivity$$ViewInjector<T extends HouseTypeDetailsActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.mBottomButtonsViews = finder.findRequiredView(source, R.id.ht_bottom_buttons, "field 'mBottomButtonsViews'");
    (view = finder.findRequiredView(source, R.id.back_button, "field 'mBackBtn' and method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view was found and given its listener above, and is stored here so the same view is
    // both a field and a click target.
    target.mBackBtn = view;
    target.mShareBtn = finder.findRequiredView(source, R.id.share_button, "field 'mShareBtn'");
    ((View) finder.findRequiredView(source, R.id.ht_contact, "method 'onContact'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onContact(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ht_car, "method 'onCar'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCar(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the listeners that inject set stay on their views.
   */
  public void reset(T target) {
    target.mToolbar = null;
    target.mViewPager = null;
    target.mBottomButtonsViews = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
  }
}
