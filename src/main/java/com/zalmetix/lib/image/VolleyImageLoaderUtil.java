/*
 * Lazily builds one static Volley ImageLoader that pairs an in-memory BitmapLruCache with a
 * started RequestQueue. The queue has a 25 MB disk cache in a photos folder. That folder sits in
 * external cache storage when it is available, else in the app's internal cache. Both loadImage
 * methods obtain the loader through getImageLoader, so the queue and caches are created on the
 * first call only and shared afterwards.
 */
package com.zalmetix.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalmetix.lib.cache.BitmapLruCache;
import com.zalmetix.lib.util.LogUtil;

import java.io.File;

/**
 * 图片加载
 */
public class VolleyImageLoaderUtil {

    /**
     * Created on the first getImageLoader call and reused after that, so the context of that first
     * call decides where the disk cache lives.
     */
    private static ImageLoader mImageLoader;
    private static final String DEFAULT_CACHE_DIR = "photos";
    // Default maximum disk usage in bytes
    private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;

    public static ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            BitmapLruCache bitmapLruCache = new BitmapLruCache();
            mImageLoader = new ImageLoader(getImageLoaderQueen(context),
                    bitmapLruCache);
        }
        return mImageLoader;
    }

    private static RequestQueue getImageLoaderQueen(Context context) {
        // getExternalCacheDir returns null when external storage is not available, hence the
        // fallback to internal cache.
        File rootCache = context.getExternalCacheDir();
        if (rootCache == null) {
            LogUtil.e("Can't find External Cache Dir, switching to application specific cache directory");
            rootCache = context.getCacheDir();
        }

        File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);
        // An already existing folder is fine here, since the mkdirs result is not checked.
        cacheDir.mkdirs();

        HurlStack stack = new HurlStack();

        BasicNetwork network = new BasicNetwork(stack);

        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        RequestQueue mRequestQueue = new RequestQueue(diskBasedCache, network);
        // The queue has to be started before the loader can send out any requests.
        mRequestQueue.start();
        return mRequestQueue;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        mImageLoader = getImageLoader(context);
        // Resource ids of 0 for the default and error images mean the listener sets no placeholder
        // or error image.
        mImageLoader.get(url,
                ImageLoader.getImageListener(imageView,
                        0, 0));
    }

    public static void loadImage(Context context, String url,
                                 NetworkImageView port_imageview) {
        mImageLoader = getImageLoader(context);
        // Zero ids clear the placeholder and error images, so the view shows nothing until the
        // bitmap arrives.
        port_imageview.setDefaultImageResId(0);
        port_imageview.setErrorImageResId(0);
        port_imageview.setImageUrl(url, mImageLoader);
    }
}
