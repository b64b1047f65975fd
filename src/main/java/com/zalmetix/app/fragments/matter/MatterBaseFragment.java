/*
 * Shared base for the matter home tabs, wiring two tab headers, a search button, a personal-home
 * icon and an add button that opens a popover menu of more screens. initTabs does this setup once
 * the fragment view exists: it registers this fragment as click listener and builds the popover
 * before selecting the current tab. Screens that need an account are kept in mIntent while isLogin
 * opens the login screen under REQUEST_START_INTENT_CODE. onActivityResult starts the kept screen
 * after a successful login and, in subclasses other than MatterFragment, passes every result on to
 * MainActivity's matter fragment.
 */
package com.zalmetix.app.fragments.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.MatterFavoriteActivity;
import com.zalmetix.app.activities.matter.MatterRankActivity;
import com.zalmetix.app.activities.matter.MatterRecommendActivity;
import com.zalmetix.app.activities.matter.MatterSearchActivity;
import com.zalmetix.app.activities.matter.MatterTrackActivity;
import com.zalmetix.app.activities.matter.MessageListActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.fragments.HomeTabBaseFragment;
import com.zalmetix.app.utils.TextSelectableUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.MenuPopover;

public class MatterBaseFragment extends HomeTabBaseFragment implements View.OnClickListener {

	private static final int REQUEST_CODE = 1;
	private static final int REQUEST_START_INTENT_CODE = 3;
	/**
	 * Set in onCreateView by casting the host, which therefore has to be a MainActivity; any other
	 * host throws ClassCastException there.
	 */
	protected MainActivity mActivity;
	/**
	 * Order matters: position i is tab index i, matching the setCurrentItem(0) and
	 * setCurrentItem(1) cases in onClick and the tag set in initTabs.
	 */
	private static final int[] TAB_IDS = { R.id.matter_matter_tab, R.id.matter_track_tab };
	private MenuPopover mPop;
	private Intent mIntent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = (MainActivity) getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add_btn_layout:
			// Only a MatterFragment refreshes its promoted actions before the popover is shown;
			// mPop is already built because initTabs creates it in the same pass that registers
			// this listener.
			if (this instanceof MatterFragment) {
				((MatterFragment) this).initPromotedActions();
			}
			mPop.show(v);
			mPop.showAsDropDown(v, 50, 130);
			break;
		case R.id.matter_matter_tab:
			setCurrentItem(0);
			break;
		case R.id.matter_track_tab:
			setCurrentItem(1);
			break;
		case R.id.matter_search:
			UmengUtils.event(getActivity(), "weibo_home_search");
			mIntent = new Intent(getActivity(), MatterSearchActivity.class); 
			startActivityForResult(mIntent, REQUEST_CODE);
			break;
		case R.id.personal_home_icon_layout:
			mIntent = new Intent(getActivity(), PersonalHomeActivity.class);
			mIntent.putExtra("PARAM_PAGE_TYPE", 1);
			// Example: when logged out, a tap keeps PersonalHomeActivity with PARAM_PAGE_TYPE 1 in
			// mIntent and opens login under code 3; a RESULT_OK login then starts it under code 1
			// from onActivityResult.
			if (isLogin(REQUEST_START_INTENT_CODE)) {
				startActivityForResult(mIntent, REQUEST_CODE);
			}
			break;
		}
	}

	private boolean isLogin(int requestCode) {
		if (DataUtil.getUser() == null) {
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
			return false;
		}

		return true;
	}

	/**
	 * Each popover entry dismisses the popover before opening its screen; the message and
	 * favourite entries go through isLogin like the personal-home icon.
	 */
	public void initMenuPopover() {
		mPop = new MenuPopover(getActivity(), R.layout.matter_home_pop_up);
		TextView focus_esate_add_focus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_add_focus);
		TextView focus_esate_my_focus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_my_focus);
		TextView message =  (TextView) mPop.getContentView().findViewById(R.id.message);
		TextView myFavoriteTV = (TextView) mPop.getContentView().findViewById(R.id.my_favorite);
		TextView myTrackTV = (TextView) mPop.getContentView().findViewById(R.id.my_track);

		myTrackTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				MatterBaseFragment.this.startActivity(new Intent(MatterBaseFragment.this.getActivity(), MatterTrackActivity.class));
			}
		});

		focus_esate_add_focus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});

		focus_esate_my_focus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterRankActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});
		focus_esate_add_focus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterRecommendActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});	
		message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MessageListActivity.class);
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}
		});

		myFavoriteTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterFavoriteActivity.class);
				if (isLogin(REQUEST_START_INTENT_CODE))
					startActivityForResult(mIntent, REQUEST_CODE);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mIntent != null && requestCode == REQUEST_START_INTENT_CODE && resultCode == Activity.RESULT_OK) {
			startActivityForResult(mIntent, REQUEST_CODE);
		}

		// Results reach MainActivity's matter fragment only from subclasses other than
		// MatterFragment, and only once onCreateView has set mActivity.
		if (!(this instanceof MatterFragment) && mActivity != null) {
			mActivity.getMatterFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab closes any open text-selection popup held by the TextSelectableUtils
        // instance.
        if (!isVisibleToUser) {
            TextSelectableUtils.getInstance().closeSelectablePop();
        }
    }

	@Override
	protected void initTabs() {
		// Setup runs at most once, since mTabs stays non-null afterwards, and nothing happens
		// before the fragment has a view.
		if(mTabs==null && getView()!=null) {
			mTabs = new TextView[TAB_IDS.length];
			for(int i = 0; i < mTabs.length; i++) {
				mTabs[i] = (TextView) getView().findViewById(TAB_IDS[i]);
				// The tag stores the tab's index in TAB_IDS.
				mTabs[i].setTag(i);
				mTabs[i].setOnClickListener(this);
			}
			getView().findViewById(R.id.personal_home_icon_layout).setOnClickListener(this);
			getView().findViewById(R.id.add_btn_layout).setOnClickListener(this);
			getView().findViewById(R.id.matter_search).setOnClickListener(this);
			initMenuPopover();
			// mIndex is inherited and picks the tab selected first.
			setCurrentItem(mIndex);
		}
	}
}
