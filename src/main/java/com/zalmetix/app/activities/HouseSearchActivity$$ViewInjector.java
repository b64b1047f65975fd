/*
 * Binds the search screen's views and click handlers onto a HouseSearchActivity. inject looks up
 * each view by id in the source and stores five of them in the activity's fields. It also wires
 * the history list's item clicks and three button clicks to activity methods. reset nulls those
 * five fields again. Every lookup is required, so inject only works once the layout holding all
 * these ids is in place.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class HouseSearchActivity$$ViewInjector<T extends HouseSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.house_search_text, "field 'house_search_text' and method 'houseHistoryItemClick'");
    target.house_search_text = (ListView) finder.castView(view, R.id.house_search_text, "field 'house_search_text'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; the activity maps it to its own history list.
          target.houseHistoryItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.suggest_list, "field 'mSuggestList'");
    target.mSuggestList = (ListView) finder.castView(view, R.id.suggest_list, "field 'mSuggestList'");
    view = finder.findRequiredView(source, R.id.clearHistoryLayout, "field 'clearHistoryLayout'");
    target.clearHistoryLayout = (LinearLayout) finder.castView(view, R.id.clearHistoryLayout, "field 'clearHistoryLayout'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = (FlowLayout) finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // DebouncingOnClickListener routes a click to doClick and drops rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTitle();
        }
      });
    // The cancel and clear buttons bind only methods, so no field is kept for them and reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.clearHistory, "method 'clearHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearHistory(
          );
        }
      });
  }

  /**
   * Listeners set in inject stay on the views; only the field references are released.
   */
  @Override public void reset(T target) {
    target.house_search_text = null;
    target.mSuggestList = null;
    target.clearHistoryLayout = null;
    target.mFlowLayout = null;
    target.mTitle = null;
  }
}
