/*
 * Binds the news detail screen's web view and its surrounding layout to the activity's fields
 * after the base web-view bindings, failing if either id is missing from the layout, and sets both
 * fields back to null on reset.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class NewsDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.NewsDetailActivity> extends BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first so inherited fields are bound before these two.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.news_web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.web_view_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = (RelativeLayout) finder.castView(view, R.id.web_view_container, "field 'mWebViewContainer'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mWebView = null;
    target.mWebViewContainer = null;
  }
}
