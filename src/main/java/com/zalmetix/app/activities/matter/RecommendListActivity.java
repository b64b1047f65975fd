/*
 * Hosts a MatterEssenceListFragment in the recommend_matter_fragment container and keeps a
 * reference to it. initData first checks what the fragment manager already holds in that
 * container, so recreating the activity reuses the restored fragment instead of stacking a second
 * copy.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.matter.MatterEssenceListFragment;

public class RecommendListActivity extends BaseActivity {
	private Context mContext;
	private MatterEssenceListFragment mMatterEssenceListFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_matter_list,true,true);
		mContext = this;
		initData();
	}
	/**
	 * A new fragment is added unless one was restored from saved state.
	 */
	private void initData() {
		FragmentManager fm = getSupportFragmentManager();
		// instanceof is false for null, so an empty container falls through to the add.
		if (fm.findFragmentById(R.id.recommend_matter_fragment) instanceof MatterEssenceListFragment) {
			mMatterEssenceListFragment = (MatterEssenceListFragment) fm.findFragmentById(R.id.recommend_matter_fragment);
			return;
		}
		FragmentTransaction transaction = fm.beginTransaction();
		mMatterEssenceListFragment = new MatterEssenceListFragment();
		transaction.add(R.id.recommend_matter_fragment, mMatterEssenceListFragment);
		transaction.commit();
	}
	
	
	
}
