/*
 * Binds the view with id news_web_view to the activity's webView field after the parent injector's
 * bindings run, and clears that field on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class SeekEstateDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.SeekEstateDetailActivity> extends com.zalmetix.app.activities.BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.news_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.news_web_view, "field 'webView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.webView = null;
  }
}
