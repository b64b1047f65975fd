/*
 * Binds six fields of MatterInterestFragment to views in its source layout, and clears them again.
 * inject finds each view by id with findRequiredView, so an id missing from the layout stops the
 * binding with an error that names the field. castView then converts each view to the declared
 * type of its field: four text labels, the pager and the circle indicator. reset sets the same six
 * fields back to null, so both methods must list the same fields.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.vpi.CirclePageIndicator;

public class MatterInterestFragment$$ViewInjector<T extends com.zalmetix.app.fragments.matter.MatterInterestFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_matter_go, "field 'iv_matter_go'");
        target.iv_matter_go = finder.castView(view, R.id.iv_matter_go, "field 'iv_matter_go'");
        view = finder.findRequiredView(source, R.id.iv_matter_house, "field 'iv_matter_house'");
        target.iv_matter_house = finder.castView(view, R.id.iv_matter_house, "field 'iv_matter_house'");
        view = finder.findRequiredView(source, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
        target.iv_matter_fxs = finder.castView(view, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
        view = finder.findRequiredView(source, R.id.iv_matter_dv, "field 'iv_matter_dv'");
        target.iv_matter_dv = finder.castView(view, R.id.iv_matter_dv, "field 'iv_matter_dv'");
        // The pager and the indicator must both be bound before initData attaches the indicator to
        // the pager.
        view = finder.findRequiredView(source, R.id.homepage_viewpager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.homepage_viewpager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
        target.matter_interests_indicator = finder.castView(view, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
    }

    @Override public void reset(T target) {
        target.iv_matter_go = null;
        target.iv_matter_house = null;
        target.iv_matter_fxs = null;
        target.iv_matter_dv = null;
        target.mPager = null;
        target.matter_interests_indicator = null;
    }
}
