package com.zalmetix.app.utils;

import android.content.Context;

import com.zalmetix.lib.listener.ShakeListener;

/**
 * The shake detection of the newer shell: the library's ShakeListener, listening from
 * construction on.
 */
public class SensorManagerHelper extends ShakeListener {

    public SensorManagerHelper(Context context) {
        super(context);
    }

    public interface OnShakeListener extends ShakeListener.OnShakeListener {
    }
}
