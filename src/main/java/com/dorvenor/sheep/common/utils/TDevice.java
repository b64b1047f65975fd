/*
 * Reports the kind of the active network as a small int, reaching the connectivity service through
 * the context AbsAppContext stores.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * Device state.
 */
public class TDevice {

    /**
     * These constants are private, so callers compare the result with the raw values 0 to 3.
     */
    private static final int NETTYPE_NONE = 0;
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;
    private static final int NETTYPE_OTHER = 3;

    /**
     * The kind of the active network: NETTYPE_NONE (0) when nothing is connected, otherwise wifi,
     * mobile or other.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AbsAppContext.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and one not yet connected both count as none.
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETTYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETTYPE_MOBILE;
            // Any other type, such as ethernet, maps to 3.
            default:
                return NETTYPE_OTHER;
        }
    }
}
