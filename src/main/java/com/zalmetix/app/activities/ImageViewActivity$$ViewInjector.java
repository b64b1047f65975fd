/*
 * Binds ImageViewActivity's image pager, count label and save label by id from a ButterKnife
 * source and casts each to its field's type. reset sets the three fields back to null so the
 * activity no longer holds those views.
 */
package com.zalmetix.app.activities;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class ImageViewActivity$$ViewInjector<T extends ImageViewActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.iv_pager, "field 'mViewPager'"), R.id.iv_pager, "field 'mViewPager'");
    target.mTextView = finder.castView(finder.findRequiredView(source, R.id.image_count, "field 'mTextView'"), R.id.image_count, "field 'mTextView'");
    target.mSaveImage = finder.castView(finder.findRequiredView(source, R.id.image_save, "field 'mSaveImage'"), R.id.image_save, "field 'mSaveImage'");
  }

  public void reset(T target) {
    target.mViewPager = null;
    target.mTextView = null;
    target.mSaveImage = null;
  }
}
