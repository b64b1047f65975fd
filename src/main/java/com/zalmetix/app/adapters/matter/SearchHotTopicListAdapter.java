/*
 * Shows topics grouped into sections inside a PinnedHeaderListView, using a GroupingSectionIndexer
 * to map list positions to sections and sections to their first position. getView shows the
 * section title on the first row of each section and a divider line on the others.
 * getPinnedHeaderState and configurePinnedHeader drive the floating header, and onScroll asks the
 * list to reconfigure that header for the first visible item. A tap on a row passes its topic to
 * the OnTopicSelectListener declared in SearchTopicListAdapter; updateData only replaces the
 * indexer and does not notify the list.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class SearchHotTopicListAdapter extends PagingBaseAdapter<TopicHomeBasicInfoModel>
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private SearchTopicListAdapter.OnTopicSelectListener mListener;
	private LayoutInflater mInflater;
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	/**
	 * -1 means no position is singled out; when it holds a position, getPinnedHeaderState reports
	 * that position as hidden (state 0).
	 */
	private int mLocationPosition = -1;

	public void setListener(SearchTopicListAdapter.OnTopicSelectListener listener) {
		this.mListener = listener;
	}

	public void updateData(GroupingSectionIndexer groupIndexer) {
		mIndexer = groupIndexer;
	}

	public SearchHotTopicListAdapter(final List<TopicHomeBasicInfoModel> list,
			final GroupingSectionIndexer indexer, Context pContext) {
		super(list);
		mIndexer = indexer;
		mContext = pContext;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.view_search_topic_list_item, null);
			holder = new ViewHolder();

			holder.image_view_matter = (ImageView) convertView
					.findViewById(R.id.image_view_matter);
			holder.matter_title = (TextView) convertView
					.findViewById(R.id.matter_title);
			holder.matter_content = (TextView) convertView
					.findViewById(R.id.matter_content);
			holder.matter_number = (TextView) convertView
					.findViewById(R.id.matter_number);
			holder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.line_horizontal = convertView
					.findViewById(R.id.line_horizontal);
			holder.topic_top_lly = (LinearLayout) convertView
					.findViewById(R.id.topic_top_lly);
			holder.lly_topic_top = (LinearLayout) convertView
					.findViewById(R.id.lly_topic_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TopicHomeBasicInfoModel entity = items.get(position);

		// The section's first position is compared with this row. With section "A" starting at 0
		// and "B" at 3, position 3 maps to section 1, whose first position is 3, so the row shows
		// the "B" title and hides the divider; position 4 shows the divider instead.
		int section = mIndexer.getSectionForPosition(position);
		int nextSectionPosition = mIndexer.getPositionForSection(section);
		if (nextSectionPosition == position) {
			holder.topic_top_lly.setVisibility(View.VISIBLE);
			holder.group_title.setVisibility(View.VISIBLE);
			String title = (String) mIndexer.getSections()[section];
			holder.group_title.setText(title);
			holder.line_horizontal.setVisibility(View.GONE);
		} else {
			holder.topic_top_lly.setVisibility(View.GONE);
			holder.group_title.setVisibility(View.GONE);
			holder.line_horizontal.setVisibility(View.VISIBLE);
		}

		// For a null item only the section header above is updated, and no click listener is set.
		if (entity != null) {
			ImageLoaderUtil.load(mContext, entity.getThumb(), 92, 67, holder.image_view_matter,R.drawable.default_topic_header,false);
			holder.matter_title.setText(entity.getName());
			if (!StringUtil.isEmpty(entity.getIntroduction())) {
				holder.matter_content.setText(entity.getIntroduction());
			} else {
				holder.matter_content
						.setText(R.string.search_topic_new_title);
			}
			// The message count is shown as its decimal string, e.g. 42 becomes "42".
			holder.matter_number.setText(entity.getMsgCount() + "");
			holder.lly_topic_top.forceLayout();
			holder.matter_title.forceLayout();
			// A new listener is set on every bind so that it captures this position's topic; a
			// recycled row therefore reports the topic it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onTopicSelect(entity);
					}
				}
			});
		}
		return convertView;
	}

	// 0: header hidden, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}
		if (mLocationPosition != -1) {
			if (mLocationPosition == position) {
				return 0;
			}
		}
		// Any earlier singled-out position is cleared once a different position is queried.
		mLocationPosition = -1;
		int realPosition = position;
		int section = mIndexer.getSectionForPosition(realPosition);
		// Example with "A" at 0 and "B" at 3: position 2 is in section 0, the next section starts
		// at 3, and 2 == 3 - 1, so the header is pushed up (2); position 1 returns 1. In the last
		// section the indexer reports -1 for the next section, so the result is always 1.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The pinned header takes its title from the section that contains the given position,
		// found the same way as in getView.
		String title = (String) mIndexer.getSections()[mIndexer
				.getSectionForPosition(position)];
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	public class ViewHolder {
		public ImageView image_view_matter;
		public TextView matter_title;
		public TextView matter_content;
		public TextView matter_number;
		public TextView group_title;
		private View line_horizontal;
		private LinearLayout lly_topic_top;
		private LinearLayout topic_top_lly;
	}

	@Override
	public void onScroll(AbsListView sticky, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is reconfigured; other list types scrolling with this
		// listener are ignored.
		if (sticky instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) sticky)
					.configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
