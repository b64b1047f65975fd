/*
 * Feeds a pinned-header list from one of two ItemListEntity lists, live entries or comments,
 * chosen by mType. setItemType switches the list, and every row then takes that one view type.
 * Callers append pages through addLiveMore or addCommentMore, which also resize the
 * GroupingSectionIndexer, and notifyDataSetChanged copies the active list into the paging base's
 * items. getView inflates the layout for the current type, caches its views in a ViewHolder and
 * calls bindData, which hands live rows to MatterLivesUtils and comment rows to CommentDataUtil.
 * While scrolling, onScroll asks the PinnedHeaderListView to reconfigure its header, and that view
 * calls back getPinnedHeaderState and configurePinnedHeader.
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
import com.zalmetix.app.base.BaseViewHolder;
import com.zalmetix.app.base.CommentView;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.utils.CommentDataUtil;
import com.zalmetix.app.utils.MatterLivesUtils;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailAdapter extends PagingBaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater;
	private int mLocationPosition = -1;
	private PinHeaderListener mListener;
	/**
	 * Maps row positions to sections for getPinnedHeaderState; its count is set to the size of
	 * whichever list was last appended to.
	 */
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	public final static int ITEM_TYPE_LIVE = 0;
	public final static int ITEM_TYPE_COMMENTS = 1;
	/**
	 * These two lists back the two modes; getLives and getComments return these same list objects,
	 * so changes made by callers show up here.
	 */
	private List<ItemListEntity> mLives = new ArrayList<>();
	private List<ItemListEntity> mComments = new ArrayList<>();
	private int mType = ITEM_TYPE_LIVE;
	private int mCount = 0;// 写一个count保存最终的View数量
	private ItemListEntity mMainMsg;

	/**
	 * Receives the view to use as the group header: the first row's header from bindData, or the
	 * pinned header from configurePinnedHeader.
	 */
	public interface PinHeaderListener {
		void onSetPinHeader(View header);
	}

	public LiveDetailAdapter(Context context, GroupingSectionIndexer indexer,
			ItemListEntity mainMsg, PinHeaderListener listener) {
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListener = listener;
		this.mMainMsg = mainMsg;
		// Live images get the screen width less 75dp converted to pixels, for example 1080px minus
		// 225px at a density of 3 gives 855px; the value goes to the shared MatterLivesUtils
		// instance.
		int matterImageScreenWidth = ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(75, context);
		MatterLivesUtils.getInstance().initValue(context,
				matterImageScreenWidth);
	}

	/**
	 * Switching type changes both the row count and the single view type of every row, and the
	 * notify call refills getItems from the newly active list.
	 */
	public void setItemType(int type) {
		this.mType = type;
		notifyDataSetChanged();
	}

	public void setMainMsg(ItemListEntity mainMsg) {
		this.mMainMsg = mainMsg;
		notifyDataSetChanged();
	}

	/**
	 * mCount is set only inside getCount, so this is the real size of the active list as of the
	 * last getCount call: 0 for an empty list, where getCount reports 1.
	 */
	public int getRealCount() {
		return mCount;
	}

	/**
	 * 统计最终View的数量count，列表为空时也返回1
	 */
	@Override
	public int getCount() {
		switch (mType) {
		case ITEM_TYPE_LIVE:
			mCount = mLives.size();
			break;
		case ITEM_TYPE_COMMENTS:
			mCount = mComments.size();
			break;
		default:
			mCount = mLives.size();
			break;
		}

		// An empty list still yields one row so bindData can draw a blank cell that carries the
		// group header; that row never indexes into the list.
		if (mCount==0)
			return 1;

		return mCount;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports the current mode as its type, so ListView only recycles views inflated
		// for that mode, and the ViewHolder cast in getView finds the fields that mode's layout
		// filled.
		return mType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		// A view with no tag was not built here, so a fresh layout is inflated and tagged with its
		// holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			switch (type) {
			case ITEM_TYPE_LIVE:
			default:
				convertView = mInflater.inflate(
						R.layout.view_live_detail_cell, parent, false);
				holder.groupHeader = convertView
						.findViewById(R.id.ld_cell_group_item);
				holder.content = convertView.findViewById(R.id.ld_cell_content);
				holder.commonContent = (LinearLayout) convertView
						.findViewById(R.id.ld_cell_content_layout);
				break;
			case ITEM_TYPE_COMMENTS:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.matter_details_comment_item, parent, false);
				holder.matterLayout = convertView.findViewById(R.id.md_container);
				holder.matterCommentName = (TextView) convertView
						.findViewById(R.id.matter_comment_name);
				holder.matterCommentV = (TextView) convertView
						.findViewById(R.id.matter_comment_v);
				holder.matterCommentPhone = (TextView) convertView
						.findViewById(R.id.matter_comment_phone);
				holder.matterCommentTime = (TextView) convertView
						.findViewById(R.id.matter_comment_time);
				holder.matterDetailsContent = (EmojiconTextView) convertView
						.findViewById(R.id.matter_details_comment_message);
				holder.matterDetailsContent1 = (TextViewFixTouch) convertView
						.findViewById(R.id.matter_details_comment_message1);
				holder.matterCommentHead = (ImageView) convertView
						.findViewById(R.id.matter_comment_head);
				holder.ivMatterCommentLevel = (ImageView) convertView
						.findViewById(R.id.iv_matter_comment_level);
				holder.commentMessageIv = (ImageView) convertView
						.findViewById(R.id.iv_matter_details_comment_message);
				holder.messageTop = convertView.findViewById(R.id.message_top);
				// The top message area of the comment layout is hidden for every comment row built
				// here.
				holder.messageTop.setVisibility(View.GONE);
				holder.groupHeader = convertView
						.findViewById(R.id.md_cell_group_item);
				holder.messageDivider = convertView
						.findViewById(R.id.md_cell_divider);

				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindData(holder, type, position);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// The paging base's items are cleared and refilled from the active list on every notify,
		// so getItems mirrors mLives or mComments as of the last call.
		this.getItems().clear();

		switch (mType) {
		case ITEM_TYPE_LIVE:
			getItems().addAll(mLives);
			break;
		case ITEM_TYPE_COMMENTS:
			getItems().addAll(mComments);
			break;
		default:
			getItems().addAll(mComments);
			break;
		}

	}

	/**
	 * 填充数据
	 */
	private void bindData(ViewHolder holder, int type, int position) {
		// Row 0 lends its group header view to the listener, which may show and fill it; later
		// rows hide that header so only the first row draws it inline.
		if (position == 0) {
			if (mListener != null) {
				mListener.onSetPinHeader(holder.groupHeader);
			}
		} else {
			holder.groupHeader.setVisibility(View.GONE);
		}

		switch (type) {
		case ITEM_TYPE_LIVE:
			// With an empty list, the single placeholder row from getCount hides its content
			// instead of indexing the list.
			if (mLives == null || mLives.size() == 0) {
				holder.commonContent.setVisibility(View.GONE);
			} else {
				holder.commonContent.setVisibility(View.VISIBLE);
				ItemListEntity entity = mLives.get(position);

				// A throwaway BaseViewHolder wraps this row's views so the shared MatterLivesUtils
				// template code can fill them for the entity.
				BaseViewHolder baseViewHolder = new BaseViewHolder();
				baseViewHolder.matterCommonCellView = holder.content;
				baseViewHolder.matterMessContentLayout = holder.commonContent;
				MatterLivesUtils.getInstance().getTemplate(baseViewHolder,
						entity, mContext, true);
			}

			break;
		case ITEM_TYPE_COMMENTS:
			if (mComments == null || mComments.size() == 0) {
				holder.matterLayout.setVisibility(View.GONE);
				holder.messageDivider.setVisibility(View.GONE);
			} else {
				holder.matterLayout.setVisibility(View.VISIBLE);
				holder.messageDivider.setVisibility(View.VISIBLE);
				// Comments are bound in the with-reply form, with mMainMsg passed along as well.
				CommentDataUtil
				.getInstance()
				.bindCommentView(holder, mComments.get(position),
						CommentDataUtil.COMMENT_TYPE_HAVE_REPLY,
						mMainMsg, mContext);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Extends CommentView, whose comment fields are filled only in comments mode; live mode fills
	 * groupHeader, content and commonContent.
	 */
	public static class ViewHolder extends CommentView {
		public View groupHeader;
		public View content;
		public LinearLayout commonContent;
		public View bottomPadding;
		public View divider;
		public View messageDivider;
		public View messageTop;
		public View matterLayout;
	}

	/**
	 * 0: 不显示, 1: 显示, 2: 被下一组顶上去
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// 先确定是不是第一个
		if (position <= 0) {
			return 0;
		}
		// 第二步，决定是不是需要不显示
		if (mLocationPosition != -1 && mLocationPosition == position) {
			return 0;
		}
		mLocationPosition = -1;
		int realPosition = position;
		// Returns 2 for the last row of a section, so the next header can push this one up, and 1
		// otherwise; for example, with sections starting at 0 and 5, position 4 is in section 0,
		// the next start is 5, and 4 == 5 - 1 gives 2.
		int section = mIndexer.getSectionForPosition(realPosition);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		// 最后一个item的临界值
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The pinned header goes to the same listener that fills the first row's header, so both
		// are filled alike.
		if (mListener != null) {
			mListener.onSetPinHeader(header);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Each scroll passes the first visible position to the list so it can recompute the pinned
		// header; other AbsListView types are ignored.
		if (view instanceof PinnedHeaderListView)
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);

	}

	/**
	 * Appends a page and resizes the indexer to the live list; getItems shows the new entries only
	 * after notifyDataSetChanged runs.
	 */
	public void addLiveMore(List<ItemListEntity> moreLive) {
		mLives.addAll(moreLive);
		mIndexer.setCount(mLives.size());
	}

	/**
	 * Same as addLiveMore for the comment list and comment mode.
	 */
	public void addCommentMore(List<ItemListEntity> moreComments) {
		mComments.addAll(moreComments);
		mIndexer.setCount(mComments.size());
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<ItemListEntity> getLives() {
		return mLives;
	}

	public List<ItemListEntity> getComments() {
		return mComments;
	}

}
