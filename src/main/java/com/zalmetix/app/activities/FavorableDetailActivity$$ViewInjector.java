/*
 * Binds each view that FavorableDetailActivity's layout needs to the matching activity field,
 * looking it up by resource id through the ButterKnife Finder and casting it to the field's
 * declared type. It also attaches one click handler. inject must run after the content view is
 * set, because every lookup is required and fails when the id is absent. reset clears the same
 * fields again so the activity no longer holds the views.
 */
package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * The type bound T lets inject write the activity's package-private fields directly and call its
 * public onClick without reflection.
 */
public class FavorableDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.FavorableDetailActivity>
    implements ButterKnife.Injector<T> {
  /**
   * source is what the Finder searches for views, such as the activity itself. Each pair of calls
   * finds a view and then casts it. The quoted text names the field or method, and ButterKnife
   * puts it into the exception message when the view is missing or the cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ in spelling for several bindings, such as ActivityImageName
    // to activityImageName and favorable_over to favorableOver. The binding follows the id given
    // here, not the field name.
    view = finder.findRequiredView(source, R.id.activityTitle, "field 'activityTitle'");
    target.activityTitle = finder.castView(view, R.id.activityTitle, "field 'activityTitle'");
    view = finder.findRequiredView(source, R.id.promotionDescription, "field 'promotionDescription'");
    target.promotionDescription = finder.castView(view, R.id.promotionDescription, "field 'promotionDescription'");
    view = finder.findRequiredView(source, R.id.houseIV, "field 'houseIV'");
    target.houseIV = finder.castView(view, R.id.houseIV, "field 'houseIV'");
    view = finder.findRequiredView(source, R.id.ActivityImageName, "field 'activityImageName'");
    target.activityImageName = finder.castView(view, R.id.ActivityImageName, "field 'activityImageName'");
    view = finder.findRequiredView(source, R.id.estateName, "field 'estateName'");
    target.estateName = finder.castView(view, R.id.estateName, "field 'estateName'");
    view = finder.findRequiredView(source, R.id.areaName, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.areaName, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.averagePrice, "field 'averagePrice'");
    target.averagePrice = finder.castView(view, R.id.averagePrice, "field 'averagePrice'");
    view = finder.findRequiredView(source, R.id.scopeOfApplication, "field 'scopeOfApplication'");
    target.scopeOfApplication = finder.castView(view, R.id.scopeOfApplication, "field 'scopeOfApplication'");
    view = finder.findRequiredView(source, R.id.expirationDate, "field 'expirationDate'");
    target.expirationDate = finder.castView(view, R.id.expirationDate, "field 'expirationDate'");
    view = finder.findRequiredView(source, R.id.usageDescription, "field 'usageDescription'");
    target.usageDescription = finder.castView(view, R.id.usageDescription, "field 'usageDescription'");
    view = finder.findRequiredView(source, R.id.serviceCommitment, "field 'serviceCommitment'");
    target.serviceCommitment = finder.castView(view, R.id.serviceCommitment, "field 'serviceCommitment'");
    view = finder.findRequiredView(source, R.id.applyQuantity, "field 'applyQuantity'");
    target.applyQuantity = finder.castView(view, R.id.applyQuantity, "field 'applyQuantity'");
    view = finder.findRequiredView(source, R.id.favorable_over, "field 'favorableOver'");
    target.favorableOver = finder.castView(view, R.id.favorable_over, "field 'favorableOver'");
    view = finder.findRequiredView(source, R.id.favorableCountDown, "field 'favorableCountDown'");
    target.favorableCountDown = finder.castView(view, R.id.favorableCountDown, "field 'favorableCountDown'");
    view = finder.findRequiredView(source, R.id.favorable_button, "field 'favorableBtn'");
    target.favorableBtn = finder.castView(view, R.id.favorable_button, "field 'favorableBtn'");
    // scrollView skips castView because the field is declared as plain View, so no narrowing cast
    // is needed.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = view;
    view = finder.findRequiredView(source, R.id.scopeOfApplicationLayout, "field 'scopeOfApplicationLayout'");
    target.scopeOfApplicationLayout = finder.castView(view, R.id.scopeOfApplicationLayout, "field 'scopeOfApplicationLayout'");
    view = finder.findRequiredView(source, R.id.expirationDateLayout, "field 'expirationDateLayout'");
    target.expirationDateLayout = finder.castView(view, R.id.expirationDateLayout, "field 'expirationDateLayout'");
    view = finder.findRequiredView(source, R.id.usageDescriptionLayout, "field 'usageDescriptionLayout'");
    target.usageDescriptionLayout = finder.castView(view, R.id.usageDescriptionLayout, "field 'usageDescriptionLayout'");
    view = finder.findRequiredView(source, R.id.serviceCommitmentLayout, "field 'serviceCommitmentLayout'");
    target.serviceCommitmentLayout = finder.castView(view, R.id.serviceCommitmentLayout, "field 'serviceCommitmentLayout'");
    view = finder.findRequiredView(source, R.id.promotionDescriptionLayout, "field 'promotionDescriptionLayout'");
    target.promotionDescriptionLayout = finder.castView(view, R.id.promotionDescriptionLayout, "field 'promotionDescriptionLayout'");
    view = finder.findRequiredView(source, R.id.directions_unsteady_layout, "field 'directionsUnsteadyLayout'");
    target.directionsUnsteadyLayout = finder.castView(view, R.id.directions_unsteady_layout, "field 'directionsUnsteadyLayout'");
    view = finder.findRequiredView(source, R.id.no_list_view, "field 'noScrollListview'");
    target.noScrollListview = finder.castView(view, R.id.no_list_view, "field 'noScrollListview'");
    view = finder.findRequiredView(source, R.id.tv_favorable_more, "field 'favorableMore'");
    target.favorableMore = finder.castView(view, R.id.tv_favorable_more, "field 'favorableMore'");
    view = finder.findRequiredView(source, R.id.favorable_pay_record_layout, "field 'favorable_pay_record_layout'");
    target.favorable_pay_record_layout = finder.castView(view, R.id.favorable_pay_record_layout, "field 'favorable_pay_record_layout'");
    // The attentionLayout view is looked up only so a click listener can be attached. No field
    // keeps it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.attentionLayout, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself on
    // the main thread. A quick double tap therefore starts only one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The View argument is ignored because target.onClick takes no parameters.
          target.onClick();
        }
      });
  }

  /**
   * Sets each bound field back to null in the order inject assigned them. The click listener set
   * on attentionLayout stays on that view.
   */
  @Override public void reset(T target) {
    target.activityTitle = null;
    target.promotionDescription = null;
    target.houseIV = null;
    target.activityImageName = null;
    target.estateName = null;
    target.areaName = null;
    target.averagePrice = null;
    target.scopeOfApplication = null;
    target.expirationDate = null;
    target.usageDescription = null;
    target.serviceCommitment = null;
    target.applyQuantity = null;
    target.favorableOver = null;
    target.favorableCountDown = null;
    target.favorableBtn = null;
    target.scrollView = null;
    target.scopeOfApplicationLayout = null;
    target.expirationDateLayout = null;
    target.usageDescriptionLayout = null;
    target.serviceCommitmentLayout = null;
    target.promotionDescriptionLayout = null;
    target.directionsUnsteadyLayout = null;
    target.noScrollListview = null;
    target.favorableMore = null;
    target.favorable_pay_record_layout = null;
  }
}
