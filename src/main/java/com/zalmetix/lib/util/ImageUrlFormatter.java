package com.zalmetix.lib.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Adds image-processing parameters to an image address stored on the object storage service, so
 * the server scales the picture before sending it: resize to a width and/or height, optionally
 * re-encode with a quality and a format (x-oss-process=image/resize,w_..,h_../quality,q_../format,..).
 */
public class ImageUrlFormatter {

    private static final String PROCESS_PARAM = "x-oss-process=image";

    public static String format(Context context, String url, int widthDp) {
        return format(context, url, widthDp, 0);
    }

    public static String format(Context context, String url, int widthDp, int heightDp) {
        return format(context, url, widthDp, heightDp, 0, null);
    }

    /**
     * Sizes are in dp and converted with the context's density.
     */
    public static String format(Context context, String url, int widthDp, int heightDp, int quality, String format) {
        float density = context.getResources().getDisplayMetrics().density;
        return build(url, Math.round(widthDp * density), Math.round(heightDp * density), quality, format);
    }

    /**
     * @param width   wanted width, 0 to leave it to the height
     * @param height  wanted height, 0 to leave it to the width
     * @param quality re-encoding quality 1-100, 0 to keep the original
     * @param format  target format such as "webp" or "jpg", null to keep the original
     * @param isDp    true when width and height are dp (converted with the system density),
     *                false when they are pixels
     */
    public static String format(String url, int width, int height, int quality, String format, boolean isDp) {
        if (isDp) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            width = Math.round(width * density);
            height = Math.round(height * density);
        }
        return build(url, width, height, quality, format);
    }

    /**
     * An empty address, or one with nothing to change, is returned as it is.
     */
    private static String build(String url, int width, int height, int quality, String format) {
        if (StringUtil.isEmpty(url) || (width <= 0 && height <= 0 && quality <= 0 && StringUtil.isEmpty(format))) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.indexOf('?') >= 0 ? '&' : '?').append(PROCESS_PARAM);
        if (width > 0 || height > 0) {
            builder.append("/resize");
            if (width > 0) {
                builder.append(",w_").append(width);
            }
            if (height > 0) {
                builder.append(",h_").append(height);
            }
        }
        if (quality > 0) {
            builder.append("/quality,q_").append(quality);
        }
        if (!StringUtil.isEmpty(format)) {
            builder.append("/format,").append(format);
        }
        return builder.toString();
    }
}
