/*
 * Binds the two time text views of LiveTimeActivity and routes their clicks to its start and end
 * handlers. inject finds each required view in source, casts it into the matching field, then
 * attaches a debouncing click listener that forwards the clicked view. reset nulls both fields so
 * the activity stops referencing the views.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class LiveTimeActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.LiveTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, for the message given
    // when the view is not found.
    view = (View) finder.findRequiredView(source, R.id.lt_start_time, "field 'mStartTimeTv' and method 'OnStartClick'");
    target.mStartTimeTv = (TextView) finder.castView(view, R.id.lt_start_time, "field 'mStartTimeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // The clicked view is passed on, and OnStartClick keeps it as the view whose text the
          // pickers will change.
          target.OnStartClick(clicked
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.lt_end_time, "field 'mEndTimeTv' and method 'OnEndClick'");
    target.mEndTimeTv = (TextView) finder.castView(view, R.id.lt_end_time, "field 'mEndTimeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.OnEndClick(clicked
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
  }
}
