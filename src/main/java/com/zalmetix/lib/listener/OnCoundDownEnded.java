/*
 * Callback interface with one method signalling that a countdown has ended.
 */
package com.zalmetix.lib.listener;

public interface OnCoundDownEnded {
	public void onCountDownEnded();
}
