/*
 * Binds four views of MatterRecommendActivity by resource ID and clears them again. inject looks
 * up the views and casts them onto the activity's package-visible fields, and reset sets those
 * same fields to null.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

public class MatterRecommendActivity$$ViewInjector<T extends MatterRecommendActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required and then cast to its field's type, so a missing ID or
        // a view of the wrong class fails here, inside inject.
        view = (View) finder.findRequiredView(source, R.id.flingContainer, "field 'flingContainer'");
        target.flingContainer = (SwipeFlingAdapterView) finder.castView(view, R.id.flingContainer, "field 'flingContainer'");
        view = (View) finder.findRequiredView(source, R.id.cb_recommend_add, "field 'cb_recommend_add'");
        target.cb_recommend_add = (TextView) finder.castView(view, R.id.cb_recommend_add, "field 'cb_recommend_add'");
        view = (View) finder.findRequiredView(source, R.id.iv_recommend_number, "field 'iv_recommend_number'");
        target.iv_recommend_number = (TextView) finder.castView(view, R.id.iv_recommend_number, "field 'iv_recommend_number'");
        view = (View) finder.findRequiredView(source, R.id.lly_recommend_card_bg, "field 'lly_recommend_card_bg'");
        target.lly_recommend_card_bg = (LinearLayout) finder.castView(view, R.id.lly_recommend_card_bg, "field 'lly_recommend_card_bg'");
    }

    /**
     * Clears exactly the four fields that inject assigns, so the activity no longer holds those
     * views after a reset.
     */
    @Override
    public void reset(T target) {
        target.flingContainer = null;
        target.cb_recommend_add = null;
        target.iv_recommend_number = null;
        target.lly_recommend_card_bg = null;
    }
}
