/*
 * Shows a three-page interest picker: a pager of grid pages, a circle indicator, and three text
 * labels whose colours mark the current page. onCreateView binds the views and keeps the host
 * activity in the static mActivity. It then calls initData, which marks page 0 in mSelectNum, sets
 * MatterInterestsAdapter on the pager and attaches the indicator. The adapter makes one
 * ArrayFragment per position, and each ArrayFragment picks its layout and grid list from its
 * number. On each page change the label for the new page turns dark, and setmPagerState greys the
 * other two.
 */
package com.zalmetix.app.fragments.matter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterInterestsSelectAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.matter.Attention;
import com.zalmetix.lib.views.vpi.CirclePageIndicator;
import com.zalmetix.lib.views.vpi.CirclePageIndicatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterInterestFragment extends BaseFragment {

	/**
	 * Page count used by the adapter's getCount and getActualSize and by the loops over
	 * mSelectNum; positions 0 to 2 map to the house, fxs and dv labels and grids.
	 */
	static final int NUM_ITEMS =3;

	@InjectView(R.id.iv_matter_go)
	TextView iv_matter_go;
	@InjectView(R.id.iv_matter_house)
	TextView iv_matter_house;
	@InjectView(R.id.iv_matter_fxs)
	TextView iv_matter_fxs;
	@InjectView(R.id.iv_matter_dv)
	TextView iv_matter_dv;

	@InjectView(R.id.homepage_viewpager)
	ViewPager mPager;
	@InjectView(R.id.matter_interests_indicator)
	CirclePageIndicator matter_interests_indicator;
	
	private MatterInterestsAdapter mAdapter;
	
	private static BaseActivity mActivity;
	/**
	 * Selection flag for each page index. initData fills all NUM_ITEMS keys, which setmPagerState
	 * needs because it unboxes get(i) for each index.
	 */
	private Map<Integer,Boolean> mSelectNum=new HashMap<Integer, Boolean>();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_interests_select, container,false);
		ButterKnife.inject(this, view);
		// Kept in a static field so that ArrayFragment, a static nested class, can pass the
		// activity to its grid adapters.
		mActivity = (BaseActivity) getActivity();
		initData();
		setListener();
		return view;
	}

	private void initData() {
		for(int i=0;i<NUM_ITEMS;i++){
			if(i==0){
				mSelectNum.put(i, true);
			}else{
				mSelectNum.put(i, false);
			}
		}
		mAdapter=new MatterInterestsAdapter(getChildFragmentManager());
		mPager.setAdapter(mAdapter);
		matter_interests_indicator.setViewPager(mPager);
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each case darkens the label for the new page, then setmPagerState lightens the
				// other labels; a position outside 0 to 2 changes nothing.
				switch (position) {
				case 0:
					iv_matter_house.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);
					break;
				case 1:
					iv_matter_fxs.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);

					
					break;
				case 2:
					iv_matter_dv.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);

					
					break;	
				default:
					break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setListener(){
		iv_matter_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});		
	}
	
	
	
	
	
	/**
	 * One pager page. mNum picks its layout, grid and list, and any number other than 0, 1 or 2
	 * leaves the returned view null.
	 */
	public static class ArrayFragment extends Fragment{
		int mNum;	
		private GridView gview;
		private GridView gview_fxs;
		private GridView gview_dv;
    	/**
    	 * Static fields, so each newly created page of a type replaces that type's adapter for all
    	 * instances.
    	 */
    	public static MatterInterestsSelectAdapter houseAdapter;
    	public static MatterInterestsSelectAdapter fxsAdapter;
    	public static MatterInterestsSelectAdapter dvAdapter;
    	private List<Map<String, Object>> data_list;  
    	
    	private List<Attention> houselist;	
    	private List<Attention> fxslist;
    	private List<Attention> dvlist;
		
		
	    /**
	     * The page number travels in the arguments, so onCreate can read it back, also when the
	     * framework recreates the fragment.
	     */
	    static ArrayFragment newInstance(int num) {
	    	ArrayFragment f = new ArrayFragment();
	        // Supply num input as an argument.
	        Bundle args = new Bundle();
	        args.putInt("num", num);
	        f.setArguments(args);
	        return f;
	    }
		
	    //初始化Fragment。可通过参数savedInstanceState获取之前保存的值
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Without arguments the page number defaults to 1, the fxs page.
	        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		    System.out.println("mNum Fragment create ="+mNum);
		    // The lists start empty; onCreateView builds each grid adapter on its own list.
		    houselist=new ArrayList<Attention>();
		    fxslist=new ArrayList<Attention>();
		    dvlist=new ArrayList<Attention>();
		    getData();
		    
	    }
	    //初始化Fragment的布局
		@Override
		    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				View view=null;
				if(mNum==0){
			        view = inflater.inflate(R.layout.fragment_interests_lp, container, false);  
			        gview = (GridView) view.findViewById(R.id.gview);  
			        houseAdapter = new MatterInterestsSelectAdapter(mActivity, houselist); 
			        gview.setAdapter(houseAdapter);  
				}
				else if(mNum==1){		
			        view = inflater.inflate(R.layout.fragment_interests_fxs, container, false);  
			        gview_fxs = (GridView) view.findViewById(R.id.gview_fxs);  
			        fxsAdapter = new MatterInterestsSelectAdapter(mActivity, fxslist); 
			        gview_fxs.setAdapter(fxsAdapter);
					
				}else if(mNum==2){
			        view = inflater.inflate(R.layout.fragment_interests_dv, container, false);  
			        gview_dv = (GridView) view.findViewById(R.id.gview_dv);  
			        dvAdapter = new MatterInterestsSelectAdapter(mActivity, dvlist); 
			        gview_dv.setAdapter(dvAdapter);
				}
		        return view;
		    }
		  	
		public static void getData( ) {
			for(int i=0;i<4;i++){
			}
		}
	    
	}
	
	
	

	/**
	 * Builds a new ArrayFragment for each position on demand; the state-saving base class may
	 * destroy pages and later recreate them from their arguments.
	 */
	public static class MatterInterestsAdapter extends FragmentStatePagerAdapter implements CirclePageIndicatorAdapter {
		public MatterInterestsAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {

			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int arg0) {
			// The position is used as the page number, so position 1 gets the fxs page.
			int pagerFlag=arg0;
			return ArrayFragment.newInstance(pagerFlag);
		}

		@Override
		public int getActualSize() {
			return NUM_ITEMS;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			System.out.println("position Destory"+position);
			super.destroyItem(container, position, object);
		}
	}
	

	
	/**
	 * Sets the flag for which to true and every other flag to false, then greys each label whose
	 * flag is false; the selected label keeps the colour set by the caller. Example: with which =
	 * 1 the flags become 0 false, 1 true, 2 false, so the house and dv labels get "#dddddd" and
	 * the fxs label is left unchanged.
	 */
	public void setmPagerState(int which){
		for(int i=0;i<NUM_ITEMS;i++){
			if(i==which){
				mSelectNum.put(which, true);
			}
			else{
				mSelectNum.put(i, false);
			}
			if(!mSelectNum.get(i)){
				switch (i) {
				case 0:
					iv_matter_house.setTextColor(Color.parseColor("#dddddd"));
					break;
				case 1:
					iv_matter_fxs.setTextColor(Color.parseColor("#dddddd"));
					break;
				case 2:
					iv_matter_dv.setTextColor(Color.parseColor("#dddddd"));
					break;		
				default:
					break;
				}
			}
		}
	} 

}
