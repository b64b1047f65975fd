/*
 * Shows two tabbed house lists, second-hand and rental, for a project id and ERP user id taken
 * from the launching intent, and passes a chosen result back to its caller. onCreate reads both
 * ids, defaulting to 0, and initData builds one fragment per tab, giving each show type 5 plus the
 * two ids. It hands them to a pager adapter linked to the sliding tabs. When any activity started
 * from here returns RESULT_OK, its data is forwarded and this screen closes; cancel just closes
 * it.
 */
package com.zalmetix.app.activities.used;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.used.UsedHouseListFragment;
import com.zalmetix.app.fragments.used.ZfListFragment;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReserveHouseListActivity extends BaseActivity {
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.done)
    TextView done;
    public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public static final String PARAM_ERPUSER_ID = "PARAM_ERPUSER_ID";
    public static final int REQUEST_CODE_SEE_HOUSE = 3;
    private int mProjectId;
    private int mErpUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserver_house_list, true, false);
        // Views must be injected before initData touches done, mViewPager and mTabs.
        ButterKnife.inject(this);
        mProjectId = getIntent().getIntExtra(PARAM_PROJECT_ID, 0);
        mErpUserId = getIntent().getIntExtra(PARAM_ERPUSER_ID, 0);
        initData();
    }
    public void initData() {
        // INVISIBLE rather than GONE, so the hidden label still takes its space in the layout.
        done.setVisibility(View.INVISIBLE);
        // Array position decides which fragment each index builds: index 0 gets the used-house
        // list and index 1 the rental list.
        String[] titles = new String[]{"二手房", "租房"};
        List<BaseFragment> pagers = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            //二手房
            if (i == 0) {
                UsedHouseListFragment showFragment = new UsedHouseListFragment();
                showFragment.setTitle(titles[i]);
                bundle.putInt(UsedHouseListActivity.PARAM_USED_HOUSE_SHOW_TYPE, 5);
                bundle.putInt(PARAM_PROJECT_ID, mProjectId);
                bundle.putInt(PARAM_ERPUSER_ID, mErpUserId);
                showFragment.setArguments(bundle);
                pagers.add(showFragment);
            }
            if (i == 1) {
                ZfListFragment showFragment = new ZfListFragment();
                showFragment.setTitle(titles[i]);
                // The rental fragment gets its show type under the literal key "ZF_SHOW_TYPE", not
                // the used-house constant used above.
                bundle.putInt("ZF_SHOW_TYPE", 5);
                bundle.putInt(PARAM_PROJECT_ID, mProjectId);
                bundle.putInt(PARAM_ERPUSER_ID, mErpUserId);
                showFragment.setArguments(bundle);
                pagers.add(showFragment);
            }
        }
        // Pages keep list order, so tab 0 is second-hand and tab 1 is rental.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), pagers);
        mViewPager.setAdapter(adapter);
        // The tab strip is linked only after the pager has its adapter, so it sees both pages.
        mTabs.setViewPager(mViewPager);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; a result other than OK leaves this list open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
    public void onCancel() {
        finish();
    }
}
