// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: an icon pinned to a coordinate.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's Marker, which can be moved with setPosition, this stub fixes position and
 * anchor when it is built; only the icon can change.
 */
public final class Marker extends Overlay {

    private final LatLng position;
    private final float anchorX;
    private final float anchorY;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, int zIndex, Bundle extraInfo) {
        super(zIndex, extraInfo);
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        invalidate();
    }

    /** Screen rectangle of the icon, with the anchor point on the position. */
    RectF bounds(Projection projection, Context context) {
        Bitmap bitmap = icon.getBitmap(context);
        PointF p = projection.toScreen(position);
        float left = p.x - anchorX * bitmap.getWidth();
        float top = p.y - anchorY * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context) {
        RectF r = bounds(projection, context);
        canvas.drawBitmap(icon.getBitmap(context), r.left, r.top, null);
    }
}
