/*
 * Callback whose onForward receives an int tag and Serializable data.
 */
package com.zalmetix.lib.listener;

import java.io.Serializable;

public interface OnFragSeSwitchListener {

    public void onForward(int tag, Serializable data);
}
