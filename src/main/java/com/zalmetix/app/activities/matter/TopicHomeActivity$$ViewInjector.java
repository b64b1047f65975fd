/*
 * Binds TopicHomeActivity's view fields to views in the inflated layout by id and routes
 * back-button clicks to onBackClick; reset drops those references again. inject has to run after
 * the activity's layout exists, because every lookup goes through source.
 */
package com.zalmetix.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class TopicHomeActivity$$ViewInjector<T extends TopicHomeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description names the field
        // in that failure; the bound view then goes through castView to match the field's type.
        view = finder.findRequiredView(source, R.id.tc_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.tc_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tc_back_button, "field 'mBackBtn' and method 'onBackClick'");
        target.mBackBtn = finder.castView(view, R.id.tc_back_button, "field 'mBackBtn'");
        // The click listener is attached to the same view just stored in mBackBtn; the debouncing
        // base class filters rapid repeat clicks before onBackClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tc_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tc_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.tc_share_button, "field 'mShareBtn'");
        target.mShareBtn = finder.castView(view, R.id.tc_share_button, "field 'mShareBtn'");
        view = finder.findRequiredView(source, R.id.tc_bottom_input, "field 'mBottomInput'");
        // mBottomInput is declared as a plain View, so the found view is stored without a cast.
        target.mBottomInput = view;
        view = finder.findRequiredView(source, R.id.view_bottom_text_view, "field 'mBottomTv'");
        target.mBottomTv = finder.castView(view, R.id.view_bottom_text_view, "field 'mBottomTv'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is nulled here, so the target no longer keeps the bound views
        // alive.
        target.mListView = null;
        target.mBackBtn = null;
        target.mTitleTv = null;
        target.mShareBtn = null;
        target.mBottomInput = null;
        target.mBottomTv = null;
    }
}
