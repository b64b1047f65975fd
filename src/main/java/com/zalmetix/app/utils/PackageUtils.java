package com.zalmetix.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Facts about the installed app and the device's network, as sent in feedback and crash logs.
 */
public class PackageUtils {

    public static String getPkName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's versionName, or "" when the package cannot be looked up.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The mobile network operator's name, or "" when there is none (no SIM, tablet).
     */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getNetworkOperatorName() == null) {
            return "";
        }
        return manager.getNetworkOperatorName();
    }

    /**
     * The kind of the active connection: "WIFI", "MOBILE" (with its subtype, e.g. "MOBILE LTE"),
     * another type name, or "NONE" when offline.
     */
    public static String getNewWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null
                && info.getSubtypeName().length() > 0) {
            return info.getTypeName() + " " + info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
