/*
 * Activity that only forwards creation to its base class and sets no layout of its own.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;

import com.zalmetix.app.base.BaseActivity;

public class SearchAppointUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
