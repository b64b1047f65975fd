/*
 * Shows the comments of one main message in a pinned-header list, backed by PagingBaseAdapter's
 * items list. getView inflates the comment layout once per recycled view, keeps its views in a
 * ViewHolder, and binds each comment through CommentDataUtil in its with-reply form, passing
 * mMainMsg. Row 0 and the pinned header both reach a PinHeaderListener as ViewHolders, so one
 * callback can fill either. onScroll keeps the PinnedHeaderListView's header in step, which in
 * turn drives getPinnedHeaderState and configurePinnedHeader. An empty list still produces one
 * row, which hides the comment body and shows the top message area.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.CommentView;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.utils.CommentDataUtil;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class MatterDetailsAdapter extends PagingBaseAdapter<ItemListEntity>
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private int mLocationPosition = -1;
	private final PinHeaderListener mListener;
	private GroupingSectionIndexer mIndexer;
	private Context mContext;
	private ItemListEntity mMainMsg;
	private int mCount = 0;// 写一个count保存最终的View数量

	/**
	 * The holder's liveGroupTop and messageTop are the views to fill: those of row 0 from getView,
	 * or the pinned header view from configurePinnedHeader.
	 */
	public interface PinHeaderListener {
		void onSetPinHeader(ViewHolder holder);
	}

	public MatterDetailsAdapter(Context context, GroupingSectionIndexer indexer,
			ItemListEntity mainMsg, PinHeaderListener listener) {
		mContext = context;
		mIndexer = indexer;
		mListener = listener;
		mMainMsg = mainMsg;
	}

	/**
	 * 统计最终View的数量count，列表为空时也返回1
	 */
	@Override
	public int getCount() {
		mCount = getItems().size();
		// An empty list still counts as one row so getView can draw the placeholder state; mCount
		// keeps the real size.
		if (mCount == 0) {
			return 1;
		}
		return mCount;
	}

	/**
	 * Nothing is notified here; the new main message reaches rows when they are next bound.
	 */
	public void setMainMsg(ItemListEntity mainMsg) {
		mMainMsg = mainMsg;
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
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.matter_details_comment_item, parent, false);
			holder.matterCommentName = (TextView) convertView
					.findViewById(R.id.matter_comment_name);
			holder.matterCommentV = (TextView) convertView
					.findViewById(R.id.matter_comment_v);
			holder.matterCommentTime = (TextView) convertView
					.findViewById(R.id.matter_comment_time);
			holder.matterCommentPhone = (TextView) convertView
					.findViewById(R.id.matter_comment_phone);
			holder.matterCommentHead = (ImageView) convertView
					.findViewById(R.id.matter_comment_head);
			holder.ivMatterCommentLevel = (ImageView) convertView
					.findViewById(R.id.iv_matter_comment_level);
			holder.matterDetailsContent = (EmojiconTextView) convertView
					.findViewById(R.id.matter_details_comment_message);
			holder.matterDetailsContent1 = (TextViewFixTouch) convertView
					.findViewById(R.id.matter_details_comment_message1);
			holder.commentMessageIv = (ImageView) convertView
					.findViewById(R.id.iv_matter_details_comment_message);

			holder.messageTop = convertView.findViewById(R.id.message_top);
			holder.liveGroupTop = convertView.findViewById(R.id.md_cell_group_item);
			holder.celldivider = convertView.findViewById(R.id.md_cell_divider);
			holder.mdContainerLlyt = convertView.findViewById(R.id.md_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 lets the listener show its header areas; other rows hide both, so only the first
		// row shows them inline.
		if (position == 0) {
			if (mListener != null) {
				mListener.onSetPinHeader(holder);

			}

		} else {
			holder.messageTop.setVisibility(View.GONE);
			holder.liveGroupTop.setVisibility(View.GONE);
		}

		// This is the placeholder state for the single row getCount reports when the list is
		// empty: comment body, divider and group header are hidden, and the top message is shown.
		if (getItems() == null || getItems().size() == 0) {
			holder.liveGroupTop.setVisibility(View.GONE);
			holder.celldivider.setVisibility(View.GONE);
			holder.mdContainerLlyt.setVisibility(View.GONE);
			holder.messageTop.setVisibility(View.VISIBLE);
		} else {
			holder.mdContainerLlyt.setVisibility(View.VISIBLE);
			holder.celldivider.setVisibility(View.VISIBLE);
			CommentDataUtil.getInstance().bindCommentView(holder,
					getItems().get(position), CommentDataUtil.COMMENT_TYPE_HAVE_REPLY,mMainMsg, mContext);
			
		}

		return convertView;
	}

	public static class ViewHolder extends CommentView {
		public View liveGroupTop;
		public View celldivider;
		public View mdContainerLlyt;
		public View messageTop;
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
		// Returns 2 when this row is the last one before the next section starts, letting the next
		// header push it up; for example, with the next section at 8, position 7 gives 2 and
		// position 6 gives 1.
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
		if (mListener != null) {
			// A fresh holder points both header fields at the pinned view, so listener code
			// written for row 0 works on it unchanged.
			ViewHolder holder = new ViewHolder();

			holder.liveGroupTop = header;
			holder.messageTop = header;
			mListener.onSetPinHeader(holder);

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Each scroll passes the first visible position to the list so it can recompute the pinned
		// header.
		if (view instanceof PinnedHeaderListView)
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	@Override
	public void addMoreItems(List<ItemListEntity> moreItems) {
		mIndexer.setCount(this.getCount());
		super.addMoreItems(moreItems);
	}

	@Override
	public List<ItemListEntity> getItems() {
		// Returns the base class's items field directly, so callers work on the adapter's own
		// list.
		return items;
	}
}
