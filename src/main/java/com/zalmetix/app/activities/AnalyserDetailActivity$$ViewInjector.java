/*
 * Binds six views of AnalyserDetailActivity's layout to its fields and clears them again. inject
 * looks up each ID through the Finder, which treats every view as required, and casts it to the
 * field's type; reset nulls the same six fields.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AnalyserDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.AnalyserDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * A missing ID, or a view of another type, makes the lookup fail, and the string names the field
   * in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analyser_head, "field 'mImageView'");
    target.mImageView = (CircleImageView) finder.castView(view, R.id.analyser_head, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.analyser_name, "field 'analyserName'");
    target.analyserName = (TextView) finder.castView(view, R.id.analyser_name, "field 'analyserName'");
    view = finder.findRequiredView(source, R.id.analyser_directions, "field 'analyserDirections'");
    target.analyserDirections = (TextView) finder.castView(view, R.id.analyser_directions, "field 'analyserDirections'");
    view = finder.findRequiredView(source, R.id.evaluationReportCount, "field 'evaluationReportCount'");
    target.evaluationReportCount = (TextView) finder.castView(view, R.id.evaluationReportCount, "field 'evaluationReportCount'");
    view = finder.findRequiredView(source, R.id.delegateReportCount, "field 'delegateReportCount'");
    target.delegateReportCount = (TextView) finder.castView(view, R.id.delegateReportCount, "field 'delegateReportCount'");
    view = finder.findRequiredView(source, R.id.analyser_content_layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.analyser_content_layout, "field 'mLinearLayout'");
  }

  /**
   * Undoes inject for the same six fields and leaves the target itself untouched.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.analyserName = null;
    target.analyserDirections = null;
    target.evaluationReportCount = null;
    target.delegateReportCount = null;
    target.mLinearLayout = null;
  }
}
