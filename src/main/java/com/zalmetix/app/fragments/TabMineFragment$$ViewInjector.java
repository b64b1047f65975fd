/*
 * Binds TabMineFragment's views and click handlers from an inflated layout, and unbinds the view
 * fields again. inject looks up five views by id and stores them on the fragment's fields, then
 * attaches a debounced click listener to ten more ids, each passing the tap to one fragment
 * method. reset clears only the five view fields. inject must run after the layout is inflated,
 * because every lookup is required and fails otherwise.
 */
package com.zalmetix.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class TabMineFragment$$ViewInjector<T extends TabMineFragment> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error naming the quoted description when the id is absent
		// from source, and castView converts the found view to the field's declared type, so a
		// layout lacking R.id.title, or holding another widget type there, fails here rather than
		// later.
		target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title,
				"field 'titleView'");
		target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mLinearLlayoutNoLogin = finder.castView(finder.findRequiredView(source, R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'"), R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'");
        target.mLoginName = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'mLoginName'"), R.id.login_username, "field 'mLoginName'");
        target.mHeader = finder.castView(finder.findRequiredView(source, R.id.img_header, "field 'mHeader'"), R.id.img_header, "field 'mHeader'");
        // One local view is reused for every click binding; each listener is a
        // DebouncingOnClickListener, so a second tap arriving before the first has been handled on
        // the main thread is ignored.
        View view = finder.findRequiredView(source, R.id.mineItemSetting, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		view = finder.findRequiredView(source, R.id.mineItemTest, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = finder.findRequiredView(source, R.id.solicitLayout, "method 'solicitLayoutClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.solicitLayoutClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.myOrderLayout, "method 'orderClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.orderClick(v);
			}
		});
		// From here on the target handlers take no arguments, so the clicked view is not passed
		// on.
		view = finder.findRequiredView(source, R.id.myFavoriteLayout, "method 'favoriteLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.favoriteLayout();
			}
		});
		view = finder.findRequiredView(source, R.id.browsingTV, "method 'browsingClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.browsingClick();
			}
		});
		view = finder.findRequiredView(source, R.id.mineLoginBtn, "method 'mineLoginBtnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.mineLoginBtnClick();
			}
		});
		view = finder.findRequiredView(source, R.id.mineRegistBtn, "method 'mineRegistBtnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.mineRegistBtnClick();
			}
		});
		view = finder.findRequiredView(source, R.id.head_layout, "method 'headLayoutClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.headLayoutClick();
			}
		});
		view = finder.findRequiredView(source, R.id.invite, "method 'inviteClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.inviteClick();
			}
		});
	}

	/**
	 * Only the view fields are cleared; the click listeners stay on their views and still call the
	 * same target.
	 */
	@Override
	public void reset(T target) {
		target.titleView = null;
    	target.mToolbar = null;
        target.mLinearLlayoutNoLogin = null;
        target.mLoginName = null;
        target.mHeader = null;
	}
}
