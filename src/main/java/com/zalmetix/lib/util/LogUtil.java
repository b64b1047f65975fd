/*
 * Sends info and error messages to Logcat only while one static flag is on, and the one-argument
 * forms reuse the two-argument forms with a fixed tag.
 */
package com.zalmetix.lib.util;

import android.util.Log;

/**
 * Logcat output that can be switched off as a whole with setDebug(false).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    /**
     * Shared by every caller in the process and true until setDebug(false) is called, so logging
     * is on by default.
     */
    private static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
