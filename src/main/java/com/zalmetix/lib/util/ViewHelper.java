/*
 * Detaches a view tree before it is discarded: nullViewDrawablesRecursive walks the children
 * first, then clears each view's backgrounds, image drawables and listeners through the private
 * helpers.
 */
package com.zalmetix.lib.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

public class ViewHelper {

	/**
	 * 移除控件所有背景以及监听
	 */
	public static void nullViewDrawablesRecursive(View v) {
		if (v != null) {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				int childCount = vg.getChildCount();
				// Children are cleared before the parent detaches them.
				for (int i = 0; i < childCount; ++i) {
					nullViewDrawablesRecursive(vg.getChildAt(i));
				}
				// AdapterView does not support removeAllViews and throws, so its children are left
				// attached.
				if (!(vg instanceof AdapterView)) {
					vg.removeAllViews();
				}
			}
			nullViewDrawable(v);
			nullViewListeners(v);
		}
	}

	private static void nullViewDrawable(View v) {
		v.setBackgroundDrawable(null);
		if (v instanceof ImageView) {
			nullImageViewDrawable((ImageView) v);
		}
	}

	private static void nullImageViewDrawable(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			// Clearing callbacks stops the drawables from holding a reference back to the view.
			drawable.setCallback(null);
		}
		drawable = imageView.getBackground();
		if (drawable != null) {
			drawable.setCallback(null);
		}
		imageView.setImageDrawable(null);
		imageView.setBackgroundDrawable(null);
	}

	private static void nullViewListeners(View v) {
		if (v instanceof AdapterView) {
			AdapterView<?> as = ((AdapterView<?>) v);
			as.setOnHierarchyChangeListener(null);
			as.setOnItemLongClickListener(null);
			as.setOnItemSelectedListener(null);
			// Spinner throws when given an item click listener, even null, so it is skipped.
			if (!(as instanceof Spinner))
				as.setOnItemClickListener(null);
		} else {
			v.setOnClickListener(null);
		}
		v.setOnCreateContextMenuListener(null);
		// These three setters exist only from API level 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setOnDragListener(null);
			v.setOnGenericMotionListener(null);
			v.setOnSystemUiVisibilityChangeListener(null);
		}
		v.setOnFocusChangeListener(null);
		v.setOnKeyListener(null);
		v.setOnLongClickListener(null);
		v.setOnTouchListener(null);
	}
}
