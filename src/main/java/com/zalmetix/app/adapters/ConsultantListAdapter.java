/*
 * Lists consultants by name, falling back to phone number when the name is empty, with either a
 * loaded avatar or a CircleView drawn from that name. getView recycles rows through ViewHolder,
 * and onBindViewHolder sets both avatar views' visibility on every bind, so a reused row shows
 * only one of them. updateView swaps the list reference only.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.ConsultantItemModel;
import com.zalmetix.app.views.CircleView;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.CircleImageView;

import java.util.List;

public class ConsultantListAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<ConsultantItemModel> arrays = null;

	public ConsultantListAdapter(List<ConsultantItemModel> arrays, Context mContext) {
		this.arrays = arrays;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_consultant_list_item,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		onBindViewHolder(holder,position);
		return convertView;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int position) {
		return arrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void onBindViewHolder(ViewHolder holder, int position) {
		ConsultantItemModel itemModel = (ConsultantItemModel) getItem(position);
		String consultantName;
		// The chosen string is also passed to the placeholder circle, so a consultant without a
		// name gets a circle drawn from the phone number.
		if(StringUtil.isEmpty(itemModel.getName())){
			consultantName = itemModel.getPhone();
		}else{
			consultantName = itemModel.getName();
		}
		holder.consultantName.setText(consultantName);
		// An empty avatar URL hides the image view and shows the placeholder circle instead.
		if(StringUtil.isEmpty(itemModel.getAvator())){
			holder.headImage.setVisibility(View.GONE);
			holder.headCircleView.setVisibility(View.VISIBLE);
			holder.headCircleView.setText(consultantName);
		}else{
			// Loads the avatar with keeper_analyst_icon as the fallback drawable, then shows the
			// image view and hides the circle.
			ImageLoaderUtil.load(mContext, itemModel.getAvator(), 80, holder.headImage,R.drawable.keeper_analyst_icon);
			holder.headImage.setVisibility(View.VISIBLE);
			holder.headCircleView.setVisibility(View.GONE);
		}
	}

	public void updateView(List<ConsultantItemModel> arrays){
		this.arrays = arrays;
	}

	private class ViewHolder {
		public View chatLayout;
		public TextView consultantName;
		public CircleImageView headImage;
		public CircleView headCircleView;

		public ViewHolder(View view) {
			chatLayout = view.findViewById(R.id.chatLayout);
			consultantName = (TextView) view.findViewById(R.id.consultant_name);
			headImage = (CircleImageView) view.findViewById(R.id.headImage);
			headCircleView = (CircleView) view.findViewById(R.id.head_circle_view);
		}
	}
}
