/*
 * Wraps Universal Image Loader's singleton in a family of load overloads that all end in one
 * displayImage call. The shorter overloads fill in defaults: the default_image drawable as
 * placeholder, no listener and fade animation on. The size-based overloads first rewrite the URL
 * through ImageUrlFormatter. The overload taking defaultBitmapId and hasAnim builds the options:
 * exact scaling, RGB_565 bitmaps, memory and disk caching, and one drawable for the loading,
 * failure and empty-URI states.
 */
package com.zalmetix.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalmetix.lib.R;
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {


    public static void load(Context context, String url, ImageView imageView) {
        // Uses the default drawable and no listener, and reaches the animated path through the
        // next overload.
        load(context, url, imageView, R.drawable.default_image, null);
    }

    public static void load(Context context, String url, ImageView imageView, ImageLoadingListener listener,DisplayImageOptions options) {
        ImageViewAware imageViewAware = new ImageViewAware(imageView, false);
        // A null url is passed on as an empty string, which the loader treats as an empty URI, so
        // the empty-URI image from the options is shown.
        ImageLoader.getInstance().displayImage(url==null?"":url, imageViewAware, options, listener);
    }

    public static void load(Context context, String url, ImageView imageView, int defaultBitmapId, ImageLoadingListener listener) {
        // Animation defaults to on for this overload.
        load(context, url, imageView, defaultBitmapId, listener, true);
    }


    /**
     * 加载图片
     *
     * @param context        Context
     * @param url            图片url
     * @param imageView      目标ImageView
     * @param defaultBitmapId 设置默认的Placeholder
     * @param hasAnim        图片加载完成后是否要有动画显示效果
     */
    public static void load(Context context, String url, ImageView imageView, int defaultBitmapId, ImageLoadingListener listener, boolean hasAnim) {


        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel.
        // defaultBitmapId fills all three placeholder slots, so loading, failure and a missing URL
        // look the same.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(defaultBitmapId)
                .showImageOnFail(defaultBitmapId)
                .showImageForEmptyUri(defaultBitmapId);

        if (hasAnim) {
            // The fade lasts 300 ms. When hasAnim is false, no displayer is set and the builder's
            // default displayer applies.
            builder.displayer(new FadeInBitmapDisplayer(300));
        }
        DisplayImageOptions options = builder.build();

        // The options built here always take the place of any caller options, since this path goes
        // through the overload that passes them straight to displayImage.
        load(context, url, imageView, listener, options);
    }


    public static void load(Context context, String url, ImageView imageView, int defaultBitmapId) {
        load(context, url, imageView, defaultBitmapId, null);
    }

    /**
     * 根据size加载图片
     */
    public static void load(Context context, String url, int size, ImageView imageView) {
        load(context, url, size, imageView, R.drawable.default_image);
    }

    /**
     * 根据size加载图片
     */
    public static void load(Context context, String url, int size, ImageView imageView, int defaultBitmapId) {

        // The url is rewritten for a single size value before loading, and animation stays on
        // through the defaultBitmapId overload.
        load(context, ImageUrlFormatter.format(context, url, size), imageView, defaultBitmapId, null);
    }

    public static void load(Context context, String url, int size, ImageView imageView, int defaultBitmapId,boolean animation) {
        // The size is passed as the width with a height of 0 to the width/height overload.
        load(context, url, size,0, imageView, defaultBitmapId, animation);

    }
    /**
     * 根据给定的size加载图片
     */
    public static void load(Context context, String url, int width, int height, ImageView imageView, int defaultBitmapId,boolean animation) {
        // The formatted URL goes to the hasAnim overload with no listener, so the animation flag
        // is kept.
        load(context,ImageUrlFormatter.format(context, url, width, height, 0, null),imageView,defaultBitmapId,null,animation);
    }

    public static void load(Context context, String url, int width, int height, ImageView imageView,boolean animation) {
        load(context, url, width,height, imageView, R.drawable.default_image,animation);
    }

    public static void load(Context context, String url, int size, ImageView imageView,boolean animation) {
        load(context, url, size, imageView, R.drawable.default_image,animation);
    }

    public static void load(Context context, String url, int width, int height, ImageView imageView) {
        // Same as the animated width/height route with the default drawable, but it calls the
        // formatter directly instead of going through the overload above.
        load(context, ImageUrlFormatter.format(context, url, width,height, 0, null),imageView, R.drawable.default_image, null,true);
    }
}
