/*
 * Shows the add-guest layout when the screen is created, and does nothing else: no views are bound
 * and no listeners are set.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;

public class AddGuestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guest);

    }
}
