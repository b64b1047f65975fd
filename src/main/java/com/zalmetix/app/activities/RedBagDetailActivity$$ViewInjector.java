/*
 * Runs the parent web-view bindings first, then binds webView to news_web_view. reset clears that
 * field after the parent's reset, so the two binders run in matching order.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class RedBagDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.RedBagDetailActivity>
		extends
		com.zalmetix.app.activities.BaseWebViewActivity$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		target.webView = (WebView) finder.castView(
				(View) finder.findRequiredView(source, R.id.news_web_view, "field 'webView'"),
				R.id.news_web_view, "field 'webView'");
	}

	@Override
	public void reset(T target) {
		super.reset(target);

		target.webView = null;
	}
}
