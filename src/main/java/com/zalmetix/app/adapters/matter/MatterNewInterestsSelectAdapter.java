/*
 * Builds list rows that each hold a BubbleLayout, filling it with one BubbleView per string of a
 * list created inside getView. It keeps the same position-keyed selection maps as the checkbox
 * adapter, with every flag set to false in the constructor. No method of this class reads or
 * writes those maps after construction.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.Attention;
import com.zalmetix.app.views.BubbleLayout.BubbleLayout;
import com.zalmetix.app.views.BubbleLayout.BubbleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterNewInterestsSelectAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<Attention> mAList;
	
	/**
	 * Public selection maps keyed by list position, so callers may read or fill them directly.
	 */
	public Map<Integer,Attention> mMapFollowUser  = new HashMap<Integer, Attention>();
	public Map<Integer,Boolean> mMapSelectFollowUser  = new HashMap<Integer, Boolean>();
	
	public MatterNewInterestsSelectAdapter(Context context, List<Attention> list) {
		this.mAList = list;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Fills one false flag per entry of the list as it stands at construction.
		for (int i=0;i<mAList.size();i++) {
			mMapSelectFollowUser.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mAList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_new_interests_select_item, null);
			holder.bl_interests_select = (BubbleLayout) convertView.findViewById(R.id.bl_interests_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each string becomes a BubbleView, added through addViewSortByWidth one at a time in list
		// order.
		List<String> mHotAdvertisementList = new ArrayList<>();
		for (String s : mHotAdvertisementList) {

			BubbleView v = new BubbleView(mContext);
			v.setText(s);
			holder.bl_interests_select.addViewSortByWidth(v);

		}
		
		return convertView;
	}
	
	
	 class ViewHolder {
		BubbleLayout bl_interests_select;
	}
}
