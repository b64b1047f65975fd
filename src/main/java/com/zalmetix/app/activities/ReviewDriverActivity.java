/*
 * Screen that shows the driver review layout and puts a single submit action, with id 4 and the
 * review submit label, always visible in the app bar. No handling of that action is shown.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.core.view.MenuItemCompat;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;

public class ReviewDriverActivity extends BaseActivity {
    public static final int MENU_ITEM_ID = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_driver, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE,
                MENU_ITEM_ID, Menu.NONE, getString(R.string.ci_review_submit)), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
