/*
 * Click callback receiving the item's position and the clicked view.
 */
package com.zalmetix.lib.listener;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(int position, View target);
}
