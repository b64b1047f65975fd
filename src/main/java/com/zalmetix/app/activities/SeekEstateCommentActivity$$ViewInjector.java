/*
 * Butter Knife binder for SeekEstateCommentActivity. It assigns the comment text field and the
 * rating bar from the source by id, and reset sets both back to null.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class SeekEstateCommentActivity$$ViewInjector<T extends com.zalmetix.app.activities.SeekEstateCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required lookups, so a layout without either id fails during injection.
    view = finder.findRequiredView(source, R.id.comment_edittext, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edittext, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
  }

  @Override public void reset(T target) {
    target.mCommentEditText = null;
    target.mRatingBar = null;
  }
}
