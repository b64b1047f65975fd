/*
 * Builds a three-page tabbed screen. Three fragments, each given a title and a tab icon selector,
 * go in order into a CommonPagerAdapter set on the view pager, and the sliding tab layout is then
 * attached to that pager.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.GuideEvaluationFragment;
import com.zalmetix.app.fragments.GuideFragment;
import com.zalmetix.app.fragments.GuideInfoFragment;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @InjectView(R.id.tabs) SlidingTabLayout mTabs;
    @InjectView(R.id.pager) ViewPager mViewPager;

    private CommonPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide, false, true);
        ButterKnife.inject(this);
        // Title index matches list position, so page 0 (GuideFragment) gets titles[0], page 1 the
        // evaluation fragment titles[1] and page 2 the info fragment titles[2].
        String [] titles = new String[]{"导购", "测评", "资讯"};
        List<BaseFragment> fragments = new ArrayList<>();
        GuideFragment guideFragment = new GuideFragment();
        guideFragment.setTitle(titles[0]);
        guideFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
        fragments.add(guideFragment);

        GuideEvaluationFragment evaluationFragment = new GuideEvaluationFragment();
        evaluationFragment.setTitle(titles[1]);
        evaluationFragment.setIconId(R.drawable.tab_guide_center_tab_selector);
        fragments.add(evaluationFragment);

        GuideInfoFragment infoFragment = new GuideInfoFragment();
        infoFragment.setTitle(titles[2]);
        infoFragment.setIconId(R.drawable.tab_guide_right_tab_selector);
        fragments.add(infoFragment);

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // With only three pages, a limit of 3 pages on each side of the current one keeps all of
        // them in memory while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabs.setViewPager(mViewPager);
    }
}
