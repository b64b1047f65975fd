/*
 * Lists contacts in sections taken from a GroupingSectionIndexer, with a pinned section header and
 * a checkbox on each row for picking several contacts. Picks are tracked twice, by list position:
 * isSelected holds a true or false flag for every row, and mCheckedMap holds the user name of each
 * picked row. The size of the checked map, together with the count of users already chosen, caps
 * picks at ten. onScroll passes the first visible row to the list view, which then asks
 * getPinnedHeaderState and configurePinnedHeader how to draw the header. updateData only swaps the
 * indexer and leaves both pick maps as they are.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

/**
 * 添加联系人适配器
 */
public class AttentionContactsAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
		AbsListView.OnScrollListener {

	private List<UserInfo> mList;
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * While this stays -1, getPinnedHeaderState judges by position alone.
	 */
	private int mLocationPosition = -1; // 当前第一个可见的item位置
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>(); // 多选选定的条目
	/**
	 * Row position to the picked contact's user name; its size is the number of current picks.
	 */
	public HashMap<Integer, String> mCheckedMap;
	/**
	 * Users already chosen before this list opened; they count toward the cap of ten.
	 */
	private int mAlreadyAtUserCount;

	public AttentionContactsAdapter(List<UserInfo> list,
			GroupingSectionIndexer indexer, Context context,int alreadyAtUserCount) {
		mList = list;
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mCheckedMap = new HashMap<>();
		mAlreadyAtUserCount = alreadyAtUserCount;
	}

	public void updateData(GroupingSectionIndexer indexer) {
		mIndexer = indexer;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contacts_list_item, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.attention_name = (TextView) convertView
					.findViewById(R.id.attention_name);
			holder.attention_head = (ImageView) convertView
					.findViewById(R.id.attention_head);
			holder.line_horizontal = convertView
					.findViewById(R.id.line_horizontal);
			holder.attention_top_lly = (LinearLayout) convertView
					.findViewById(R.id.attention_top_lly);
			holder.attention_tag = (TextView) convertView
					.findViewById(R.id.attention_tag);

			holder.lly_close_man = (LinearLayout) convertView.findViewById(R.id.lly_close_man);
			holder.close_check = (CheckBox) convertView.findViewById(R.id.close_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserInfo attention = mList.get(position);

		String url = attention.getAvatar();
		ImageLoaderUtil.load(mContext, url, 40, 40, holder.attention_head, R.drawable.default_header, true);

		// A row starts its section only if the indexer's first position for that section is this
		// row; e.g. with sections starting at 0 and 5, row 5 shows the title and row 6 shows the
		// divider line instead.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			holder.attention_top_lly.setVisibility(View.VISIBLE);
			holder.group_title.setVisibility(View.VISIBLE);
			String title = (String) mIndexer.getSections()[section];
			holder.group_title.setText(title);
			holder.line_horizontal.setVisibility(View.GONE);
		} else {
			holder.attention_top_lly.setVisibility(View.GONE); // 隐藏分组标题
			holder.group_title.setVisibility(View.GONE);
			holder.line_horizontal.setVisibility(View.VISIBLE);
		}

		// Fills false for every row on the first draw, so later lookups find a flag for each
		// position.
		if (isSelected.size() == 0)
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}

		holder.lly_close_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// Room left is ten minus current picks minus users already chosen; e.g. with 3
					// already chosen and 7 picked it is zero, so tapping an unchecked row only
					// shows the limit toast while a checked row can still be cleared.
					if (10 -  mCheckedMap.size()- mAlreadyAtUserCount != 0) {
						if (holder.close_check.isChecked()) {
							isSelected.put(position, false);
							mCheckedMap.remove(position);
							holder.close_check.setChecked(false);
						} else {
							isSelected.put(position, true);
							mCheckedMap.put(position,attention.getUserName());
							holder.close_check.setChecked(true);
						}
					} else {
						if (holder.close_check.isChecked()) {
							isSelected.put(position, false);
							mCheckedMap.remove(position);
							holder.close_check.setChecked(false);
						} else {
							ToastUtil.show(mContext,mContext.getString(R.string.contacts_max_at));
						}
					}
			}
		});
		// Restores the checkbox from isSelected, since a recycled row view would otherwise keep
		// the previous row's tick.
		if (isSelected.size() > 0) {
			holder.close_check.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		}
		holder.attention_name.setText(attention.getUserName()!=null?attention.getUserName():"");
		String userTitle = "";
		if(attention.getUserTitle()!=null){
			userTitle = "(" + attention.getUserTitle() + ")";
		}
		holder.attention_tag.setText(userTitle);
		return convertView;
	}

	public static class ViewHolder {
		/** 分组label */
		public TextView group_title;
		public TextView attention_name;// 昵称
		private TextView attention_tag;// 标签
		private ImageView attention_head;// 头像
		private View line_horizontal;
		private LinearLayout attention_top_lly;

		private LinearLayout lly_close_man;
		private CheckBox close_check;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// The pinned header code works one row behind the passed position; configurePinnedHeader
		// applies the same shift.
		int realPosition = position - 1;
		if (realPosition < 0 || (mLocationPosition != -1 && mLocationPosition != realPosition)) {
			return 0; // header gone
		} else {
			mLocationPosition = -1;
			int section = mIndexer.getSectionForPosition(realPosition);
			int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			// If the next section starts right after this row, this is the last row of its section
			// and the header gets pushed up; e.g. with the next section at 5, a real position of 4
			// returns 2.
			if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
				return 2; // header pushed up
			}
			return 1; // header visible
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position - 1;
		// The title comes from the section holding position minus one, matching
		// getPinnedHeaderState.
		int sectionNumber = mIndexer.getSectionForPosition(realPosition);
		String title = (String) mIndexer.getSections()[sectionNumber];
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}
}
