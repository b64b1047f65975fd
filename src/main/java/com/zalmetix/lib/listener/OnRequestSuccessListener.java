/*
 * Callback with one no-argument method signalling that a request succeeded.
 */
package com.zalmetix.lib.listener;

public interface OnRequestSuccessListener {
	public void onSuccess();
}
