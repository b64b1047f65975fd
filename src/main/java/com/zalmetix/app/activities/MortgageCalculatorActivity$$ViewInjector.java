/*
 * Attaches the calculator screen's views and click handlers to a MortgageCalculatorActivity.
 * inject looks up each view by resource id in the given source and stores it in the matching
 * package-visible field. It also wires three clickable views to the activity's handler methods.
 * reset later nulls the same fields. Every field must be filled before the activity reads them, as
 * its onCreate does, and a missing id or a view of the wrong class makes inject fail rather than
 * leave a field null.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;
import com.zalmetix.app.views.ChartView;

public class MortgageCalculatorActivity$$ViewInjector<T extends MortgageCalculatorActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is absent from the source, with the field named in the
   * message string passed alongside. castView does the same when the view found is not the field's
   * type. A layout change therefore shows up here as an exception at injection time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSelectContainer = finder.findRequiredView(source, R.id.mc_select_container, "field 'mSelectContainer'");
    target.mSelectLayout = finder.findRequiredView(source, R.id.mc_select_layout, "field 'mSelectLayout'");
    target.mSelectListView = finder.castView(finder.findRequiredView(source, R.id.mc_select_list, "field 'mSelectListView'"), R.id.mc_select_list, "field 'mSelectListView'");
    target.mSelectTitle = finder.castView(finder.findRequiredView(source, R.id.mc_select_title, "field 'mSelectTitle'"), R.id.mc_select_title, "field 'mSelectTitle'");
    target.mHouseTypeLayout = finder.findRequiredView(source, R.id.mc_choose_house_type_layout, "field 'mHouseTypeLayout'");
    target.mTotalPriceLayout = finder.findRequiredView(source, R.id.mc_total_price_layout, "field 'mTotalPriceLayout'");
    target.mTotalPriceText = finder.castView(finder.findRequiredView(source, R.id.mc_total_price_content, "field 'mTotalPriceText'"), R.id.mc_total_price_content, "field 'mTotalPriceText'");
    target.mEstimatePriceLayout = finder.findRequiredView(source, R.id.mc_estimate_total_price_layout, "field 'mEstimatePriceLayout'");
    target.mHouseTypeText = finder.castView(finder.findRequiredView(source, R.id.mc_choose_house_type_content, "field 'mHouseTypeText'"), R.id.mc_choose_house_type_content, "field 'mHouseTypeText'");
    target.mTotalPriceContent = finder.castView(finder.findRequiredView(source, R.id.mc_estimate_total_price_content, "field 'mTotalPriceContent'"), R.id.mc_estimate_total_price_content, "field 'mTotalPriceContent'");
    target.mMortgageTypeLayout = finder.findRequiredView(source, R.id.mc_mortgage_type_layout, "field 'mMortgageTypeLayout'");
    target.mMortgageTypeText = finder.castView(finder.findRequiredView(source, R.id.mc_mortgage_type_content, "field 'mMortgageTypeText'"), R.id.mc_mortgage_type_content, "field 'mMortgageTypeText'");
    target.mMortgagePercentLayout = finder.findRequiredView(source, R.id.mc_mortgage_percent_layout, "field 'mMortgagePercentLayout'");
    target.mMortgagePercentText = finder.castView(finder.findRequiredView(source, R.id.mc_mortgage_percent_content, "field 'mMortgagePercentText'"), R.id.mc_mortgage_percent_content, "field 'mMortgagePercentText'");
    target.mMortgageYearsLayout = finder.findRequiredView(source, R.id.mc_mortgage_years_layout, "field 'mMortgageYearsLayout'");
    target.mMortgageYearsText = finder.castView(finder.findRequiredView(source, R.id.mc_mortgage_years_content, "field 'mMortgageYearsText'"), R.id.mc_mortgage_years_content, "field 'mMortgageYearsText'");
    target.mMonthlyPayText = finder.castView(finder.findRequiredView(source, R.id.mc_monthly_pay, "field 'mMonthlyPayText'"), R.id.mc_monthly_pay, "field 'mMonthlyPayText'");
    target.mFirstPayText = finder.castView(finder.findRequiredView(source, R.id.mc_estimate_first_payment_text, "field 'mFirstPayText'"), R.id.mc_estimate_first_payment_text, "field 'mFirstPayText'");
    target.mMortgageTotalText = finder.castView(finder.findRequiredView(source, R.id.mc_estimate_mortgage_total_text, "field 'mMortgageTotalText'"), R.id.mc_estimate_mortgage_total_text, "field 'mMortgageTotalText'");
    target.mInterestTotalText = finder.castView(finder.findRequiredView(source, R.id.mc_estimate_interest_total_text, "field 'mInterestTotalText'"), R.id.mc_estimate_interest_total_text, "field 'mInterestTotalText'");
    target.mInterestHint = finder.castView(finder.findRequiredView(source, R.id.mc_interest_hint, "field 'mInterestHint'"), R.id.mc_interest_hint, "field 'mInterestHint'");
    target.mChartView = (ChartView) finder.castView(finder.findRequiredView(source, R.id.mc_char_view, "field 'mChartView'"), R.id.mc_char_view, "field 'mChartView'");
    // One local is reused for the three clickable lookups. The recalculate button is both stored
    // in a field and given a listener. The cancel and mask views only get listeners and are never
    // kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.mc_recalculate_button, "field 'mRecalculateBtn' and method 'onRecalculateClick'");
    target.mRecalculateBtn = (Button) finder.castView(view, R.id.mc_recalculate_button, "field 'mRecalculateBtn'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap calls onRecalculateClick once. The activity's own performClick in
    // onPostCreate also reaches the handler through this listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRecalculateClick();
        }
      });
    // Only the click matters for these two views, so neither is stored, and both handlers close
    // the selection sheet in the activity.
    view = finder.findRequiredView(source, R.id.mc_select_cancel, "method 'onCacnelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCacnelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mc_mask, "method 'onMaskClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMaskClick();
        }
      });
  }

  /**
   * Clears only the 23 view fields that inject set. The click listeners attached there stay on the
   * views themselves, so they keep calling the target's handlers for as long as those views
   * receive clicks.
   */
  @Override public void reset(T target) {
    target.mSelectContainer = null;
    target.mSelectLayout = null;
    target.mSelectListView = null;
    target.mSelectTitle = null;
    target.mHouseTypeLayout = null;
    target.mTotalPriceLayout = null;
    target.mTotalPriceText = null;
    target.mEstimatePriceLayout = null;
    target.mHouseTypeText = null;
    target.mTotalPriceContent = null;
    target.mMortgageTypeLayout = null;
    target.mMortgageTypeText = null;
    target.mMortgagePercentLayout = null;
    target.mMortgagePercentText = null;
    target.mMortgageYearsLayout = null;
    target.mMortgageYearsText = null;
    target.mMonthlyPayText = null;
    target.mFirstPayText = null;
    target.mMortgageTotalText = null;
    target.mInterestTotalText = null;
    target.mInterestHint = null;
    target.mChartView = null;
    target.mRecalculateBtn = null;
  }
}
