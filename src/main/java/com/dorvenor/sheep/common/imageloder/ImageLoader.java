package com.dorvenor.sheep.common.imageloder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvenor.sheep.common.utils.DensityUtil;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    private static final int ROUND_RADIUS_DP = 4;

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the url into the view, centre-cropped with rounded corners. The placeholder shows
     * while loading and stays when the url is empty or fails.
     */
    public void displayRoundImage(Context context, String url, ImageView imageView, int placeholderResId) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(ROUND_RADIUS_DP)))
                .placeholder(placeholderResId)
                .error(placeholderResId);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
