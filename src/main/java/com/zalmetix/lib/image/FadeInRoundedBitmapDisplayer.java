/*
 * Shows a bitmap through the library's rounded-corner displayer and then, depending on where the
 * image came from, fades the target view in from transparent to opaque. Each of the three load
 * sources has its own flag, fixed in the constructor. display always draws the bitmap first and
 * only then decides whether to start the fade, so a source with animation off still shows the
 * image, just without the fade.
 */
package com.zalmetix.lib.image;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap with rounded corners and "fade-in" appearance<br />
 * Can be used to display bitmap in {@link com.nostra13.universalimageloader.core.DisplayImageOptions}.
 *
 */
public class FadeInRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

	/**
	 * Fade length in milliseconds, handed to AlphaAnimation.setDuration.
	 */
	private final int durationMillis;

	private final boolean animateFromNetwork;
	private final boolean animateFromDisk;
	private final boolean animateFromMemory;

	/**
	 * Shorthand that turns the fade on for network, disk cache and memory cache loads alike.
	 */
	public FadeInRoundedBitmapDisplayer(int durationMillis, int cornerRadiusPixels) {
		this(durationMillis, true, true, true, cornerRadiusPixels);
	}

	public FadeInRoundedBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk,
			boolean animateFromMemory, int cornerRadiusPixels) {
		super(cornerRadiusPixels);

		this.durationMillis = durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk = animateFromDisk;
		this.animateFromMemory = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		super.display(bitmap, imageAware, loadedFrom);

		// Network, disk cache and memory cache each have a flag, and the fade starts only when the
		// flag for the source that was actually used is on. For example, with animateFromMemory
		// false, a memory-cache hit appears at once with no fade.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
				|| (animateFromDisk && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			animate(imageAware.getWrappedView(), durationMillis);
		}
	}

	public static void animate(View imageView, int durationMillis) {
		// A null view is skipped, so no animation is started.
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			// Alpha goes from 0 to 1 with deceleration, so most of the change happens early in the
			// duration.
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
}
