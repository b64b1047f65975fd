/*
 * Lists house types with one tab per HouseTypeGroup. onCreate reads the group list and the basic
 * estate info from the intent. For each group it builds a HouseTypeFragment with the group's
 * title, a tab icon and the group as an argument, then hands the fragments to a pager tied to the
 * sliding tabs. With exactly one group the tab strip is hidden.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.HouseTypeFragment;
import com.zalmetix.app.model.HouseDetailBasicInfo;
import com.zalmetix.app.model.HouseTypeGroup;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeListActivity extends BaseActivity {
    public HouseDetailBasicInfo mBasic;
    /**
     * Its value is the same key HouseTypeDetailsActivity uses for a single group, but here it
     * carries a list of groups.
     */
    public static final String PARAM_HOUSE_TYPE_GROUP_LIST = "PARAM_HOUSE_TYPE_GROUP";

    Toolbar mToolbar;
    SlidingTabLayout mTabs;
    ViewPager mViewPager;
    private CommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type, true, true);
        // Without the group list the layout stays up with nothing bound to the pager or tabs.
        if (getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP_LIST) == null) {
            return;
        }
        mBasic = (HouseDetailBasicInfo) getIntent().getSerializableExtra("PARAM_HOUSE_DETAIL_BASIC");
        List<HouseTypeGroup> groups = (List<HouseTypeGroup>) getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP_LIST);
        // A single group hides the tabs, and zero or several groups leave them visible; with zero
        // groups no pages are built.
        if (groups.size() == 1) {
            mTabs.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
        }
        if (groups.size() > 0) {
            List<BaseFragment> fragments = new ArrayList<>();
            for (HouseTypeGroup group : groups) {
                HouseTypeFragment fragment = new HouseTypeFragment();
                fragment.setTitle(group.getTitle());
                fragment.setIconId(R.drawable.tab_guide_left_tab_selector);
                Bundle args = new Bundle();
                args.putSerializable("PARAM_HOUSE_TYPE_GROUP", group);
                fragment.setArguments(args);
                fragments.add(fragment);
                mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
                mViewPager.setAdapter(mPagerAdapter);
                mTabs.setViewPager(mViewPager);
            }

        }
    }
}
