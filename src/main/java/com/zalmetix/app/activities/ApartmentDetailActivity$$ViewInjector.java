package com.zalmetix.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * View-binding class for {@link com.zalmetix.app.activities.ApartmentDetailActivity}.
 */
public class ApartmentDetailActivity$$ViewInjector<T extends ApartmentDetailActivity> extends PhotoScrollerActivity$$ViewInjector<T> {
    /**
     * Binds views for the specified target.  The following {@code sourceClass} types are supported:
     * <p/>
     * <ul>
     * <li>{@link android.app.Activity Activity}</li>
     * <li>{@link android.app.Dialog Dialog}</li>
     * <li>{@link android.view.View View}</li>
     * </ul>
     *
     * @param finder      The object to use to find views.
     * @param target      The target object.
     * @param sourceClass The type of source (see method description).
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object sourceClass) {
        // Runs the parent binding first, so the views of PhotoScrollerActivity are bound before
        // these.
        super.inject(finder, target, sourceClass);
        // A required view, so a layout without apartment_detail_container makes the binding fail.
        target.mContainer = (View) finder.findRequiredView(sourceClass, R.id.apartment_detail_container, "field 'mContainer'");

        View view = (View) finder.findRequiredView(sourceClass, R.id.ad_contact, "method 'onContact'");
        // Clicks are debounced before they reach onContact and onCar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onContact(p0);
            }
        });

        view = (View) finder.findRequiredView(sourceClass, R.id.ad_car, "method 'onCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onCar(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field is cleared. The click listeners stay on their views.
        super.reset(target);

        target.mContainer = null;
    }
}
