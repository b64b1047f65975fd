/*
 * Construction registers this object with the accelerometer at game rate, and onSensorChanged then
 * keeps the last accepted reading and its time so each new reading can be compared with it. A
 * change fast enough calls the callback given to setOnShakeListener. pause() unregisters, and only
 * the constructor registers, so a paused instance stays silent and a new one must be built to
 * listen again.
 */
package com.zalmetix.lib.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone from the accelerometer. It listens from construction until
 * pause(). A shake is a change of the acceleration vector faster than SPEED_THRESHOLD between two
 * readings at least UPDATE_INTERVAL_MS apart.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * The speed below is the length of the change vector per millisecond times 10000, so at the
     * shortest interval of 70 ms a change of length 21 gives 21 / 70 * 10000 = 3000 and counts as
     * a shake.
     */
    private static final int SPEED_THRESHOLD = 3000;
    private static final int UPDATE_INTERVAL_MS = 70;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * Both the time and the last vector start at 0, so the first reading passes the interval check
     * with a huge interval and yields a tiny speed, which never reports a shake.
     */
    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer nothing is registered, and the callback is
        // simply never called.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    /**
     * Stops listening to the sensor.
     */
    public void pause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - mLastUpdateTime;
        // Readings that come too soon are dropped without updating the stored vector, so the next
        // delta is measured from the last accepted reading, and the interval here is never below
        // 70, which keeps the division defined.
        if (interval < UPDATE_INTERVAL_MS) {
            return;
        }
        mLastUpdateTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - mLastX;
        float dy = y - mLastY;
        float dz = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;

        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && mOnShakeListener != null) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
