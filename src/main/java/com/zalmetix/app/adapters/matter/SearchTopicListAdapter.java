/*
 * Lists topic search results as a flat list, highlighting the search text in each topic name.
 * updateView stores that text and getView reads it on every bind, so it has to be set before rows
 * bind: String.contains throws on a null argument when a name is non-empty. Rows reuse the same
 * item layout as SearchHotTopicListAdapter with the section header always hidden. A tap passes the
 * row's topic to the OnTopicSelectListener that this class declares and that the hot-topic adapter
 * also uses.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TextUtilTools;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class SearchTopicListAdapter extends PagingBaseAdapter<TopicHomeBasicInfoModel> {

	private OnTopicSelectListener mListener;
	private LayoutInflater mInflater;
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	private String mTopicInput;

	public void setListener(OnTopicSelectListener listener) {
		this.mListener = listener;
	}

	public void updateView(String topicInput) {
		mTopicInput = topicInput;
	}

	public SearchTopicListAdapter(final List<TopicHomeBasicInfoModel> list,
			final GroupingSectionIndexer indexer, Context pContext) {
		super(list);
		mIndexer = indexer;
		mContext = pContext;
		mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_search_topic_list_item, null);
			holder = new ViewHolder();
			holder.image_view_matter = (ImageView) convertView.findViewById(R.id.image_view_matter);
			holder.matter_title = (TextView) convertView.findViewById(R.id.matter_title);
			holder.matter_content = (TextView) convertView.findViewById(R.id.matter_content);
			holder.matter_number = (TextView) convertView.findViewById(R.id.matter_number);
			holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			holder.line_horizontal = convertView.findViewById(R.id.line_horizontal);
			holder.topic_top_lly = (LinearLayout) convertView.findViewById(R.id.topic_top_lly);
			holder.lly_topic_top = (LinearLayout) convertView.findViewById(R.id.lly_topic_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TopicHomeBasicInfoModel entity = getItems().get(position);

		// This list is not grouped, so the section header of the shared layout is hidden on every
		// row.
		holder.topic_top_lly.setVisibility(View.GONE);

		String name = entity.getName();
		// With name "Travel tips" and input "tips", the name is passed to TextUtilTools.highLight;
		// because "".contains is true for any string, an empty input also takes the highlight
		// branch.
		if(!TextUtils.isEmpty(name) && name.contains(mTopicInput)){

			holder.matter_title.setText(TextUtilTools.highLight(name,mTopicInput));
		} else {
			holder.matter_title.setText(name);
		}

		ImageLoaderUtil.load(mContext, entity.getThumb(), 92, 67, holder.image_view_matter,R.drawable.default_topic_header,false);

		// Topics with an empty introduction show a fixed resource string instead, so recycled rows
		// never keep old text.
		if (!StringUtil.isEmpty(entity.getIntroduction())) {
			holder.matter_content.setText(entity.getIntroduction());
		} else {
			holder.matter_content.setText(R.string.search_topic_new_title);
		}

		holder.matter_number.setText(entity.getMsgCount() + "");
		holder.lly_topic_top.forceLayout();
		holder.matter_title.forceLayout();
		// Set on every bind so the captured entity matches what the row currently shows; nothing
		// happens when no listener has been set.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTopicSelect(entity);
				}
			}
		});

		return convertView;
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


	/**
	 * Callback that receives the tapped topic; both topic search adapters call it from their row
	 * click listeners.
	 */
	public interface OnTopicSelectListener {

		void onTopicSelect(TopicHomeBasicInfoModel topicModel);
	}
}
