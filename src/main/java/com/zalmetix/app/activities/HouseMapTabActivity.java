/*
 * Map-based house search with two tabs: page 0 holds HouseMapFragment and page 1 holds
 * UsedHouseMapFragment. Swiping is off and the pager does not intercept touches, so the tab
 * indicator is the only way to switch and map gestures reach the map. onPageSelected records the
 * page so getFragment gives the base activity the fragment on screen. The search button hides the
 * tabs and shows the search layout. The back key, the toolbar arrow and onBackPressed all undo
 * that before leaving.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.BaseHouseMapActivity;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.BaseHouseMapFragment;
import com.zalmetix.app.fragments.HouseMapFragment;
import com.zalmetix.app.fragments.used.UsedHouseMapFragment;
import com.zalmetix.lib.views.MyViewPager;
import com.zalmetix.lib.views.vpi.RoundTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找房，新房和二手房两个tab
 */
public class HouseMapTabActivity extends BaseHouseMapActivity implements ViewPager.OnPageChangeListener {
    @InjectView(R.id.tabs) RoundTabPageIndicator mTabs;
    @InjectView(R.id.pager) MyViewPager mViewPager;
    @InjectView(R.id.house_map_tab_search_layout) View mSearchLayout;
    @InjectView(R.id.search_btn_layout) View mSearchBtn;
    private CommonPagerAdapter mPagerAdapter;
    /**
     * Index into the adapter's fragment list, kept in step with the pager by onPageSelected.
     */
    private int mCurrentPosition;

    @Override public BaseHouseMapFragment getFragment() {
        // Needs onCreate to have built the adapter. Both fragments extend BaseHouseMapFragment, so
        // the cast holds for either index.
        return (BaseHouseMapFragment) mPagerAdapter.getFragments().get(mCurrentPosition);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_map_tab);
        // The arrow calls onBackPressed directly, not through a key event, so it also collapses
        // the search layout first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        setTitle("地图找房");

        String[] titles = new String[] {
            getString(R.string.house_map_new_house), getString(R.string.house_map_used_house)
        };
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        HouseMapFragment f1 = new HouseMapFragment();
        f1.setTitle(titles[0]);
        f1.setIconId(R.drawable.tab_guide_left_tab_selector);//每个tab设置对应的背景图片
        fragments.add(f1);
        UsedHouseMapFragment f2 = new UsedHouseMapFragment();
        Bundle bundle = new Bundle();
        // Only the used-house fragment gets a page type, here 1.
        bundle.putInt("PARAM_PAGE_TYPE", 1);
        f2.setArguments(bundle);
        f2.setTitle(titles[1]);
        f2.setIconId(R.drawable.tab_guide_right_tab_selector);
        fragments.add(f2);

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.enableScroll(false);//禁用滑动切换
        mViewPager.needInterceptTouch(false);//禁用处理事件的传递，这样地图上的动作就不会被ViewPager拦截
        mViewPager.addOnPageChangeListener(this);
        mTabs.setViewPager(mViewPager);
        // Set explicitly because onPageSelected is not called for the pager's starting page.
        mCurrentPosition = 0;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * Search mode is marked only by the tabs being GONE, which is what onKeyDown and onBackPressed
     * test.
     */
    @OnClick(R.id.search_btn_layout) void onSearchClick() {
        mTabs.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true without calling super for a back press in search mode, so that press only
     * restores the tabs and does not close the screen.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTabs.getVisibility() == View.GONE) {
                mTabs.setVisibility(View.VISIBLE);
                mSearchBtn.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //搜索栏展开时，返回先收起搜索栏并恢复tab
    @Override public void onBackPressed() {
        if (mTabs.getVisibility() == View.GONE) {
            mTabs.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
