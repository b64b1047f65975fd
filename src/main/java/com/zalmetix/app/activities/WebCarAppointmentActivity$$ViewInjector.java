/*
 * Extends the base web activity's binding. inject first lets the parent bind its views, then binds
 * the page's web view to mWebView. reset clears the parent's fields first and then mWebView.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class WebCarAppointmentActivity$$ViewInjector<T extends com.zalmetix.app.activities.WebCarAppointmentActivity> extends BaseWebViewActivity$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'"), R.id.news_web_view, "field 'mWebView'");
    }

    @Override public void reset(T target) {
        super.reset(target);
        target.mWebView = null;
    }
}
