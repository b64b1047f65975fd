package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView meant to carry a foreground drawable (android:foreground or setForeground) drawn over
 * the image, for example a dark gradient under text. Views draw their foreground themselves since
 * Android 6, so only the constructors are needed.
 */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
