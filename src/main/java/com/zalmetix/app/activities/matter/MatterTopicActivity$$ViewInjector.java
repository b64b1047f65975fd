/*
 * Binds MatterTopicActivity's three view fields from the inflated layout when ButterKnife.inject
 * runs, and sets them back to null on reset. Each lookup is required, so a layout missing one of
 * these ids fails inside inject rather than leaving a null field for later code.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.lib.views.paginglistview.PagingListView;

public class MatterTopicActivity$$ViewInjector<T extends com.zalmetix.app.activities.matter.MatterTopicActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
        target.mMatterList = (PagingListView) finder.castView(view, R.id.matter_list, "field 'mMatterList'");
        view = finder.findRequiredView(source, R.id.view_bottom_text_view, "field 'mBottomTv'");
        target.mBottomTv = (TextView) finder.castView(view, R.id.view_bottom_text_view, "field 'mBottomTv'");
        view = finder.findRequiredView(source, R.id.ph_bottom_input, "field 'mBottomInput'");
        // mBottomInput is declared as a plain View, so it is assigned without a cast.
        target.mBottomInput = view;
    }

    @Override
    public void reset(T target) {
        target.mMatterList = null;
        target.mBottomTv = null;
        target.mBottomInput = null;
    }
}
