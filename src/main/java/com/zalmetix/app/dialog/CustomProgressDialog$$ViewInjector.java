/*
 * Copies the progress dialog's loading image and loading text views into its fields after lookup,
 * and clears both fields again on reset.
 */
package com.zalmetix.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class CustomProgressDialog$$ViewInjector<T extends CustomProgressDialog> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated content. The quoted field name is
    // the label used in that failure.
    view = (View)finder.findRequiredView(source, R.id.loadingIv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.loadingIv, "field 'mImageView'");
    view = (View)finder.findRequiredView(source, R.id.loadingTv, "field 'mLoadingTv'");
    target.mLoadingTv = finder.castView(view, R.id.loadingTv, "field 'mLoadingTv'");
  }

  @Override
  public void reset(T target) {
    // After reset, the dialog must be injected again before its views are used.
    target.mImageView = null;
    target.mLoadingTv = null;
  }
}
