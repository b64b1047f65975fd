/*
 * Each of the three route methods builds a view uri in one map app's scheme and passes it to
 * start, which pins the intent to that app's package. Nothing here checks that the app exists, so
 * callers check isAvilible first; otherwise startActivity throws ActivityNotFoundException.
 */
package com.zalmetix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens driving directions to a place in one of the installed map apps, through each app's own
 * uri scheme. Coordinates are passed as given (the pages send GCJ-02).
 */
public class MapsGuideUtil {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goToGaoDeMap(Context context, double longitude, double latitude, String address) {
        // The latitude comes first in the uri although longitude comes first in the parameters.
        // Coordinates are appended with Double's string form, e.g. 39.9 and 116.4 give
        // dlat=39.9&dlon=116.4; only text values are encoded.
        String uri = "androidamap://route?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + Uri.encode(address) + "&dev=0&t=0";
        start(context, uri, "com.autonavi.minimap");
    }

    public static void baiduMap(Context context, double longitude, double latitude, String address) {
        // The whole destination value, including its | and : separators, is encoded as one
        // parameter.
        String uri = "baidumap://map/direction?destination=" + Uri.encode("latlng:" + latitude + "," + longitude + "|name:" + address)
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName());
        start(context, uri, "com.baidu.BaiduMap");
    }

    public static void goToTencentMap(Context context, String name, double longitude, double latitude) {
        String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name)
                + "&tocoord=" + latitude + "," + longitude + "&referer=" + Uri.encode(context.getPackageName());
        start(context, uri, "com.tencent.map");
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Needed when the context is not an Activity, such as the application context, because
        // startActivity refuses such contexts without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
