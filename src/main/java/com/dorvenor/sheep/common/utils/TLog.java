package com.dorvenor.sheep.common.utils;

import android.util.Log;

/**
 * Logcat output for debug builds only; release builds log nothing.
 */
public class TLog {

    private static final String TAG = "TLog";

    public static void d(String msg) {
        if (AppUtils.isDebug()) {
            // valueOf because Log rejects a null message.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (AppUtils.isDebug()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
