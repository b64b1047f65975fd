/*
 * Two-tab header on the main screen. Each tab selects itself locally and switches MainActivity to
 * page 3 or 4. initTabs binds the tabs once per view, after the view exists, and then restores the
 * saved index. The host must be a MainActivity, or the cast in onCreateView throws.
 */
package com.zalmetix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.MainActivity;

public class HouseKeeperBaseFragment  extends HomeTabBaseFragment implements View.OnClickListener {
    private static final int[] TAB_ID = new int[] { R.id.new_house_tab, R.id.second_house_tab };
    protected MainActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
       return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.new_house_tab:
                setCurrentItem(0);
                mActivity.setCurrentItem(3);
                break;
            case R.id.second_house_tab:
                setCurrentItem(1);
                mActivity.setCurrentItem(4);
                break;
        }
    }

    @Override
    protected void initTabs() {
        // Runs on every resume, but rebuilds only after the base class has cleared mTabs for a new
        // view.
        if (mTabs == null && getView() != null) {
            mTabs = new TextView[TAB_ID.length];
            for (int i = 0; i < mTabs.length; i++) {
                mTabs[i] = (TextView) getView().findViewById(TAB_ID[i]);
                // The tag is i + 3, the same page number onClick passes to the activity: 3 for the
                // first tab, 4 for the second.
                mTabs[i].setTag(i + 3);
                mTabs[i].setOnClickListener(this);
            }
            setCurrentItem(mIndex);
        }
    }

}
