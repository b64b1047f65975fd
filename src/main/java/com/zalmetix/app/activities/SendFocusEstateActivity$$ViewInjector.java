/*
 * Binds the focus screen's tab strip, cancel view and pager to the target activity's fields. Each
 * id is required and cast to the field's type, and reset nulls all three again.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class SendFocusEstateActivity$$ViewInjector<T extends SendFocusEstateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mTabs = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mCancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel'"), R.id.cancel, "field 'mCancel'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
  }

  /**
   * Only the field references are cleared; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.mTabs = null;
    target.mCancel = null;
    target.mViewPager = null;
  }
}
