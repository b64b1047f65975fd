/*
 * Lists followed users or fans in sections from a GroupingSectionIndexer with a pinned section
 * header, and adds a follow button to each row when built with isSilkNoodles true. The button's
 * colour, icon and label show whether the row's user is followed, followed and a fan, or neither,
 * and the button is hidden on the logged-in user's own row. A tap goes through the listener set in
 * updateView to postFollowData, which sends a follow or unfollow request. On response it flips the
 * user's follow flag and redraws, so getView picks the new button style. The pinned header code
 * takes positions as given, with no offset.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private List<UserInfo> mList;
	/**
	 * Section layout for mList; it must index the same rows, since getView and the header methods
	 * look up positions in it.
	 */
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * 当前第一个可见的item位置
	 */
	private int mLocationPosition = -1;
	/**
	 * Turns the follow button on; when false, every row hides it.
	 */
	private boolean mIsSilkNoodles;

	public AttentionListAdapter(List<UserInfo> list,
								GroupingSectionIndexer indexer, Context context, boolean isSilkNoodles) {
		mList = list;
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mIsSilkNoodles = isSilkNoodles;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.attention_list_item, null);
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
			holder.attention_add = (TextView) convertView.findViewById(R.id.attention_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserInfo attention = mList.get(position);

		if (mIsSilkNoodles) {

			holder.attention_add.setVisibility(View.VISIBLE);
			// Mutual follow is tested first, since a user who is both followed and a fan would
			// otherwise get the plain followed style.
			if (attention.isFollow() && attention.isFans()) {
				updateView(holder.attention_add, attention, "#ed242c", mContext.getResources().getDrawable(R.drawable.attention_add_yes), mContext.getString(R.string.attention_list_title_other));
			} else if (attention.isFollow()) {
				updateView(holder.attention_add, attention, "#646464", mContext.getResources().getDrawable(R.drawable.attention_add_ok), mContext.getString(R.string.attention_list_title_ok));
			} else {
				updateView(holder.attention_add, attention, "#ff8a00", mContext.getResources().getDrawable(R.drawable.attention_add), mContext.getString(R.string.attention_list_title));
			}
			LoginUser user = DataUtil.getUser();
			// Hides the button on the logged-in user's own row by comparing user ids; with no
			// stored user it stays shown.
			holder.attention_add.setVisibility(user != null && user.getUserID() == attention.getUserID() ? View.GONE : View.VISIBLE);
		} else {
			holder.attention_add.setVisibility(View.GONE);
		}

		if (DataUtil.getUser() != null && DataUtil.getUser().getUserID() == attention.getUserID()) {
			holder.attention_add.setVisibility(View.GONE);
		}
        ImageLoaderUtil.load(mContext, attention.getAvatar(), 40, 40, holder.attention_head, R.drawable.default_header, true);

		// Only the first row of each section shows the group title; the other rows show a divider
		// line.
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

		holder.attention_name.setText(attention.getUserName()!=null ? attention.getUserName() : "" );
		String userTitle = "";
		if(attention.getUserTitle()!=null){
			userTitle = "(" + attention.getUserTitle() + ")";
		}
		holder.attention_tag.setText(userTitle);
		return convertView;
	}

	/**
	 * Styles the given button with a top icon, a label and a colour parsed from a hex string, and
	 * replaces its click listener with one bound to this row's user, so a recycled button never
	 * acts on an earlier row's user.
	 */
	public void updateView(TextView key, final UserInfo userInfo, String color, final Drawable drawable, final String title) {
		key.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		key.setText(title);
		key.setTextColor(Color.parseColor(color));
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no user logged in, this opens the login screen; with a user but no
				// nickname, it shows the set-name dialog; otherwise it unfollows a followed user
				// (flag 0) and follows anyone else (flag 1).
				if (DataUtil.getUser() != null) {
					if (!StringUtil.isEmpty(DataUtil.getUser().getNickName())) {
						if (userInfo.isFollow()) {
							postFollowData(0, userInfo.getUserID(), userInfo.getUserName(), userInfo);
						} else {
							postFollowData(1, userInfo.getUserID(), userInfo.getUserName(), userInfo);
						}

					} else {
						DialogHelper.showSettingUserNameDialog(mContext, null);
					}
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * followFlag 1 means follow and 0 means unfollow, as onResponse reads it; the user id and name
	 * go into the request body.
	 */
	public void postFollowData(final int followFlag, final int userId, String fansName, final UserInfo attention) {
		// Checks login on its own because the method is public; a logged-out call opens the login
		// screen and sends nothing.
		if (!isLogin()) {
			return;
		}

		WBMsgRequest wbMsgRequest = new WBMsgRequest();
		wbMsgRequest.setFollowFlag(followFlag);
		wbMsgRequest.setFollowUserID(userId);
		wbMsgRequest.setFollowUserName(fansName);
		new WrappedRequest.Builder<Object>(mContext, new TypeReference<BaseModel<Object>>() {
		}, HttpConfig.WEIBO_USER_FOLLOW)
				.setRequestInfo(wbMsgRequest)
				.setListener(new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> weiboMsgRequestBaseModel) {

						// Records an analytics event and shows a toast matching the action, then
						// updates the local follow flag so the row reflects the change without
						// reloading the list.
						if (followFlag == 1) {
							UmengUtils.event(mContext, "weibo_fans_follow");
							ToastUtil.show(mContext, mContext.getString(R.string.personal_home_add_follow_successful));
							attention.setFollow(true);
						} else {
							UmengUtils.event(mContext, "weibo_fans_unfollow");
							ToastUtil.show(mContext, mContext.getString(R.string.personal_home_cancel_follow_successful));
							attention.setFollow(false);
						}
						// The redraw makes getView choose the button style from the updated flag.
						notifyDataSetChanged();
					}

				}).execute();
	}

	/**
	 * Returns false and opens the login screen when no user is stored; postFollowData stops on
	 * false.
	 */
	private boolean isLogin() {
		if (DataUtil.getUser() == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			return false;
		}
		return true;
	}

	public class ViewHolder {
		/** 分组label */
		public TextView group_title;
		public TextView attention_name;// 昵称
		private TextView attention_add;// 加关注
		private TextView attention_tag;// 标签
		private ImageView attention_head;// 头像
		private View line_horizontal;
		private LinearLayout attention_top_lly;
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
		// Unlike the contacts list, positions here are used without a one-row shift.
		int realPosition = position;
		if (realPosition < 0 || (mLocationPosition != -1 && mLocationPosition != realPosition)) {
			return 0; // header gone
		} else {
			mLocationPosition = -1;
			int section = mIndexer.getSectionForPosition(realPosition);
			int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			// Returns 2 on the last row of a section: e.g. if section 1 starts at row 8, row 7
			// pushes the header up while row 6 returns 1.
			if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
				return 2; // header pushed up
			}
			return 1; // header visible
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position;
		int sectionNumber = mIndexer.getSectionForPosition(realPosition);
		String title = (String) mIndexer.getSections()[sectionNumber];
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}
}
