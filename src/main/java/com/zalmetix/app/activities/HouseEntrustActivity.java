/*
 * Shows two web-backed pages, new-house and second-hand-house, in a ViewPager with two text tabs
 * above it. onCreate inflates the layout, injects views and then calls initData. initData reads
 * the two page URLs from the launching intent into static fields, builds one HouseEntrustFragment
 * per URL and wires the pager. Tab clicks move the pager, and page changes update the tab
 * highlight, so both directions keep the same selected state. The back button, the back image and
 * onBackPressed step back through the first fragment's web history before the screen closes.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.HouseEntrustFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租售委托
 */
public class HouseEntrustActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.pager) ViewPager mPager;
    @InjectView(R.id.new_house_tab) TextView mNewHouseText;
    @InjectView(R.id.house_back) public ImageView mHouseback;
    @InjectView(R.id.second_house_tab) TextView mSecondHouseText;
    private CommonPagerAdapter mPagerAdapter;
    /**
     * Static, so the last launch's URLs stay set for the whole process and are overwritten by each
     * new launch.
     */
    public static String mNewHouseUrl;
    public static String mSecondHouseUrl;
    public static final String PARAM_NEWHOUSE_URL = "PARAM_NEWHOUSE_URL";
    public static final String PARAM_SECONDHOUSE_URL = "PARAM_SECONDHOUSE_URL";
    public static final String PARAM_FINDHOUSE_URL = "PARAM_FINDHOUSE_URL";
    @InjectView(R.id.toolbar_close) public TextView mToolbarClose;
    /**
     * Kept as a field, unlike the second fragment, because back handling needs the first page's
     * mWebView.
     */
    HouseEntrustFragment houseEntrustFragmentnew;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_entrust);
        ButterKnife.inject(this);
        initData();
    }

    /**
     * Needs ButterKnife.inject to have run first; every view field used here is null before that.
     */
    public void initData() {
        mHouseback.setOnClickListener(this);
        mNewHouseText.setOnClickListener(this);
        mSecondHouseText.setOnClickListener(this);
        // Matches the pager's starting page 0, because onPageSelected is not called for the
        // initial page.
        mNewHouseText.setSelected(true);

        // If an extra is absent, getStringExtra returns null, and that null is what the fragment
        // receives as its URL.
        if (getIntent() != null) {
            mNewHouseUrl = getIntent().getStringExtra(PARAM_NEWHOUSE_URL);
            mSecondHouseUrl = getIntent().getStringExtra(PARAM_SECONDHOUSE_URL);
        }
        // The order added sets the page index: 0 is the new-house page and 1 is the second-hand
        // page. onClick and onPageSelected rely on this.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        houseEntrustFragmentnew = new HouseEntrustFragment();
        Bundle b = new Bundle();
        b.putString(PARAM_FINDHOUSE_URL, mNewHouseUrl);
        houseEntrustFragmentnew.setArguments(b);
        fragments.add(houseEntrustFragmentnew);

        HouseEntrustFragment houseEntrustFragmentsale = new HouseEntrustFragment();
        Bundle t = new Bundle();
        t.putString(PARAM_FINDHOUSE_URL, mSecondHouseUrl);
        houseEntrustFragmentsale.setArguments(t);
        fragments.add(houseEntrustFragmentsale);

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both pages' views alive, so switching tabs does not rebuild a
        // fragment or lose its web history.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs for swipes as well as setCurrentItem. Any position other than 0 counts as the
            // second tab.
            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    mNewHouseText.setSelected(true);
                    mSecondHouseText.setSelected(false);
                } else {
                    mNewHouseText.setSelected(false);
                    mSecondHouseText.setSelected(true);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected state is set here directly as well as in onPageSelected, so the highlight is
     * right even if the pager is already on that page.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_house_tab:
                mPager.setCurrentItem(0);
                mNewHouseText.setSelected(true);
                mSecondHouseText.setSelected(false);
                break;
            case R.id.second_house_tab:
                mPager.setCurrentItem(1);
                mNewHouseText.setSelected(false);
                mSecondHouseText.setSelected(true);
                break;
            case R.id.house_back:
            case R.id.houseentrust_back_lay:
                // mWebView can be null before the fragment has built its view, so it is checked
                // before use. Only the first tab's page is stepped back, and only while it shows.
                if (mPager.getCurrentItem() == 0 && houseEntrustFragmentnew.mWebView != null && houseEntrustFragmentnew.mWebView.canGoBack()) {
                    houseEntrustFragmentnew.mWebView.goBack();
                }
                break;
        }
    }

    /**
     * Closes the screen at once, without stepping back through web history as onBackPressed does.
     */
    @OnClick(R.id.toolbar_close) void onClose() {
        finish();
    }

    @Override public void onBackPressed() {
        // While the first tab is showing, back first steps through its web history. Otherwise,
        // or when that history is empty, the activity closes.
        if (mPager.getCurrentItem() == 0 && houseEntrustFragmentnew.mWebView != null && houseEntrustFragmentnew.mWebView.canGoBack()) {
            houseEntrustFragmentnew.mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
