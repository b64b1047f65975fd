/*
 * Hosts two child fragments in a NoScrollViewPager: HouseNewsFragment at position 0 and
 * HouseOldsFragment at position 1. Each child gets a listener whose callback sets the pager to the
 * index it passes, so either page can switch to the other, and setTagTypeFilter does the same from
 * outside.
 */
package com.zalmetix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalmetix.app.R;
import com.zalmetix.app.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabHousenFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    NoScrollViewPager mViewPager;
    HouseNewsFragment mNewFragment;
    HouseOldsFragment mOldFragment;
    /**
     * Backing list for the adapter; the order of insertion fixes the page positions.
     */
    List<Fragment> mFragments = new ArrayList<>();

    public static TabHousenFragment newInstance() {
        TabHousenFragment fragment = new TabHousenFragment();
        return fragment;
    }

    /**
     * 标签类型为1时切换到第二页
     * @param tagType  标签类型
     */
    public void setTagTypeFilter(int tagType) {
        // mViewPager is assigned in onCreateView, so this must be called only after the view has
        // been created.
        if (tagType == 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    public TabHousenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_housen, container, false);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        // Child fragments are created once and reused when the view is recreated.
        if (mNewFragment == null) {
            mNewFragment = new HouseNewsFragment();
        }
        if (mOldFragment == null) {
            mOldFragment = new HouseOldsFragment();
        }
        // Clearing first means a recreated view still gets exactly two pages rather than an
        // ever-growing list.
        mFragments.clear();
        mFragments.add(mNewFragment);
        mFragments.add(mOldFragment);
        // The child fragment manager is used because the pages live inside this fragment.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager()));
        mNewFragment.setOnHeadlineSelectedListener(new OnHeadlineSelectedListener() {
            @Override
            public void onArticleSelected(int flag) {
                // flag is used directly as the page index, so a child must pass 0 or 1.
                mViewPager.setCurrentItem(flag);
            }
        });

        mOldFragment.setOnHeadlineSelectedListener(new OnHeadlineSelectedListener() {
            @Override
            public void onArticleSelected(int flag) {
                mViewPager.setCurrentItem(flag);
            }
        });
        return view;
    }

    public void setEsfTitleVisibility() {

    }

    /**
     * Serves the prebuilt instances from mFragments, so after onCreateView the count is 2 and
     * positions match the list order.
     */
    class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    public void reload() {
    }
}
