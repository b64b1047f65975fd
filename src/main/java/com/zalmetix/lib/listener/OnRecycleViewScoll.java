/*
 * Callback with separate methods for upward and downward scroll events.
 */
package com.zalmetix.lib.listener;

public interface OnRecycleViewScoll {
    void onScrollUp();

    void onScrollDown();
}
