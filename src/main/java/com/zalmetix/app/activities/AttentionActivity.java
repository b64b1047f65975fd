/*
 * Empty activity that inherits all of its behaviour from BaseActivity.
 */
package com.zalmetix.app.activities;

import com.zalmetix.app.base.BaseActivity;

public class AttentionActivity extends BaseActivity {
}
