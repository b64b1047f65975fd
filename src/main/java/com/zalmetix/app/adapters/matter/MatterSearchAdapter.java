/*
 * Shows a paged list of users grouped into sections, each row with an avatar, a name and a
 * bracketed title, plus a pinned header that tracks the section at the top of the screen. A
 * GroupingSectionIndexer maps positions to sections and back. getView uses it to show a group
 * title only on the first row of each section. getPinnedHeaderState and configurePinnedHeader use
 * it to tell the PinnedHeaderListView how to draw its floating header. The adapter also listens
 * for scrolling and forwards the first visible position to that list, so it has to be registered
 * as the list's scroll listener.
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
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterSearchAdapter extends PagingBaseAdapter<EstateModel> implements
PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	private List<UserInfo> mList;
	private LayoutInflater mInflater;	
	/**
	 * Last position seen by getPinnedHeaderState. A value of -1 means none.
	 */
	private int mLocationPosition = -1;
	private String mGroupNmae = "";
	
	public MatterSearchAdapter(Context context, GroupingSectionIndexer indexer, List<UserInfo> list){
		mList = list;
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Swaps the indexer without calling notifyDataSetChanged, so the caller must trigger a redraw
	 * for section titles and headers to follow the new grouping.
	 */
	public void updateData(GroupingSectionIndexer indexer){
		mIndexer  = indexer;
	}
	@Override
	public int getCount() {
		// The count and the rows come from the items list held by PagingBaseAdapter, not from
		// mList.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.attention_list_item, null);
			holder = new ViewHolder();
			holder.attention_head = (ImageView) convertView.findViewById(R.id.attention_head);
			holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			holder.attention_name = (TextView) convertView.findViewById(R.id.attention_name);
			holder.attention_tag = (TextView) convertView.findViewById(R.id.attention_tag);
			holder.attention_top_lly = (LinearLayout) convertView.findViewById(R.id.attention_top_lly);
			holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			holder.line_horizontal =  convertView.findViewById(R.id.line_horizontal);
			holder.attention_add =  (TextView) convertView.findViewById(R.id.attention_add);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are cast to UserInfo, so items must hold UserInfo objects at runtime or the cast
		// throws.
		final UserInfo model = (UserInfo) getItem(position);
		holder.attention_name.setText(model.getUserName());
		// For example, a title of Editor is shown as (Editor).
		holder.attention_tag.setText("(" + model.getUserTitle()+")");
		holder.attention_add.setVisibility(View.VISIBLE);
		int section = mIndexer.getSectionForPosition(position);
		// A row starts a section when the indexer's first position for that section is this row.
		// For example, with sections starting at 0 and 5, row 5 shows the title block and hides
		// the divider line. Row 6 hides the title block and shows the line.
		if(mIndexer.getPositionForSection(section) == position){
			holder.attention_top_lly.setVisibility(View.VISIBLE);
			holder.group_title.setVisibility(View.VISIBLE);
			String title = (String)mIndexer.getSections()[section];
			holder.group_title.setText(title);
			holder.line_horizontal.setVisibility(View.GONE);
		}else {
			holder.attention_top_lly.setVisibility(View.GONE);
			holder.group_title.setVisibility(View.GONE);
			holder.line_horizontal.setVisibility(View.VISIBLE);
		}
		
		holder.attention_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty-string prefix turns a null title into the text "null" instead of
				// failing.
				ToastUtil.show(mContext,  ""+model.getUserTitle());
			}
		});
		ImageLoaderUtil.load(mContext, model.getAvatar(), 40, 40,holder.attention_head, true);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    // The header is reconfigured only when the list is a PinnedHeaderListView. Other lists are
	    // ignored.
	    if (view instanceof PinnedHeaderListView)
        {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
		
	}

	/**
	 * Returns 0 for a negative position, meaning no header. Returns 2 when the row is the last of
	 * its section, so its header is pushed up. Returns 1 otherwise.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
	    if (position >= 0)
        {
            // mLocationPosition starts at -1 and is only ever set back to -1, so this check passes
            // on every call.
            if (mLocationPosition == -1 || mLocationPosition != position)
            {
                mLocationPosition = -1;
                int section = mIndexer.getSectionForPosition(position);
                // For example, with sections starting at 0 and 5, position 4 is in section 0 and
                // the next section starts at 5. Since 4 equals 5 - 1, the state is 2, while
                // position 3 gives 1. If the indexer returns -1 for the next section, the push-up
                // case is skipped.
                int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

                // the last item of a section pushes its header up
                if (nextSectionPosition != -1
                        && position == nextSectionPosition - 1)
                {
                    return 2;
                }

                return 1;
            }
        }
        return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Sets the floating header's group_title to the section name of the given position. The
		// alpha argument is not used.
		int section = mIndexer.getSectionForPosition(position);
		String text = (String)mIndexer.getSections()[section];
		TextView title = (TextView) header.findViewById(R.id.group_title);
		title.setText(text);
	}
	
	
	public class ViewHolder{
		public TextView  group_title,attention_add;
		public TextView  attention_name;
		public TextView  attention_tag;
		public ImageView  attention_head;
		public LinearLayout attention_top_lly;
		public View line_horizontal;
	}

}
