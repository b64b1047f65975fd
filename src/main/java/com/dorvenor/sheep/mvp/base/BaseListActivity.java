package com.dorvenor.sheep.mvp.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen: an optional top layout above a pull-to-refresh RecyclerView, and an empty
 * message shown when a load leaves the list empty. Pages are numbered from 1. The first page is
 * requested once the screen is set up, again on every refresh, and the next page when the list is
 * scrolled to its end and the last page was full.
 * <p>
 * doRequest loads page mPage and, when done, calls checkAdapterLoadMoreStatus (on success; page 1
 * empties the list there), adds the rows to mDatas, notifies mAdapter and always calls
 * closeRefreshing.
 */
public abstract class BaseListActivity<A extends BaseQuickAdapter<T, ?>, T> extends BaseBackMVCActivity
        implements BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 12;

    protected RecyclerView mRecyclerView;
    protected A mAdapter;
    protected final List<T> mDatas = new ArrayList<>();
    protected int mPage = FIRST_PAGE;

    private PullRefreshLayout mRefreshLayout;
    private FrameLayout mTopLayout;
    private TextView mEmptyView;
    /**
     * True when the last page loaded was full, so another may follow.
     */
    private boolean mHasMore;
    /**
     * True from a request until closeRefreshing, so scrolling does not start a second one.
     */
    private boolean mLoading;

    protected abstract A getAdapter();

    protected abstract void doRequest();

    @Override
    protected View onCreateContentView(ViewGroup parent) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        mTopLayout = new FrameLayout(this);
        mTopLayout.setVisibility(View.GONE);
        content.addView(mTopLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(this);
        mRefreshLayout = new PullRefreshLayout(this);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listFrame.addView(mRefreshLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(this);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        listFrame.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        content.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    /**
     * Not inflated: the list is built in code by onCreateContentView.
     */
    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initView() {
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called after every layout with no movement, so a page too short to scroll
                // loads the next one too.
                if (mHasMore && !mLoading && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    // Posted, so the request never changes the list in the middle of a layout.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            doRequest();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the first page once initView, initData and initViewData are done.
     */
    @Override
    protected void initViewSC() {
        super.initViewSC();
        onRefresh();
    }

    /**
     * Drops the rows shown and loads page 1 again.
     */
    @Override
    public void onRefresh() {
        mPage = FIRST_PAGE;
        mHasMore = false;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(true);
        mLoading = true;
        doRequest();
    }

    /**
     * Ends the current request: hides the refresh indicator and shows the empty message if no rows
     * are left.
     */
    protected void closeRefreshing() {
        mLoading = false;
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A page of size rows arrived. A full page (size of at least pageSize) means more may follow,
     * and nextPage becomes the page the next load asks for; a shorter one ends the paging. A first
     * page replaces the rows shown (a new query or tag starts again at page 1).
     */
    protected void checkAdapterLoadMoreStatus(int nextPage, int size, int pageSize) {
        if (mPage == FIRST_PAGE) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        mHasMore = size >= pageSize;
        if (mHasMore) {
            mPage = nextPage;
        }
    }

    /**
     * As the three-argument form, with pages of 12 rows.
     */
    protected void checkAdapterLoadMoreStatus(int nextPage, int size) {
        checkAdapterLoadMoreStatus(nextPage, size, PAGE_SIZE);
    }

    /**
     * For a load with no usable page, e.g. checkAdapterLoadMoreStatus(0): the page number stays
     * and paging ends.
     */
    protected void checkAdapterLoadMoreStatus(int size) {
        checkAdapterLoadMoreStatus(mPage, size);
    }

    /**
     * Puts a view above the list, replacing any view put there before, and shows or hides it.
     */
    protected void setShowTopLayout(View view, boolean isShow) {
        mTopLayout.removeAllViews();
        mTopLayout.addView(view);
        mTopLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void setEmptyMsg(String msg) {
        mEmptyView.setText(msg);
    }

    /**
     * An image shown above the empty message.
     */
    protected void setEmptyResource(int resId) {
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * Items are handled by subclasses; position indexes mDatas.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
