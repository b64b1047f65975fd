/*
 * Copies five views onto HouseEntrustFragment's package-visible fields: a web view, its container,
 * a toolbar, a loading text and a progress bar. inject looks up each view by resource id and casts
 * it, and ButterKnife's findRequiredView fails with the quoted field description when an id is
 * absent, so the fragment's layout must contain all five ids. reset nulls the same fields, so the
 * fragment must not touch them again until inject runs.
 */
package com.zalmetix.app.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class HouseEntrustFragment$$ViewInjector<T extends com.zalmetix.app.fragments.HouseEntrustFragment> implements ButterKnife.Injector<T> {
    public HouseEntrustFragment$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted string is only the label that appears in error messages; the id is what
        // selects the view.
        target.mWebView = (WebView)finder.castView((View)finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'"), R.id.news_web_view, "field 'mWebView'");
        target.mWebViewContainer = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.web_view_container, "field 'mWebViewContainer'"), R.id.web_view_container, "field 'mWebViewContainer'");
        target.mToolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mLodaingText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.loading_text, "field 'mLodaingText'"), R.id.loading_text, "field 'mLodaingText'");
        target.mProgressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.web_view_progress_bar, "field 'mProgressBar'"), R.id.web_view_progress_bar, "field 'mProgressBar'");
    }

    public void reset(T target) {
        target.mWebView = null;
        target.mWebViewContainer = null;
        target.mToolbar = null;
        target.mLodaingText = null;
        target.mProgressBar = null;
    }
}
