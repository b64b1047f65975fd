/*
 * Binds the fields of MatterHomeFragment to views found in the source layout, and clears them
 * again. inject looks up each id with findRequiredView, so an id missing from the layout stops the
 * binding with an error. castView converts the view for the typed fields (toolbar, round tab
 * indicator, child pager), while the plain View fields take the view as found. reset nulls the
 * same seven fields, so a field added to the fragment needs a line in both methods.
 */
package com.zalmetix.app.fragments.matter;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.ChildViewPager;
import com.zalmetix.lib.views.vpi.RoundTabPageIndicator;

public class MatterHomeFragment$$ViewInjector<T extends com.zalmetix.app.fragments.matter.MatterHomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument names the field in the error that is reported when the id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.addBtn, "field 'mAddBtn'");
        target.mAddBtn = view;
        view = finder.findRequiredView(source, R.id.add_btn_layout, "field 'mAddBtnLayout'");
        target.mAddBtnLayout = view;
        view = finder.findRequiredView(source, R.id.matter_round_indicator, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.matter_round_indicator, "field 'mTabs'");
        view = finder.findRequiredView(source, R.id.child_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.child_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.personal_home_icon_layout, "field 'mPersonalHomeLayout'");
        target.mPersonalHomeLayout = view;
        view = finder.findRequiredView(source, R.id.matter_search, "field 'mMatterSearchBtn'");
        target.mMatterSearchBtn = view;
    }

    @Override public void reset(T target) {
        target.mToolbar = null;
        target.mAddBtn = null;
        target.mAddBtnLayout = null;
        target.mTabs = null;
        target.mViewPager = null;
        target.mPersonalHomeLayout = null;
        target.mMatterSearchBtn = null;
    }
}
