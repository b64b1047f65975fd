/*
 * Wraps another PagingBaseAdapter and, when an EmptyListener reports the wrapped adapter as empty,
 * appends one extra row that shows a loading spinner or an empty hint. Every other position, view
 * type and pinned-header call goes straight to the wrapped adapter. Item changes and notifications
 * are also forwarded to it, so both adapters stay in step. Without a listener, no row is added and
 * the wrapper acts as a pass-through.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterCommonEmptyAdapter<T extends PagingBaseAdapter> extends
		PagingBaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter {
	/** 空白view的最小高度(dp) */
	public final static int MIN_EMPTY_HEIGHT_IN_DP = 44;
	private EmptyListener mListener;
	/**
	 * Floor for the empty row height: 44dp converted to pixels.
	 */
	private int mMinHeightInPx;
	T mInternalAdapter;
	private Context mContext;
	private String mEmptyHint;
	/**
	 * Background resource for the empty row; 0 means none was set, and white is used instead.
	 */
	private int mColorRes;
	private boolean mIsLoading;

	public MatterCommonEmptyAdapter(Context context, T adapter,
			String emptyString) {
		this.mContext = context;
		this.mInternalAdapter = adapter;
		this.mEmptyHint = emptyString;
		mMinHeightInPx = ScreenUtil.getPxByDp(MIN_EMPTY_HEIGHT_IN_DP, context);
		
	}

	public void setEmptyListener(EmptyListener listener) {
		this.mListener = listener;
	}

	private boolean needShowEmpty() {
		if (mListener != null)
			return mListener.isEmpty(mInternalAdapter);
		else
			return false;
	}

	@Override
	public int getCount() {
		// The extra row sits after the inner rows; for example, 3 inner rows give a count of 4
		// with the empty row at index 3.
		return needShowEmpty() ? (mInternalAdapter.getCount() + 1)
				: mInternalAdapter.getCount();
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
		return mInternalAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mInternalAdapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The empty row is rebuilt on each call rather than recycled; inflating it against parent
		// gives it layout params whose height can be set below.
		if (needShowEmpty() && position == (getCount()) - 1) {
			ViewHolder holder = new ViewHolder();
			holder.layout = (LayoutInflater.from(mContext).inflate(
					R.layout.view_listview_empty, parent, false));
			if (mColorRes!=0) {				
				holder.layout.setBackgroundResource(mColorRes);
			} else {
				holder.layout.setBackgroundResource(R.color.white);
			}
			holder.emptyView = (TextView) holder.layout.findViewById(R.id.empty_text);
			holder.loadingView = (ProgressBar) holder.layout
					.findViewById(R.id.loading_text);
			if (mListener != null) {
				int height = mListener.getEmptyHeight();
				// A listener height under the floor is raised to it; for example, 20px against a
				// 132px floor at density 3 becomes 132px.
				if (height < mMinHeightInPx) {
					height = mMinHeightInPx;
				}
				holder.layout.getLayoutParams().height = height;
			}
			// If the inner adapter has items, the row stays in the layout as an invisible spacer
			// with both children gone; otherwise it shows the spinner while loading, or the hint.
			if (mInternalAdapter.getItems() != null
					&& mInternalAdapter.getItems().size() != 0) {
				holder.layout.setVisibility(View.INVISIBLE);
				holder.emptyView.setVisibility(View.GONE);
				holder.loadingView.setVisibility(View.GONE);
			} else {
				holder.layout.setVisibility(View.VISIBLE);
				if (mIsLoading) {
					holder.emptyView.setVisibility(View.GONE);
					holder.loadingView.setVisibility(View.VISIBLE);
				} else {
					holder.emptyView.setVisibility(View.VISIBLE);
					holder.loadingView.setVisibility(View.GONE);
					// A blank hint falls back to the string resource and is stored, so later calls
					// reuse it.
					if (StringUtil.isEmpty(mEmptyHint))
						mEmptyHint = mContext.getString(R.string.empty);
					holder.emptyView.setText(mEmptyHint);
				}
			}
			return holder.layout;
		}
		return mInternalAdapter.getView(position, convertView, parent);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (mInternalAdapter instanceof PinnedHeaderListView.PinnedHeaderAdapter) {
			return ((PinnedHeaderListView.PinnedHeaderAdapter) mInternalAdapter)
					.getPinnedHeaderState(position);
		}
		// 不显示
		return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		if (mInternalAdapter instanceof PinnedHeaderListView.PinnedHeaderAdapter) {
			((PinnedHeaderListView.PinnedHeaderAdapter) mInternalAdapter)
					.configurePinnedHeader(header, position, alpha);
		}
	}

	private static class ViewHolder {
		public View layout;
		public TextView emptyView;
		public ProgressBar loadingView;
	}

	/**
	 * Changing the flag redraws the list, so the empty row swaps between spinner and hint.
	 */
	public void setIsLoading(boolean isLoading) {
		this.mIsLoading = isLoading;
		notifyDataSetChanged();
	}

	@Override
	public void addMoreItems(List moreItems) {
		
		mInternalAdapter.addMoreItems(moreItems);
		notifyDataSetChanged();
	}

	@Override
	public void removeAllItems() {
		mInternalAdapter.removeAllItems();
		notifyDataSetChanged();
	}

	public static interface EmptyListener<T> {
		boolean isEmpty(T adapter);

		int getEmptyHeight();
	}

	public T getInternalAdapter() {
		return mInternalAdapter;
	}

	@Override
	public void notifyDataSetChanged() {
		// Both adapters are notified, so the inner one refreshes its own state as well.
		super.notifyDataSetChanged();
		mInternalAdapter.notifyDataSetChanged();
	}

	public void setEmptyBackgroundRes(int colorRes) {
		mColorRes=colorRes;
	}

}
