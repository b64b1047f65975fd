// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. The "device" position comes
// from the system property baidu.location = "lat,lng[,city[,street[,streetNumber]]]" in BD-09
// coordinates; without it the client reports central Chengdu. Fixes go to the registered listeners on
// the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String PROPERTY = "baidu.location";
    private static final String DEFAULT_LOCATION = "30.663457,104.072309,成都市,人民南路一段,86号";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Asks for a fix; in periodic mode a started client keeps its running schedule. */
    public void start() {
        if (started && option.scanSpan >= 1000) {
            return;
        }
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /** Cancels fixes not yet delivered. */
    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", -1);
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        if ("gcj02".equalsIgnoreCase(option.coorType)) {
            // BD-09 to GCJ-02: undo Baidu's offset and rotation.
            double x = longitude - 0.0065;
            double y = latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            longitude = z * Math.cos(theta);
            latitude = z * Math.sin(theta);
        }
        if (!option.needAddress) {
            return new BDLocation(latitude, longitude, null, null, null);
        }
        return new BDLocation(latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4));
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].trim().isEmpty() ? parts[index].trim() : null;
    }
}
