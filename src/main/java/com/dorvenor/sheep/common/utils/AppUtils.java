package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Application-wide flags read once from the installed package.
 */
public class AppUtils {

    private static boolean sIsDebug;

    /**
     * Reads the debuggable flag of the package. Call it once at startup, before anything reads
     * isDebug().
     */
    public static void syncIsDebug(Context context) {
        sIsDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * False until syncIsDebug has run.
     */
    public static boolean isDebug() {
        return sIsDebug;
    }
}
