package com.dorvenor.sheep.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.BaseTitleBar;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list fragment: an optional title bar and top layout above a pull-to-refresh
 * RecyclerView. Pages are numbered from 1. Once the view exists, initViewData sets up the adapter
 * and then page 1 is requested; it is requested again on every refresh, and the next page when
 * the list is scrolled to its end and the last page was full.
 * <p>
 * doRequest loads page mPage and, when done, calls checkAdapterLoadMoreStatus (on success; page 1
 * empties the list there), adds the rows to mDatas, notifies mAdapter and always calls
 * closeRefreshing. Views that use the fragment as click listener reach onNoDoubleClick, at most
 * once a second.
 */
public abstract class BaseListFragment<A extends BaseQuickAdapter<T, ?>, T> extends Fragment
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 12;

    protected RecyclerView mRecyclerView;
    protected PullRefreshLayout mRecyclerRefreshLayout;
    protected A mAdapter;
    protected final List<T> mDatas = new ArrayList<>();
    protected int mPage = FIRST_PAGE;
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by subclasses when their data should be loaded again; the base does not read it.
     */
    protected boolean isReLoadData;

    private FrameLayout mTopLayout;
    /**
     * True when the last page loaded was full, so another may follow.
     */
    private boolean mHasMore;
    /**
     * True from a request until closeRefreshing, so scrolling does not start a second one.
     */
    private boolean mLoading;
    private final NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            BaseListFragment.this.onNoDoubleClick(v);
        }
    };

    protected abstract boolean isShowTitleBar();

    protected abstract A getAdapter();

    protected abstract void doRequest();

    public abstract void onNoDoubleClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isShowTitleBar()) {
            BaseTitleBar titleBar = new BaseTitleBar(context);
            titleBar.setCenterTitle(String.valueOf(requireActivity().getTitle()));
            root.addView(titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mTopLayout = new FrameLayout(context);
        mTopLayout.setVisibility(View.GONE);
        root.addView(mTopLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerRefreshLayout = new PullRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mRecyclerRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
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
        initViewData();
        onRefresh();
    }

    /**
     * Creates the adapter from getAdapter() and attaches it to the list. Subclasses that add views
     * call super first, after which mAdapter is set.
     */
    protected void initViewData() {
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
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
        mRecyclerRefreshLayout.setRefreshing(true);
        mLoading = true;
        doRequest();
    }

    /**
     * Ends the current request and hides the refresh indicator.
     */
    protected void closeRefreshing() {
        mLoading = false;
        mRecyclerRefreshLayout.setRefreshing(false);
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

    /**
     * Items are handled by subclasses; position indexes mDatas.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onClick(View v) {
        mNoDoubleClickListener.onClick(v);
    }

    /**
     * Opens the keyboard for the view that has focus.
     */
    protected void showSoftInput() {
        View focus = requireActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Starts the activity with the new screen sliding in from the right.
     */
    public void startAnimationActivity(Intent intent) {
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * Finishes the host activity with it sliding out to the right.
     */
    public void finishAnimationActivity() {
        requireActivity().finish();
        requireActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }
}
