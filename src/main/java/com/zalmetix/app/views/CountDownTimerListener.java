package com.zalmetix.app.views;

/**
 * Both callbacks do nothing by default; subclasses override only what they need.
 */
public abstract class CountDownTimerListener {
    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onTick(long millisUntilFinished) {
    }
    /**
     * Callback fired when the time is up.
     */
    public void onFinish() {
    }
}
