/*
 * Hosts a TabHouseFragment for one tag, opened through actionStart with a title and a tag id as
 * intent extras. initView reuses a TabHouseFragment already present in content_frame; otherwise it
 * creates one from those extras and commits it there. The title bar is turned off, and the layout
 * is activity_empty.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.fragments.TabHouseFragment;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

public class HouseTagListActivity extends BaseBackMVCActivity {

	public static final String EXTRA_TAG_ID = "EXTRA_TAG_ID";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	private FragmentTransaction mTrans;
	private TabHouseFragment mTabHouseFragment;
	/**
	 * 标签页跳转过来的
	 * @param activity
	 * @param title
	 * @param tagID
	 */
	public static void actionStart(Context activity, String title, int tagID) {
		Intent intent = new Intent(activity, HouseTagListActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_TAG_ID, tagID);
		activity.startActivity(intent);
		((Activity)activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
	}

	@Override
	protected boolean isShowTitleBar() {
		return false;
	}

	@Override
	protected void initView() {
		// The early return keeps the existing fragment and commits no second one into
		// content_frame.
		if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TabHouseFragment) {
			mTabHouseFragment = (TabHouseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
			return;
		}
		// The tag id defaults to 0 when the extra is missing.
		mTabHouseFragment = TabHouseFragment.getInstance(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getIntExtra(EXTRA_TAG_ID,0));
		mTrans = getSupportFragmentManager().beginTransaction();
		// The fragment is added to content_frame unless one was already restored there.
		mTrans.add(R.id.content_frame, mTabHouseFragment);
		mTrans.commit();
	}

	@Override
	public void onNoDoubleClick(View v) {
		// Any click routed here closes the screen with its exit animation, whichever view was
		// clicked.
		v.getId();
		finishAnimationActivity();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_empty;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViewData() {

	}
}
