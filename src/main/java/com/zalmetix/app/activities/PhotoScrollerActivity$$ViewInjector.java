/*
 * Binds the activity's views from the finder's source into the target's package-visible fields and
 * wires the back button, and reset later clears those same fields. The scroll view, bottom
 * buttons, back button and share button are required, so a missing id stops binding with the
 * quoted field description. The toolbar is optional and may stay null.
 */
package com.zalmetix.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.pullToZoom.PullToZoomScrollViewEx;

public class PhotoScrollerActivity$$ViewInjector<T extends PhotoScrollerActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollView = (PullToZoomScrollViewEx) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mBottomButtonsViews = (View) finder.findRequiredView(source, R.id.hd_bottom_buttons, "field 'mBottomButtonsViews'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findOptionalView(source, R.id.toolbar, null), R.id.toolbar, "field 'mToolbar'");
    target.mBackBtn = (View) finder.findRequiredView(source, R.id.back_button, "field 'mBackBtn' and method 'onClick'");
    // The debouncing listener forwards each accepted click to target.onClick, which closes the
    // activity.
    target.mBackBtn.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    target.mShareBtn = (View) finder.findRequiredView(source, R.id.share_button, "field 'mShareBtn'");
  }

  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mBottomButtonsViews = null;
    target.mToolbar = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
  }
}
