/*
 * Lists map points of interest and lets the user pick one by tapping its row. The chosen index
 * lives in mSelection and starts at 0, so the first entry is selected by default. A tap stores the
 * row's position and redraws the list so the check mark moves to that row. getSelection then hands
 * the chosen entry to the caller.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalmetix.app.R;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

public class MatterLocationAdapter extends BaseAdapter {

	private List<PoiInfo> mPois;
	private Context mContext;
	/**
	 * Index into mPois of the selected entry. It defaults to 0.
	 */
	private int mSelection;

	public MatterLocationAdapter(Context ctx, List<PoiInfo> pois) {
		this.mPois = pois;
		this.mContext = ctx;
	}

	/**
	 * Reads mPois at mSelection, so the list must not be empty or List.get throws.
	 */
	public PoiInfo getSelection(){
		return mPois.get(mSelection);
	}
	
	public int getSelectIndex(){
		return mSelection;
	}
	
	@Override
	public int getCount() {
		return mPois.size();
	}

	@Override
	public PoiInfo getItem(int i) {
		return mPois.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		
		if(convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_location_cell, parent, false);
			holder.mTitle = (TextView)convertView.findViewById(R.id.view_matter_location_title);
			holder.mAddress = (TextView)convertView.findViewById(R.id.view_matter_location_address);
			holder.mCheckMark = (ImageView)convertView.findViewById(R.id.view_matter_location_mark);
		} else {
			convertView.getTag();
        }
		
		final PoiInfo info = getItem(position);
		if(info != null) {
			String title = info.name;
			if(!StringUtil.isEmpty(title)) {
				// Row 0 shows a fixed string resource instead of its own name, but only when that
				// name is non-empty.
				if(position == 0) {
					title = mContext.getString(R.string.issue_matter_location_name);
				}
				holder.mTitle.setText(title);
			}

			String address = info.address;
			// As with the name, an empty address skips setText and leaves the field as it was.
			if(!StringUtil.isEmpty(address)) {
				holder.mAddress.setText(address);
			}
			
			// Only the row at mSelection shows the mark. Setting GONE on other rows also clears
			// the mark from rows that were drawn for an earlier selection.
			if(position == mSelection) {
				holder.mCheckMark.setVisibility(View.VISIBLE);
			} else {
				holder.mCheckMark.setVisibility(View.GONE);
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// notifyDataSetChanged makes the list call getView again, so the check mark
				// follows the new selection.
				mSelection = position;
				MatterLocationAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		public TextView mTitle;
		public TextView mAddress;
		public ImageView mCheckMark;
	}
}
