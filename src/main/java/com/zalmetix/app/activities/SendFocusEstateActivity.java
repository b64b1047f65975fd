/*
 * Shows followed estates in two tabs of a swipeable pager under a sliding tab strip, with a cancel
 * view that closes the screen. onCreate inflates the layout and injects the views before init
 * runs. init builds one FocusEstateFragment per tab, tags each with a house type in its arguments,
 * and connects the adapter, pager and tabs.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.FocusEstateFragment;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SendFocusEstateActivity extends BaseActivity {
    TextView mCancel;
    ViewPager mViewPager;
    SlidingTabLayout mTabs;
    private CommonPagerAdapter mPagerAdapter;
    Bundle bundle = null;
    /**
     * Argument key under which init stores each tab's type: FOCUS_TYPE_ESF (1) marks the first tab
     * and FOCUS_TYPE_RENT_HOUSE (2) the second.
     */
    public static final String FOCUS_HOUSE_TYPE = "FOCUS_HOUSE_TYPE";
    public static final int FOCUS_TYPE_ESF = 1;
    public static final int FOCUS_TYPE_RENT_HOUSE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_focus);
        ButterKnife.inject(this);

        init();
    }

    public void init() {
        String [] titles = new String [] {"二手房" , "租房"};
        List<BaseFragment> list = new ArrayList<>();
        FocusEstateFragment fragment_1 = new FocusEstateFragment();
        fragment_1.setTitle(titles[0]);
        fragment_1.setIconId(R.drawable.tab_guide_left_tab_selector);
        // Each fragment gets a new Bundle, so storing type 2 for the second tab cannot touch the
        // first tab's arguments.
        bundle = new Bundle();
        bundle.putInt(FOCUS_HOUSE_TYPE , FOCUS_TYPE_ESF);
        fragment_1.setArguments(bundle);
        list.add(fragment_1);

        FocusEstateFragment fragment_2 = new FocusEstateFragment();
        fragment_2.setTitle(titles[1]);
        fragment_2.setIconId(R.drawable.tab_guide_left_tab_selector);
        bundle = new Bundle();
        bundle.putInt(FOCUS_HOUSE_TYPE , FOCUS_TYPE_RENT_HOUSE);
        fragment_2.setArguments(bundle);
        list.add(fragment_2);
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mPagerAdapter);
        // Two offscreen pages cover the whole pager, so both fragments stay alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabs.setViewPager(mViewPager);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
