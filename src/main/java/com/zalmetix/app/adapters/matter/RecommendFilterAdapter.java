/*
 * Shows recommendation filter groups, each as a title above wrapped toggle buttons with one button
 * per filter value. The checked state is stored on each `RecommendFilterEntity`, not on the
 * button, so rebinding after a scroll redraws it from the data. Taps flip that flag.
 * `getRecommendFilterPoList` hands the same list back so the caller can read the choices, and
 * `setRecommendFilter` clears them all.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.RecommendFilterEntity;
import com.zalmetix.app.model.matter.RecommendFilterPo;
import com.zalmetix.app.utils.UmengUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RecommendFilterAdapter extends BaseAdapter {

	private Context mContext;
	private List<RecommendFilterPo> mRecommendFilterPo;

	public RecommendFilterAdapter(Context context,List<RecommendFilterPo> filter) {
		mContext = context;
		mRecommendFilterPo = filter;
	}

	@Override
	public int getCount() {
		return mRecommendFilterPo.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendFilterPo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_filters_recommend, parent, false);
			holder.pricesTitle = (TextView) convertView.findViewById(R.id.filter_title);
			holder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		final RecommendFilterPo item = mRecommendFilterPo.get(position);
		holder.pricesTitle.setText(item.getGroupTitle());
		final List<RecommendFilterEntity> estate = item.getEstates();
		if (estate != null && estate.size() > 0) {
			// The buttons are rebuilt on each bind so they match the current group's filters.
			holder.mFlow.removeAllViews();
			for (int j = 0; j < estate.size(); j++) {
				final RecommendFilterEntity filter = estate.get(j);
				final RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_recommend_button, holder.mFlow, false);
				radioButton.setText(filter.getFilterValue());
				// The checked state comes from the entity, so it survives scrolling and row
				// recycling.
				if (filter.isChecked()) {
					radioButton.setChecked(true);
				} else {
					radioButton.setChecked(false);
				}
				// The button's view ID is set to the filter's ID.
				radioButton.setId(filter.getFilterID()); //取其中某个值的ID为传入的radioButtonID
				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles against the entity flag, so a second tap unchecks the button
						// even though a `RadioButton` on its own stays checked once tapped. The
						// flag and the button are updated together.
						if (filter.isChecked()) {
							UmengUtils.event(mContext, "weibo_recommend_filter_unselect_tag");
							filter.setChecked(false);
							radioButton.setChecked(false);
						} else {
							UmengUtils.event(mContext, "weibo_recommend_filter_select_tag");
							filter.setChecked(true);
							radioButton.setChecked(true);
						}
					}
				});
				holder.mFlow.addView(radioButton);
			}
		}
		return convertView;
	}

	public void setRecommendFilter(){
		// Sets every filter in every group to unchecked. Each group's estate list must be non-null
		// here. There is no `notifyDataSetChanged` call, so rows already on screen change only
		// when they are next bound.
		for (int i = 0; i < mRecommendFilterPo.size(); i++) {
			for (int j = 0; j < mRecommendFilterPo.get(i).getEstates().size(); j++) {
				mRecommendFilterPo.get(i).getEstates().get(j).setChecked(false);
			}
		}
	}

	/**
	 * Returns the same list the adapter binds, so the flags set by taps are visible to the caller.
	 */
	public List<RecommendFilterPo> getRecommendFilterPoList(){
		return mRecommendFilterPo;
	}

	private static class AreaViewHolder {
		TextView pricesTitle;
		FlowLayout mFlow;
	}
}
