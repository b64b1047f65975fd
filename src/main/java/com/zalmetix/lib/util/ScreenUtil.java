package com.zalmetix.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes read once in init() and dp/sp/px conversions.
 */
public class ScreenUtil {

    /**
     * Usable display width and height in pixels, and the theme's action bar height in pixels.
     */
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int sActionBarSize;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            sActionBarSize = TypedValue.complexToDimensionPixelSize(value.data, metrics);
        }
    }

    public static int getPxByDp(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDpByPx(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(int sp, Context context) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The status bar height from the system dimension, or 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The full display height in pixels, including any navigation bar.
     */
    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        getDisplay(activity).getRealSize(size);
        return size.y;
    }

    /**
     * The height taken by an on-screen navigation bar at the bottom: the full display height minus
     * the height left to apps.
     */
    public static int getScreenBottomNaviHeight(Activity activity) {
        Point size = new Point();
        getDisplay(activity).getSize(size);
        return Math.max(0, getScreenHeight(activity) - size.y);
    }

    private static Display getDisplay(Activity activity) {
        return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
