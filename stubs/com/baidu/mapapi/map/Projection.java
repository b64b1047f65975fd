// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection: converts between screen pixels of
// the map view and coordinates, using a spherical Mercator projection where one pixel covers
// 2^(18 - zoom) metres (the Baidu zoom scale).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double EARTH_RADIUS = 6378137d;

    private final double centerX;
    private final double centerY;
    private final double metresPerPixel;
    private final int width;
    private final int height;

    /**
     * Unlike the SDK's projection, this one ignores map rotation and overlook, so the screen axes
     * always line up with east and north.
     */
    Projection(LatLng center, float zoom, int width, int height) {
        this.centerX = mercatorX(center.longitude);
        this.centerY = mercatorY(center.latitude);
        this.metresPerPixel = Math.pow(2, 18 - zoom);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - width / 2d) * metresPerPixel;
        double y = centerY - (point.y - height / 2d) * metresPerPixel;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        double longitude = Math.toDegrees(x / EARTH_RADIUS);
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng latLng) {
        float x = (float) (width / 2d + (mercatorX(latLng.longitude) - centerX) / metresPerPixel);
        float y = (float) (height / 2d - (mercatorY(latLng.latitude) - centerY) / metresPerPixel);
        return new PointF(x, y);
    }

    float metresToPixels(double metres) {
        return (float) (metres / metresPerPixel);
    }

    private static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }
}
