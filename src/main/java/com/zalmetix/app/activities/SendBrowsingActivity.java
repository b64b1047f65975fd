/*
 * Shows two browsing-history tabs in a swipeable pager under a sliding tab strip, with a cancel
 * view that closes the screen. onCreate inflates the layout, injects the views and then calls
 * init. init builds one BrowsingHistoryFragment per tab, hands each its type through arguments,
 * and connects the adapter, pager and tab strip.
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
import com.zalmetix.app.fragments.BrowsingHistoryFragment;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SendBrowsingActivity extends BaseActivity {
    public static final String BROWS_TYPE = "BROWS_TYPE";
    public static final int BROWS_TYPE_ESF = 1;
    public static final int BROWS_TYPE_RENT_HOUSE = 2;
    public static final String RESULT_HOUSE_MODEL = "RESULT_HOUSE_MODEL";
    TextView mCancel;
    ViewPager mViewPager;
    SlidingTabLayout mTabs;
    TextView mTitle;
    private CommonPagerAdapter mPagerAdapter;

    Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_browsing);
        // Must follow setContentView, since the views are found in the inflated layout, and must
        // precede init, which uses the injected fields.
        ButterKnife.inject(this);
        init();
    }

    public void init() {
        String[] titles = new String[]{"二手房", "租房"};
        List<BaseFragment> list = new ArrayList<>();

        BrowsingHistoryFragment fragment_1 = new BrowsingHistoryFragment();
        fragment_1.setTitle(titles[0]);
        fragment_1.setIconId(R.drawable.tab_guide_left_tab_selector);
        // A fresh Bundle per fragment gives each fragment its own argument object rather than a
        // shared one; the first tab gets BROWS_TYPE 1, the second 2.
        bundle = new Bundle();
        bundle.putInt(BROWS_TYPE, BROWS_TYPE_ESF);
        fragment_1.setArguments(bundle);
        list.add(fragment_1);

        BrowsingHistoryFragment fragment_2 = new BrowsingHistoryFragment();
        fragment_2.setTitle(titles[1]);
        fragment_2.setIconId(R.drawable.tab_guide_left_tab_selector);
        bundle = new Bundle();
        bundle.putInt(BROWS_TYPE, BROWS_TYPE_RENT_HOUSE);
        fragment_2.setArguments(bundle);
        list.add(fragment_2);
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 covers both pages, so neither tab's fragment is torn down while the user
        // swipes between them.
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
