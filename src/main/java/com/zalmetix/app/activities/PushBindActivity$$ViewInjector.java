/*
 * Binds the push-settings screen's three mode marker images by resource id. It also attaches click
 * handlers to three layout rows, which forward to closedClick, openClick and nightOpenClick on the
 * activity. findRequiredView searches the source view tree, so inject can only succeed once the
 * activity's content view is set.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

public class PushBindActivity$$ViewInjector<T extends com.zalmetix.app.activities.PushBindActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is missing from the tree, and castView fails when the
		// view is not an ImageView; the quoted field name goes into that failure message.
		target.mClosedImageView = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.pb_closed_ImageView, "field 'mClosedImageView'"),
				R.id.pb_closed_ImageView, "field 'mClosedImageView'");
		target.mNightOpenImageView = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.pb_night_open_imageView, "field 'mNightOpenImageView'"),
				R.id.pb_night_open_imageView, "field 'mNightOpenImageView'");
		target.mOpenImageView = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.pb_open_imageView, "field 'mOpenImageView'"),
				R.id.pb_open_imageView, "field 'mOpenImageView'");
		((View) finder.findRequiredView(source, R.id.pb_closed_layout, "method 'closedClick'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						// DebouncingOnClickListener filters repeated clicks that arrive in quick
						// succession, so a double tap calls the handler once.
						target.closedClick(view);
					}
				});
		((View) finder.findRequiredView(source, R.id.pb_open_layout, "method 'openClick'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View view) {
						target.openClick(view);
					}
				});
		((View) finder.findRequiredView(source, R.id.pb_night_open_layout, "method 'nightOpenClick'"))
				.setOnClickListener(
						new DebouncingOnClickListener() {
							@Override
							public void doClick(View view) {
								target.nightOpenClick(view);
							}
						});
	}

	@Override
	public void reset(T target) {
		// Only the image fields are cleared; the click listeners stay on the layout rows.
		target.mClosedImageView = null;
		target.mNightOpenImageView = null;
		target.mOpenImageView = null;
	}
}
