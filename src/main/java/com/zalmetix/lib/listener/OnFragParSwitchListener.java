/*
 * Callback whose onForward receives an int tag and Parcelable data.
 */
package com.zalmetix.lib.listener;

import android.os.Parcelable;

public interface OnFragParSwitchListener {

    public void onForward(int tag, Parcelable data);
}
