/*
 * Shows the house map fragment for either second-hand or rental houses and returns to the matching
 * list. onCreate reads the page type, defaulting to 1, then creates the tagged map fragment with
 * that type or reattaches a restored one. getFragment hands that fragment to the base map
 * activity, and onListClick uses the page type to choose which list to bring forward.
 */
package com.zalmetix.app.activities.used;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.BaseHouseMapActivity;
import com.zalmetix.app.fragments.BaseHouseMapFragment;
import com.zalmetix.app.fragments.used.UsedHouseMapFragment;
import com.zalmetix.app.utils.UmengUtils;

public class UsedHouseMapActivity extends BaseHouseMapActivity {
    private UsedHouseMapFragment mFragment;
    private int mPageType;
    private static final String USED_HOUSE_MAP_FRAGMENT_TAG = "USED_HOUSE_MAP_FRAGMENT";
    /**
     * Page type 1 returns to the used-house list and any other value goes to the rental list; both
     * reorder an existing instance to the front rather than stacking a new one.
     */
    void onListClick() {
        if (mPageType == 1) {
            UmengUtils.event(this, "used_house_list_to_list");
            Intent intent = new Intent(this, UsedHouseListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            UmengUtils.event(this, "rent_house_list_to_map");
            Intent intent = new Intent(this, ZfListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
    @Override
    public BaseHouseMapFragment getFragment() {
        // Stays null until onCreate creates or finds the fragment, and remains null if the tagged
        // fragment has another type.
        return mFragment;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_house_map, false, true, false);
        if (getIntent() != null) {
            mPageType = getIntent().getIntExtra("PARAM_PAGE_TYPE", 1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment f = getSupportFragmentManager().findFragmentByTag(USED_HOUSE_MAP_FRAGMENT_TAG);
            if (f == null) {
                mFragment = new UsedHouseMapFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_PAGE_TYPE", mPageType);
                mFragment.setArguments(bundle);
                // Using replace rather than add removes anything already in the container.
                transaction.replace(R.id.uhm_fragment_layout, mFragment, USED_HOUSE_MAP_FRAGMENT_TAG);
            } else {
                transaction.attach(f);
                if (f instanceof UsedHouseMapFragment) {
                    mFragment = (UsedHouseMapFragment) f;
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
