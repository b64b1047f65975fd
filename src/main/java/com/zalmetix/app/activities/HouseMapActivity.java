/*
 * Map-based house search that hosts a single HouseMapFragment and gives it to the base activity
 * through getFragment. A text button opens HouseListActivity.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.BaseHouseMapActivity;
import com.zalmetix.app.fragments.BaseHouseMapFragment;
import com.zalmetix.app.fragments.HouseMapFragment;

/**
 * 小区-地图找房
 */
public class HouseMapActivity extends BaseHouseMapActivity {
    @InjectView(R.id.house_maplist_type) TextView mSwitchToListTv;
    private HouseMapFragment mFragment;
    /**
     * Tag for finding the same fragment again after the activity is recreated.
     */
    private static final String HOUSE_MAP_FRAGMENT_TAG = "HOUSE_MAP_FRAGMENT";

    @Override public BaseHouseMapFragment getFragment() {
        return mFragment;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_map, false, true, false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Reusing a tagged fragment avoids stacking a second map fragment in the container after
        // recreation.
        Fragment f = getSupportFragmentManager().findFragmentByTag(HOUSE_MAP_FRAGMENT_TAG);
        if (f == null) {
            mFragment = new HouseMapFragment();
            ft.replace(R.id.hm_fragment_layout, mFragment, HOUSE_MAP_FRAGMENT_TAG);
        } else {
            // If the tagged fragment is not a HouseMapFragment, mFragment stays null and
            // getFragment returns null.
            ft.attach(f);
            if (f instanceof HouseMapFragment) {
                mFragment = (HouseMapFragment) f;
            }
        }
        ft.commitAllowingStateLoss();

        mSwitchToListTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(HouseMapActivity.this, HouseListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已打开的列表页直接提到前台
                startActivity(intent);
            }
        });
    }

}
