/*
 * Builds a two-page search screen: page 0 searches matters, and page 1 searches people or estates,
 * with arguments asking it to fetch data and user details. The pager and its tab strip share one
 * adapter built from the page list. Pressing Enter with non-blank text passes the same trimmed
 * words to refreshData on every page, not just the visible one. The inherited search field is
 * never left empty, because clearing it puts back a single space. Once the pages are set up, the
 * field takes focus and the keyboard shows after a 200 ms delay.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.matter.MatterSearchFragment;
import com.zalmetix.app.fragments.matter.MatterSearchPeopleFragment;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索事儿
 *
 */
public class MatterSearchActivity extends BaseActivity {

    /**
     * Argument key read by the search fragments. This screen sets it to true for the people page,
     * and MatterSearchListActivity reuses these keys with false values.
     */
    public static final String ISGETDATA = "ISGETDATA";

    public static final String ISGETUSERDETAILS = "ISGETUSERDETAILS";

    public static final String ISSILKNOODLES = "ISSILKNOODLES";

    /**
     * Package-private so the injector in this package can assign them; they are null until it has
     * run.
     */
    SlidingTabLayout mTabs;
    ViewPager mViewPager;

    private Context mContext;
    private CommonPagerAdapter mPagerAdapter;
    /**
     * Holds the MatterSearchFragment on page 0, while matterSearchFragment below holds the
     * MatterSearchPeopleFragment on page 1.
     */
    private MatterSearchFragment matterCommonListFragment;
    private MatterSearchPeopleFragment matterSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_search, true, true);
        this.mContext = this;
        initData();
        // Runs after initData, so the search field already has its listeners when it gains focus.
        showKeyboardDelayed();
    }

    private void initData() {
        mSearchEditText.setHint("搜索人/楼 盘/事儿");
        // Titles are indexed by page: title[0] goes to the matter page and title[1] to the people
        // page.
        String[] title = {"事儿", "人或楼盘"};
        final List<BaseFragment> frags = new ArrayList<BaseFragment>();
        // Iteration 0 adds the matter page and iteration 1 adds the people page, so frags is
        // always [matter, people] and page indices match the title indices.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                matterSearchFragment = new MatterSearchPeopleFragment();
                matterSearchFragment.setTitle(title[i]);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ISSILKNOODLES, true);
                bundle.putBoolean(ISGETDATA, true);
                bundle.putBoolean(ISGETUSERDETAILS, true);
                matterSearchFragment.setArguments(bundle);
                frags.add(matterSearchFragment);
            }
            if (i == 0) {
                matterCommonListFragment = new MatterSearchFragment();
                matterCommonListFragment.setTitle(title[i]);
                frags.add(matterCommonListFragment);
            }
        }
        // The Enter handler below captures this same list, so searches reach exactly the pages the
        // adapter shows.
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),
                frags);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabs.setViewPager(mViewPager);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last character, for example "a" to "", sets " ". That triggers this
                // callback once more, but " " is not empty, so the recursion stops there. Searches
                // trim the text, so the lone space counts as blank.
                if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                    //输入框被清空时填入空格
                    mSearchEditText.setText(" ");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press starts one search
                // rather than two.
                if (null != event && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String words = mSearchEditText.getText().toString().trim();
                    // After trimming, the lone space left by the text watcher gives "", which
                    // shows a toast instead of searching.
                    if (words.equals("")) {
                        ToastUtil.show(mContext, getString(R.string.contacts_search_msg));
                    } else {
                        // Each page is matched by its runtime type and given the same words. The
                        // fields are reassigned to the same instances already stored in frags.
                        for (int i = 0; i < frags.size(); i++) {
                            Fragment fragment = frags.get(i);
                            if (fragment instanceof MatterSearchPeopleFragment) {
                                matterSearchFragment = (MatterSearchPeopleFragment) frags.get(i);
                                matterSearchFragment.refreshData(words);
                            } else if (fragment instanceof MatterSearchFragment) {
                                matterCommonListFragment = (MatterSearchFragment) frags.get(i);
                                matterCommonListFragment.refreshData(words);
                            }
                        }

                    }
                }
                // Returning false lets the field's default key handling still see the event.
                return false;
            }
        });
        // Always opens on the matter page, index 0.
        mViewPager.setCurrentItem(0);
    }

    private void showKeyboardDelayed() {
        // Waits 200 ms, then requests focus (including touch-mode focus) and shows the keyboard.
        mSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();
                mSearchEditText.requestFocusFromTouch();
                showKeyWord();
            }
        }, 200);
    }
}
