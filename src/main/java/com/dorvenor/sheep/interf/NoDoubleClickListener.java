package com.dorvenor.sheep.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click arriving within a second of the last one it passed on, so a
 * quick double tap acts once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    // Starts one delay in the past so the very first click always passes.
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
