/*
 * Binds nine filter-bar views onto the matching non-private fields of a FilterViews instance, and
 * clears them again. inject looks up each view by id through the ButterKnife finder and casts it
 * to its field's type. The quoted field text is passed along so that a failed lookup or cast can
 * name the field it was meant for. reset undoes inject by nulling the same nine fields.
 */
package com.zalmetix.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

/**
 * Generic over FilterViews subtypes, so this one binder serves the class and any subclass that
 * inherits these fields.
 */
public class FilterViews$$ViewInjector<T extends FilterViews> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is assigned to its field right
        // after it is found.
        View view;
        // findRequiredView is the required variant, so a layout that lacks any of these ids fails
        // here instead of leaving a null field for later code to trip over.
        view = finder.findRequiredView(source, R.id.view_filter_area, "field 'mAreaContainer'");
        target.mAreaContainer = finder.castView(view, R.id.view_filter_area, "field 'mAreaContainer'");

        view = finder.findRequiredView(source, R.id.view_filter_area_title, "field 'mAreaContainerTitle'");
        target.mAreaContainerTitle = finder.castView(view, R.id.view_filter_area_title, "field 'mAreaContainerTitle'");

        view = finder.findRequiredView(source, R.id.view_filter_price, "field 'mPriceContainer'");
        target.mPriceContainer = finder.castView(view, R.id.view_filter_price, "field 'mPriceContainer'");

        view = finder.findRequiredView(source, R.id.view_filter_price_title, "field 'mPriceContainerTitle'");
        target.mPriceContainerTitle = finder.castView(view, R.id.view_filter_price_title, "field 'mPriceContainerTitle'");

        view = finder.findRequiredView(source, R.id.view_filter_has_discount, "field 'mHasDiscountContainer'");
        target.mHasDiscountContainer = finder.castView(view, R.id.view_filter_has_discount, "field 'mHasDiscountContainer'");

        view = finder.findRequiredView(source, R.id.view_filter_traffic_title, "field 'mTrafficContainerTitle'");
        target.mTrafficContainerTitle = finder.castView(view, R.id.view_filter_traffic_title, "field 'mTrafficContainerTitle'");

        view = finder.findRequiredView(source, R.id.view_filter_more, "field 'mMoreContainer'");
        target.mMoreContainer = finder.castView(view, R.id.view_filter_more, "field 'mMoreContainer'");

        view = finder.findRequiredView(source, R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'");
        target.mFeatureContainerTitle = finder.castView(view, R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'");

        view = finder.findRequiredView(source, R.id.view_filter_more_img, "field 'mMoreContainerImg'");
        target.mMoreContainerImg = finder.castView(view, R.id.view_filter_more_img, "field 'mMoreContainerImg'");

    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields that inject sets, in the same order, so the target stops
        // holding the views; any field added to inject needs a matching line here.
        target.mAreaContainer = null;
        target.mAreaContainerTitle = null;
        target.mPriceContainer = null;
        target.mPriceContainerTitle = null;
        target.mHasDiscountContainer = null;
        target.mTrafficContainerTitle = null;
        target.mMoreContainer = null;
        target.mFeatureContainerTitle = null;
        target.mMoreContainerImg = null;
    }
}
