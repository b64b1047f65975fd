/*
 * Hosts two BusinessHouseFragment tabs, one requesting office listings and one requesting store
 * listings, in a pager driven by a sliding tab strip. Pressing Enter in the search field sends the
 * field's current text to every fragment's refreshData and then calls closeKeyWord. A text watcher
 * puts a single space back whenever the field is cleared.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.fragments.BusinessHouseFragment;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessHouseListActivity extends BaseActivity {

    public static final String SEARCH_TYPE_KEY = "search_type_key";

    @InjectView(R.id.tabs)SlidingTabLayout mTabs;
    @InjectView(R.id.pager)ViewPager mViewPager;

    private CommonPagerAdapter mPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_house, false, true, false);
        ButterKnife.inject(this);


        String[] titles = new String[]{"写字楼", "商铺"};
        List<BaseFragment> fragments = new ArrayList<>();
        // Builds one fragment per title; each starts with the office request type, which is
        // overwritten with store for the second, so tab 0 is office and tab 1 is store.
        for(int i =0; i < titles.length; i++){
            BusinessHouseFragment houseFragment = new BusinessHouseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("PARAM_REQUEST_TYPE", EnumUtils.HouseSearchType.office.getValue());
            if (i == 1) {
                bundle.putInt("PARAM_REQUEST_TYPE", EnumUtils.HouseSearchType.store.getValue());
            }
            bundle.putString("PARAM_TITLE", titles[i]);
            houseFragment.setTitle(titles[i]);
            houseFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            houseFragment.setArguments(bundle);
            fragments.add(houseFragment);
        }
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mViewPager);
        // The setText call inside onTextChanged fires this watcher again, but the field then holds
        // a space, so the nesting stops after one step.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keep a single space in the field so it never becomes empty
                if (TextUtils.isEmpty(mSearchEditText.getText().toString())){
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
                // Acts on key-down only, so one Enter press refreshes once rather than again on
                // key-up.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    List<BaseFragment> fragments = mPagerAdapter.getFragments();
                    if (fragments != null && fragments.size() > 0){
                        for(int i = 0; i < fragments.size(); i++){
                            BusinessHouseFragment houseFragment = (BusinessHouseFragment) fragments.get(i);
                            // The query is the raw field text, which may be the single space the
                            // watcher left.
                            houseFragment.refreshData(mSearchEditText.getText().toString());
                        }
                    }
                    closeKeyWord();
                }
                // Returning false leaves the key event to the field's default handling.
                return false;
            }
        });
        // Opens on the office tab.
        mViewPager.setCurrentItem(0);
    }


}
