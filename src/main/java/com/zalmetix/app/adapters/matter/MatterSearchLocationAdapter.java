/*
 * Lists points of interest from a map search as rows showing a name and an address. It only binds
 * text: no click handler is set and no check mark is updated, and each item's id is its position.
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

public class MatterSearchLocationAdapter extends BaseAdapter {

	private List<PoiInfo> mPois;
	private Context mContext;
	private int mSelection;

	public MatterSearchLocationAdapter(Context ctx, List<PoiInfo> pois) {
		this.mPois = pois;
		this.mContext = ctx;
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
		// The id is the position itself, so an entry's id changes whenever its place in the list
		// changes.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		
		// A fresh row is inflated when no view is recycled or when the recycled one carries no
		// tag.
		if(convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_matter_location_cell, parent, false);
			holder.mTitle = (TextView)convertView.findViewById(R.id.view_matter_location_title);
			holder.mAddress = (TextView)convertView.findViewById(R.id.view_matter_location_address);
			holder.mCheckMark = (ImageView)convertView.findViewById(R.id.view_matter_location_mark);
		} else {
			convertView.getTag();
        }
		
		final PoiInfo info = getItem(position);
		// Name and address are set only when non-empty. An empty value keeps whatever text the
		// TextView already had.
		if(info != null) {
			String title = info.name;
			if(!StringUtil.isEmpty(title)) {
				holder.mTitle.setText(title);
			}

			String address = info.address;
			if(!StringUtil.isEmpty(address)) {
				holder.mAddress.setText(address);
			}
			
		}
		
		return convertView;
	}

	private static class ViewHolder {
		public TextView mTitle;
		public TextView mAddress;
		public ImageView mCheckMark;
	}
}
