/*
 * Binds CommentIssueActivity's comment form to its fields and clears them again. inject resolves
 * each view by resource id and casts it to the field's type: a purchase-intent radio group, five
 * rating bars, a comment text box and an anonymous check box. It passes a field description with
 * each lookup so a failure can name the field. reset nulls the same eight fields so the activity
 * holds no view references afterward.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

// Generated code from Butter Knife. Do not modify!
public class CommentIssueActivity$$ViewInjector<T extends com.zalmetix.app.activities.CommentIssueActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so the layout must hold all eight ids, including the radio group
   * that the activity may later hide.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_issue_purchase_intent_container, "field 'mPurchaseIntentLayout'");
    target.mPurchaseIntentLayout = (RadioGroup) finder.castView(view, R.id.comment_issue_purchase_intent_container, "field 'mPurchaseIntentLayout'");
    view = finder.findRequiredView(source, R.id.rating_bar_region, "field 'mRegionRB'");
    target.mRegionRB = (RatingBar) finder.castView(view, R.id.rating_bar_region, "field 'mRegionRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_house_type, "field 'mHouseTypeRB'");
    target.mHouseTypeRB = (RatingBar) finder.castView(view, R.id.rating_bar_house_type, "field 'mHouseTypeRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_facility, "field 'mFacilityRB'");
    target.mFacilityRB = (RatingBar) finder.castView(view, R.id.rating_bar_facility, "field 'mFacilityRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_price, "field 'mPriceRB'");
    target.mPriceRB = (RatingBar) finder.castView(view, R.id.rating_bar_price, "field 'mPriceRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_env, "field 'mEnvRB'");
    target.mEnvRB = (RatingBar) finder.castView(view, R.id.rating_bar_env, "field 'mEnvRB'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentET'");
    target.mCommentET = (EditText) finder.castView(view, R.id.comment_content, "field 'mCommentET'");
    view = finder.findRequiredView(source, R.id.is_anonymous, "field 'mAnonymousCB'");
    target.mAnonymousCB = (CheckBox) finder.castView(view, R.id.is_anonymous, "field 'mAnonymousCB'");
  }

  /**
   * After reset, the fields are null until the next inject.
   */
  @Override public void reset(T target) {
    target.mPurchaseIntentLayout = null;
    target.mRegionRB = null;
    target.mHouseTypeRB = null;
    target.mFacilityRB = null;
    target.mPriceRB = null;
    target.mEnvRB = null;
    target.mCommentET = null;
    target.mAnonymousCB = null;
  }
}
