/*
 * Binds the fragment's mScrollView to the view with id scroll_view inside source; the lookup and
 * cast fail with the field name in their message when that view is missing or of another type.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.pullToZoom.PullToZoomScrollViewEx;

public class PhotoScrollerFragment$$ViewInjector<T extends PhotoScrollerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (PullToZoomScrollViewEx) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  @Override public void reset(T target) {
    // Clearing the field stops the fragment from holding the scroll view after reset.
    target.mScrollView = null;
  }
}
