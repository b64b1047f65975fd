/*
 * Converts a coordinate by shifting it by fixed offsets, then applying small sine and cosine
 * corrections to its polar radius and angle.
 */
package com.zalmetix.app.utils;

import com.baidu.mapapi.model.LatLng;

public class MapUtils {

    private static double x_pi = 52.35987755982988;

    public static com.baidu.mapapi.model.LatLng Convert_BD09_To_GCJ02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double x_temp = z * Math.cos(theta);
        double y_temp = z * Math.sin(theta);
        // LatLng takes latitude first, so y_temp goes before x_temp.
        return new com.baidu.mapapi.model.LatLng(y_temp, x_temp);
    }
}
