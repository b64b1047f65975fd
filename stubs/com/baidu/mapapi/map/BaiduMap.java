// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. It keeps the map status (centre and
// zoom), the added overlays, the my-location layer and the listeners, and draws them onto its MapView;
// no map tiles are drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Map taps never reach onMapPoiClick here, because no base-map POIs are drawn; the SDK calls it
 * for taps on its own base-map POIs.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;
    /** Reasons passed to onMapStatusChangeStart: a user gesture, or a call from the app. */
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The SDK opens on Beijing at zoom 12 until the app moves the map.
    private LatLng target = new LatLng(39.915119, 116.403963);
    private float zoom = 12f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
        invalidate();
    }

    /** Applies the change at once; a status listener hears of it before this returns. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus before = status();
        apply(update);
        notifyStatusChange(before, status(), REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Applies the change at once; the status listener hears of it after the current main-thread
     * task, as it would at the end of the SDK's animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus before = status();
        apply(update);
        final MapStatus after = status();
        mapView.post(new Runnable() {
            @Override
            public void run() {
                notifyStatusChange(before, after, REASON_DEVELOPER_ANIMATION);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    /** Removes every overlay; the my-location layer stays. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Called once, just after the map view first gets a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    void invalidate() {
        mapView.invalidate();
    }

    void onSizeChanged(int width, int height) {
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    if (loadedCallback != null) {
                        loadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    void zoomBy(float delta) {
        MapStatus before = status();
        apply(new MapStatusUpdate(null, zoom + delta, 0, 0));
        notifyStatusChange(before, status(), REASON_GESTURE);
    }

    void panStart() {
        if (statusChangeListener != null) {
            MapStatus now = status();
            statusChangeListener.onMapStatusChangeStart(now);
            statusChangeListener.onMapStatusChangeStart(now, REASON_GESTURE);
        }
    }

    void panBy(float dx, float dy) {
        apply(new MapStatusUpdate(null, Float.NaN, Math.round(dx), Math.round(dy)));
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status());
        }
    }

    void panEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status());
        }
    }

    /** A tap goes to the topmost marker under it, otherwise to the map click listener. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        List<Overlay> drawn = drawOrder();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            Overlay overlay = drawn.get(i);
            if (overlay instanceof Marker
                    && ((Marker) overlay).bounds(projection, mapView.getContext()).contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void draw(Canvas canvas) {
        if (mapType == MAP_TYPE_NORMAL) {
            canvas.drawColor(Color.rgb(0xf5, 0xf3, 0xf0));
        }
        Projection projection = getProjection();
        for (Overlay overlay : drawOrder()) {
            overlay.draw(canvas, projection, mapView.getContext());
        }
        if (myLocationEnabled && myLocationData != null) {
            LatLng fix = new LatLng(myLocationData.latitude, myLocationData.longitude);
            PointF p = projection.toScreen(fix);
            if (myLocationConfiguration != null && myLocationConfiguration.customMarker != null) {
                Bitmap icon = myLocationConfiguration.customMarker.getBitmap(mapView.getContext());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x332b7cff);
                canvas.drawCircle(p.x, p.y, projection.metresToPixels(myLocationData.accuracy), paint);
                paint.setColor(0xff2b7cff);
                canvas.drawCircle(p.x, p.y, 8f * mapView.getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    void destroy() {
        clear();
        statusChangeListener = null;
        mapClickListener = null;
        markerClickListener = null;
        loadedCallback = null;
    }

    private List<Overlay> drawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return sorted;
    }

    private void apply(MapStatusUpdate update) {
        if (update.scrollX != 0 || update.scrollY != 0) {
            Point newCenter = new Point(mapView.getWidth() / 2 + update.scrollX, mapView.getHeight() / 2 + update.scrollY);
            target = getProjection().fromScreenLocation(newCenter);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        invalidate();
    }

    private MapStatus status() {
        Projection projection = getProjection();
        LatLng northeast = projection.fromScreenLocation(new Point(mapView.getWidth(), 0));
        LatLng southwest = projection.fromScreenLocation(new Point(0, mapView.getHeight()));
        return new MapStatus(target, zoom, new LatLngBounds(northeast, southwest));
    }

    private void notifyStatusChange(MapStatus before, MapStatus after, int reason) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(before);
            statusChangeListener.onMapStatusChangeStart(before, reason);
            // onMapStatusChange fires once, with the end status, where an animation in the SDK
            // reports each step along the way.
            statusChangeListener.onMapStatusChange(after);
            statusChangeListener.onMapStatusChangeFinish(after);
        }
    }
}
