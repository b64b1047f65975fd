/*
 * Copies the eleven filter-bar views of a UsedFilterViews into its package-private fields, and
 * later clears them. inject finds each view by resource id inside source, casts it to the field's
 * widget type and assigns it. reset sets the same eleven fields to null.
 */
package com.zalmetix.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;

/**
 * T can be UsedFilterViews or a subclass, since only fields that UsedFilterViews declares are
 * assigned.
 */
public class UsedFilterViews$$ViewInjector<T extends UsedFilterViews> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and its error names the
        // quoted field. castView then fails if the found view is not the field's widget type.
        target.mAreaContainer = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_area, "field 'mAreaContainer'"), R.id.view_filter_area, "field 'mAreaContainer'"));
        target.mAreaContainerTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_area_title, "field 'mAreaContainerTitle'"), R.id.view_filter_area_title, "field 'mAreaContainerTitle'"));
        target.mPriceContainer = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_price, "field 'mPriceContainer'"), R.id.view_filter_price, "field 'mPriceContainer'"));
        target.mPriceContainerTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_price_title, "field 'mPriceContainerTitle'"), R.id.view_filter_price_title, "field 'mPriceContainerTitle'"));
        target.mHasDiscountContainer = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_has_discount, "field 'mHasDiscountContainer'"), R.id.view_filter_has_discount, "field 'mHasDiscountContainer'"));
        target.mHouseTypeContainerTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_house_type_title, "field 'mHouseTypeContainerTitle'"), R.id.view_filter_house_type_title, "field 'mHouseTypeContainerTitle'"));
        target.mMoreContainer = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_more, "field 'mMoreContainer'"), R.id.view_filter_more, "field 'mMoreContainer'"));
        target.mFeatureContainerTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'"), R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'"));
        target.mMoreContainerImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_more_img, "field 'mMoreContainerImg'"), R.id.view_filter_more_img, "field 'mMoreContainerImg'"));
        // This field is a plain View, so it needs only the lookup and no cast check.
        target.mZfContainer = ((View)finder.findRequiredView(source, R.id.view_filter_zf, "field 'mZfContainer'"));
        target.mRentTypeContainerTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.view_filter_zf_title, "field 'mRentTypeContainerTitle'"), R.id.view_filter_zf_title, "field 'mRentTypeContainerTitle'"));
    }
    
    @Override
    public void reset(final T target) {
        // After reset, any method of the target that reads these views, such as setAreaTitle,
        // would hit null until inject runs again.
        target.mAreaContainer = null;
        target.mAreaContainerTitle = null;
        target.mPriceContainer = null;
        target.mPriceContainerTitle = null;
        target.mHasDiscountContainer = null;
        target.mHouseTypeContainerTitle = null;
        target.mMoreContainer = null;
        target.mFeatureContainerTitle = null;
        target.mMoreContainerImg = null;
        target.mZfContainer = null;
        target.mRentTypeContainerTitle = null;
    }
}
