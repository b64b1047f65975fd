/*
 * Builds an order screen with two tabs, each backed by its own MyOrderFragment in a pager.
 * onCreate creates one fragment per title, gives the first one a status filter, and binds the tab
 * strip to the pager.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.MyOrderFragment;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    SlidingTabLayout mTabs;
    ViewPager mViewPager;
    private CommonPagerAdapter mPagerAdapter;
    public final int REQUEST_CODE = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order, true, true);
        ButterKnife.inject(this);
        String[] titles = new String[]{"未支付", "全部订单"};
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        for (int i = 0; i < titles.length; i++) {
            MyOrderFragment fragment = new MyOrderFragment();
            // Every fragment starts with an empty status. Only index 0 is then given "0", so the
            // second tab carries no filter.
            fragment.setOrderStatus("");
            // 第一页只显示状态为 0 的订单
            if (i == 0) {
                fragment.setOrderStatus("0");
            }
            fragment.setTitle(titles[i]);
            fragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            fragments.add(fragment);
        }
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Runs after the adapter is set, so the pager already holds both fragments when the tabs
        // attach.
        mTabs.setViewPager(mViewPager);
    }


    public void updateFragmentData() {
    }

}
