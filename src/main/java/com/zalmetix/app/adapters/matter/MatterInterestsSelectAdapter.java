/*
 * Binds a list of Attention entries to rows, each with a checkbox, a name and a round image, and
 * records which rows the user checks. Selection lives in two public maps keyed by list position.
 * One holds a true/false flag for every row. The other holds only the checked entries, so callers
 * can read the chosen items from it. getView rebinds each recycled row from the flag map, so
 * checks survive scrolling.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.Attention;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterInterestsSelectAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<Attention> mAList;
	
	/**
	 * Holds only the checked rows, mapped from position to entry. Unchecking removes the key, so
	 * its size equals the number of checked rows.
	 */
	public Map<Integer,Attention> mMapFollowUser  = new HashMap<Integer, Attention>();
	/**
	 * Holds one flag per position of the list passed to the constructor, and each flag starts as
	 * false.
	 */
	public Map<Integer,Boolean> mMapSelectFollowUser  = new HashMap<Integer, Boolean>();
	
	public MatterInterestsSelectAdapter(Context context, List<Attention> list) {
		this.mAList = list;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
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
			convertView = inflater.inflate(R.layout.activity_interests_select_item, null);
			holder.cb_interests_select = (CheckBox) convertView.findViewById(R.id.cb_interests_select);
			holder.tv_interests_title = (TextView) convertView.findViewById(R.id.tv_interests_title);
			holder.civ_image = (CircleImageView) convertView.findViewById(R.id.civ_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Attention item = mAList.get(position);
		// The listener is replaced before the setChecked call below. On a recycled row, setChecked
		// fires whatever listener is attached, so the new one writes the stored state back for
		// this same position rather than for the row's previous position.
		holder.cb_interests_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {
                if ( isChecked )
                {
                	mMapSelectFollowUser.put(position,true); 
                 	mMapFollowUser.put(position,item); 
                }
                else
                {
                	mMapFollowUser.remove(position);
                	mMapSelectFollowUser.put(position, false);
                }
            }
        });
		
		// A missing key counts as unchecked because Boolean.TRUE.equals treats null as false.
		holder.cb_interests_select.setChecked(Boolean.TRUE.equals(mMapSelectFollowUser.get(position)));
		holder.tv_interests_title.setText(mAList.get(position).getName());
		ImageLoaderUtil.load(mContext, mAList.get(position).getImgurl(), 60, holder.civ_image, R.drawable.default_image);
		return convertView;
	}
	
	
	 class ViewHolder {
		CheckBox cb_interests_select;
		CircleImageView civ_image;
		TextView tv_interests_title;
	}
}
