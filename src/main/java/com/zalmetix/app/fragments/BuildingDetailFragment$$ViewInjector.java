/*
 * Binds the views of a BuildingDetailFragment layout to that fragment's fields, and clears them
 * again. inject looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. reset sets the same thirteen fields back to null. The
 * description string passed with each id names the field, so the finder's error messages can say
 * which binding failed.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

public class BuildingDetailFragment$$ViewInjector<T extends com.zalmetix.app.fragments.BuildingDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
   * injection fail instead of leaving a field null. The target fields are written directly, so
   * they must not be private, and this must run after the layout is inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup before the result is cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.bd_choose_apartment, "field 'mChooseApartmentBtn'");
    target.mChooseApartmentBtn = finder.castView(view, R.id.bd_choose_apartment, "field 'mChooseApartmentBtn'");
    view = finder.findRequiredView(source, R.id.bd_phase, "field 'phaseTextView'");
    target.phaseTextView = finder.castView(view, R.id.bd_phase, "field 'phaseTextView'");
    view = finder.findRequiredView(source, R.id.bd_selling_time, "field 'sellingTextView'");
    target.sellingTextView = finder.castView(view, R.id.bd_selling_time, "field 'sellingTextView'");
    view = finder.findRequiredView(source, R.id.bd_unit, "field 'unitTextView'");
    target.unitTextView = finder.castView(view, R.id.bd_unit, "field 'unitTextView'");
    view = finder.findRequiredView(source, R.id.bd_move_in_time, "field 'moveInTimeTextView'");
    target.moveInTimeTextView = finder.castView(view, R.id.bd_move_in_time, "field 'moveInTimeTextView'");
    view = finder.findRequiredView(source, R.id.bd_floor_count, "field 'floorCountTextView'");
    target.floorCountTextView = finder.castView(view, R.id.bd_floor_count, "field 'floorCountTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_count, "field 'apartmentCountTextView'");
    target.apartmentCountTextView = finder.castView(view, R.id.bd_apartment_count, "field 'apartmentCountTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_elevator_ratio_layout, "field 'elevatorRatioLayout'");
    // elevatorRatioLayout is declared as a plain View, so the found view is stored without a
    // castView step.
    target.elevatorRatioLayout = view;
    view = finder.findRequiredView(source, R.id.bd_apartment_elevator_ratio, "field 'elevatorRadioTextView'");
    target.elevatorRadioTextView = finder.castView(view, R.id.bd_apartment_elevator_ratio, "field 'elevatorRadioTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_house_type_layout, "field 'houseTypeLayout'");
    target.houseTypeLayout = finder.castView(view, R.id.bd_apartment_house_type_layout, "field 'houseTypeLayout'");
    view = finder.findRequiredView(source, R.id.bd_apartment_house_type_container, "field 'houseTypeContainer'");
    target.houseTypeContainer = finder.castView(view, R.id.bd_apartment_house_type_container, "field 'houseTypeContainer'");
    view = finder.findRequiredView(source, R.id.bd_build_image, "field 'buildImageTextView'");
    target.buildImageTextView = finder.castView(view, R.id.bd_build_image, "field 'buildImageTextView'");
    view = finder.findRequiredView(source, R.id.bd_image_container, "field 'container'");
    target.container = finder.castView(view, R.id.bd_image_container, "field 'container'");
  }

  /**
   * Nulls exactly the fields that inject sets, so the target drops all its view references. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mChooseApartmentBtn = null;
    target.phaseTextView = null;
    target.sellingTextView = null;
    target.unitTextView = null;
    target.moveInTimeTextView = null;
    target.floorCountTextView = null;
    target.apartmentCountTextView = null;
    target.elevatorRatioLayout = null;
    target.elevatorRadioTextView = null;
    target.houseTypeLayout = null;
    target.houseTypeContainer = null;
    target.buildImageTextView = null;
    target.container = null;
  }
}
