/*
 * Empty default callbacks, so callers override only the events they need.
 */
package com.zalmetix.app.dialog;

public abstract class DialogSelectedListener {

    public void onConfirm() {};

    public void onCancel() {};
}
