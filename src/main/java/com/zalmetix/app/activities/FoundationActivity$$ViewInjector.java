/*
 * Binds the five views FoundationActivity uses (two text views, the cell container, the scroll
 * view and the web view) by looking each id up in source and casting it to the field's widget
 * type. reset nulls the same five fields so the activity stops holding them.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class FoundationActivity$$ViewInjector<T extends FoundationActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView with the field's name as its description, so every
   * one of these ids must be present in source; none is optional.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mFoundationContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.foundation_content, "field 'mFoundationContent'"), R.id.foundation_content, "field 'mFoundationContent'");
    target.maxAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.maxAmount, "field 'maxAmount'"), R.id.maxAmount, "field 'maxAmount'");
    target.foundationCellLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_foundation_cell_layout, "field 'foundationCellLayout'"), R.id.view_foundation_cell_layout, "field 'foundationCellLayout'");
    target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
  }

  /**
   * Clears exactly the fields inject assigned, leaving no view reference on the target.
   */
  @Override public void reset(T target) {
    target.mFoundationContent = null;
    target.maxAmount = null;
    target.foundationCellLayout = null;
    target.mScrollView = null;
    target.mWebView = null;
  }
}
