package com.zalmetix.lib.views.paginglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.WrapperListAdapter;

import com.zalmetix.lib.views.DropdownListView;

import java.util.List;

/**
 * DropdownListView that asks for the next page when the user scrolls to its end. While more
 * items are expected a loading footer shows; the Pagingable listener is called once per page and
 * onFinishLoading() reports the page and whether another one follows.
 */
public class PagingListView extends DropdownListView {

    private final FrameLayout mFooterView;
    private final ProgressBar mLoadingView;
    private boolean mIsLoading;
    private boolean mHasMoreItems;
    private Pagingable mPagingableListener;
    private OnScrollListener mOnScrollListener;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        mFooterView = new FrameLayout(context);
        mLoadingView = new ProgressBar(context);
        mLoadingView.setPadding(0, padding, 0, padding);
        mFooterView.addView(mLoadingView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addFooterView(mFooterView, null, false);
        updateFooter();

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The footer has come into view: ask for the next page once.
                if (!mIsLoading && mHasMoreItems && mPagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mIsLoading = true;
                    mPagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    /**
     * The list keeps its own scroll listener for paging; this one receives the same events.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnNewScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        mPagingableListener = pagingableListener;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        mHasMoreItems = hasMoreItems;
        updateFooter();
    }

    /**
     * Ends a page load. newItems, when not empty, are appended to the adapter if it is a
     * PagingBaseAdapter; callers that fill their adapter themselves pass null.
     */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        setIsLoading(false);
        if (newItems != null && newItems.size() > 0) {
            ListAdapter adapter = getAdapter();
            // Header and footer views, and subclasses, wrap the caller's adapter.
            while (adapter instanceof WrapperListAdapter) {
                adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof PagingBaseAdapter) {
                ((PagingBaseAdapter<Object>) adapter).addMoreItems((List<Object>) newItems);
            }
        }
    }

    private void updateFooter() {
        mLoadingView.setVisibility(mHasMoreItems ? VISIBLE : GONE);
    }

    public interface Pagingable {
        void onLoadMoreItems();
    }
}
