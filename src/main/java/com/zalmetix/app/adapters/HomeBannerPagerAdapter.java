/*
 * A ViewPager adapter that shows banner images from a URL list, where the page count comes from
 * setCount rather than from the list, so pager positions wrap onto the images by modulo. Each page
 * builds an ImageView and asks the shared ImageLoader for the URL, formatted for the screen width.
 * When the bitmap arrives, it posts an update that sizes the view and sets the bitmap. Clicks
 * report the wrapped image index to the optional listener, and getActualSize gives the indicator
 * the real list size.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.vpi.CirclePageIndicatorAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeBannerPagerAdapter extends PagerAdapter implements
		CirclePageIndicatorAdapter {

	private Context mContext;
	private List<String> mImages;
	/**
	 * Stays 0 until setCount is called, so the pager shows no pages before then; it may be larger
	 * than mImages.size().
	 */
	private int mCount;
	private HomeBannerPagerAdapter.OnImageClickListener mListener;

	public HomeBannerPagerAdapter(Context context, List<String> images,
			HomeBannerPagerAdapter.OnImageClickListener listener) {
		this.mContext = context;
		this.mImages = images;
		this.mListener = listener;
	}

	/**
	 * notifyDataSetChanged makes the pager re-query getCount; with 3 images and a count of 300,
	 * positions 0..299 map to images 0,1,2 repeated.
	 */
	public void setCount(int count) {
		mCount = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getActualSize() {
		return mImages.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		// Wraps the pager position onto the list, e.g. position 7 with 3 images gives 1; the list
		// must not be empty here, since modulo by zero throws ArithmeticException.
		final int newPosition = position % mImages.size();
		final ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(true);
		String imgUrl = mImages.get(newPosition);
		// The pixel field sScreenWidth is converted with getDpByPx and passed, with the raw URL,
		// to ImageUrlFormatter.format.
		int widthDp = ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, this.mContext);
		String completeUrl = ImageUrlFormatter.format(this.mContext, imgUrl, widthDp);
		// RGB_565 stores 2 bytes per pixel with no alpha, and the result is cached both in memory
		// and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
		.cacheOnDisk(true).build();
		// loadImage does not bind the bitmap to imageView; only onLoadingComplete does, so failed
		// or cancelled loads leave the page blank.
		ImageLoader.getInstance()
		.loadImage(completeUrl, options, new ImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {

			}

			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			public void onLoadingComplete(String imageUri, View view,
					final Bitmap loadedImage) {
				final int height = loadedImage.getHeight();
				// post runs the layout change and bitmap assignment on the view's UI thread queue.
				imageView.post(new Runnable() {
					@Override
					public void run() {
						ViewPager.LayoutParams params = new ViewPager.LayoutParams();
						// The view is screen width wide and exactly as tall as the bitmap, e.g. a
						// 400 px high bitmap on a 1080 px screen gives a 1080x400 page, with
						// FIT_XY stretching it to fill.
						params.width = ScreenUtil.sScreenWidth;
						params.height = height;
						imageView.setLayoutParams(params);
						imageView.setImageBitmap(loadedImage);
						imageView.requestLayout();
					}
				});

			}

			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		// Reports newPosition, the index into mImages, not the pager position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(newPosition);
				}
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(newPosition);
				}
			}
		});
		// The returned view is itself the key object that isViewFromObject matches and destroyItem
		// removes.
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	public interface OnImageClickListener {
		void onClick(int index);
	}
}
