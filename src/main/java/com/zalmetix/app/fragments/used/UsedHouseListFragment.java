/*
 * Shows a paged list of used-house search results with a filter bar, a row of hot-keyword chips,
 * and a top container that slides out of view while the user scrolls down the list. onCreateView
 * binds the views and copies the fragment arguments into the shared request object mFilter. It
 * also sets up the list header and the scroll listener. The first onResume calls requestData(1).
 * Each response appends to mItems, which the adapter also reads, and registers a loader for the
 * next page. The first page also builds the filter menu, and for show type 1 the hot keywords and
 * slide animators. Pull-to-refresh, retry and filter changes all restart at page 1.
 */
package com.zalmetix.app.fragments.used;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.adapters.used.UsedHouseListAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.used.UsedHouseEntity;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.model.used.UsedHouseListRequest;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.views.UsedFilterViews;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenu;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuCreator;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuItem;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedHouseListFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {
    /**
     * Request code for the login screen started by isLogin; onActivityResult only passes results
     * to the superclass.
     */
    private static final int REQUEST_CODE = 2000;
    /**
     * These argument keys also serve as intent extra keys when a hot keyword chip opens a new
     * list.
     */
    public static final String PARAM_USED_HOUSE_SHOW_TYPE = "PARAM_USED_HOUSE_SHOW_TYPE";
    public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public static final String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    @InjectView(R.id.pagingList)
    PagingListView mListView;
    @InjectView(R.id.filter)
    UsedFilterViews mFilterView;
    @InjectView(R.id.house_list_main_background)
    FrameLayout mMainBackground;
    @InjectView(R.id.top_container)
    RelativeLayout mTopContainer;
    @InjectView(R.id.filter_layout)
    LinearLayout mFilterLayout;
    @InjectView(R.id.flowLayout)
    FlowLayout mFlowLayout;
    private UsedHouseListAdapter mAdapter;
    private List<UsedHouseItemEntity> mItems;

    /**
     * Position of the first visible row at the previous change, used to tell scroll direction.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;
    /**
     * Cleared after the first onResume, so returning to the fragment does not reload the list.
     */
    private boolean isFirstRequest = true;
    /**
     * Both animators stay null until bindHotData runs, and the scroll handlers do nothing until
     * then.
     */
    private AnimatorSet mDownAnimatorSet;
    private AnimatorSet mUpAnimatorSet;
    private int mErpUserId;
    private Activity mActivity;
    /**
     * Request sent on every load; it accumulates query, project, keyword, filter selections and
     * page number.
     */
    public UsedHouseListRequest mFilter;
    /**
     * Placeholder list header whose height is set to the top container's height, so the first row
     * is not hidden behind the container.
     */
    private View mHeader;
    /**
     * Show type from the arguments, default 1; only type 1 keeps the header and shows the filter
     * layout and hot keywords.
     */
    private int type;
    /**
     * Stays true until bindHotData has run once, which keeps later pages from rebuilding the
     * chips.
     */
    private boolean isBindHotData=true;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_house, container, false);
        ButterKnife.inject(this, view);
        mActivity = getActivity();
        // Alpha 0 makes the dimming foreground invisible; the filter popover raises it while open.
        mMainBackground.getForeground().setAlpha(0);
        // mFilter must exist before getArgument writes into it, and getArgument must run before
        // bindList, which reads type.
        mFilter = new UsedHouseListRequest();
        // Stays hidden until the first page arrives; then it is shown only for type 1.
        mFilterLayout.setVisibility(View.GONE);
        setSearch(view);
        getArgument();
        bindList();
        return view;
    }


    private void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mErpUserId = bundle.getInt("PARAM_ERPUSER_ID", 0);
            // The item list and adapter are created only when arguments are present, and
            // requestData depends on both.
            mItems = new ArrayList<>();
            type = bundle.getInt(PARAM_USED_HOUSE_SHOW_TYPE, 1);
            // Missing ids read as 0.
            int projectId = bundle.getInt(PARAM_PROJECT_ID);
            int keywordId = bundle.getInt(PARAM_KEYWORD_ID);
            mAdapter = new UsedHouseListAdapter(mActivity, mItems, type, mErpUserId);
            mListView.setAdapter(mAdapter);
            if (type != 1) {
                mFilterLayout.setVisibility(View.GONE);
            }
            String name = bundle.getString("PARAM_KEYWORD", "");
            mFilter.setQ(name);
            mFilter.setProject(projectId);
            mFilter.setKeywordID(keywordId);
        }
    }

    private void bindList() {
        // Lets the paging list ask for more rows before the first response decides whether more
        // exist.
        mListView.setHasMoreItems(true);

        mHeader = mActivity.getLayoutInflater().inflate(R.layout.view_list_header_place_holder, mListView, false);
        mListView.addHeaderView(mHeader);
        // The header is added first so it is inflated against the list, then removed for every
        // type except 1.
        if(type!=1){
            mListView.removeHeaderView(mHeader);
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListView.getChildCount() > 0) {
                    View firstVisiableChildView = view.getChildAt(firstVisibleItem);
                    int firstScreenY[] = new int[2];
                    if (firstVisiableChildView != null)
                        firstVisiableChildView.getLocationOnScreen(firstScreenY);
                    // Direction changes only when the first visible position changes. From 3 to 5
                    // it counts as scrolling down and hides the container. From 5 to 4, or from 0
                    // to 1 (the previous value is not above 0), it counts as up and shows the
                    // container.
                    if (firstVisibleItem != mListViewFirstItem) {
                        if (firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
                            mIsScrollToUp = true;
                        } else {
                            mIsScrollToUp = false;
                        }
                        mListViewFirstItem = firstVisibleItem;
                        mScreenY = firstScreenY[1];
                    }
                    // Runs on every scroll event, so the last detected direction keeps driving the
                    // animations even when the position stays the same.
                    if (mIsScrollToUp) {
                        onScrollDown();
                    } else {
                        onScrollUp();
                    }
                }
            }
        });
        setSwipeMenu();

    }
    /**
     * Fills the chip row, then measures the top container with the chips in place and builds both
     * slide animators from that height. It also sizes the list header to match. It is called only
     * from the first qualifying response.
     */
    public void bindHotData(UsedHouseEntity data){
        if (data==null||data.getHotKeywords() == null||data.getHotKeywords().size()<=0 ) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : data.getHotKeywords()) {
                TextView mFloatButton = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                mFloatButton.setText(hot.getKeyword());
                mFloatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each chip opens a new list screen with show type 4, passing the
                        // keyword's transaction number as the keyword id and the keyword as the
                        // title.
                        Intent intent = new Intent(getActivity(), UsedHouseListActivity.class);
                        intent.putExtra(PARAM_KEYWORD_ID, hot.getTransactionNumber());
                        intent.putExtra(PARAM_USED_HOUSE_SHOW_TYPE, 4);
                        intent.putExtra("PARAM_TITLE", hot.getKeyword());
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(mFloatButton);
            }
        }

        // UNSPECIFIED specs measure the container at its natural height, without limits from its
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopContainer.measure(w, h);
        int height = mTopContainer.getMeasuredHeight();

        // The down set slides the container from height above its place to its place (shows it).
        // The up set reverses this (hides it). Each runs for 300 ms.
        mDownAnimatorSet = new AnimatorSet();
        mDownAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", -(float) height, 0.0f)
        );
        mDownAnimatorSet.setDuration(300);
        mUpAnimatorSet = new AnimatorSet();
        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", 0.0f, -(float) height)
        );
        mUpAnimatorSet.setDuration(300);

        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        isBindHotData=false;
    }

    private void onScrollDown() {
        if (null == mUpAnimatorSet) {
            return;
        }
        // Starts hiding only when the container is fully shown and no hide is already running, so
        // repeated scroll events do not restart it.
        if (ViewHelper.getY(mTopContainer) == 0.0f && !mUpAnimatorSet.isRunning()) {
            mUpAnimatorSet.start();
        }
    }

    private void onScrollUp() {
        if (null == mDownAnimatorSet) {
            return;
        }
        // Starts showing only when the container sits above its place, that is hidden or partly
        // hidden.
        if (ViewHelper.getY(mTopContainer) < 0.0f && !mDownAnimatorSet.isRunning()) {
            mDownAnimatorSet.start();
        }
    }

    private void setSwipeMenu() {
        SwipeMenuCreator mMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The row's view type picks the title: 0 gives cancel-focus, 1 gives focus, and
                // any other type leaves the item untitled.
                int status = menu.getViewType();
                SwipeMenuItem collection = new SwipeMenuItem(mActivity);
                collection.setBackground(R.color.red_light_text);
                // Width is 90 dp converted to pixels for the current screen density.
                collection.setWidth(ScreenUtil.getPxByDp(90,mActivity));
                switch (status) {
                    case 0:
                        collection.setTitle(getString(R.string.fe_cancel_focus));
                        break;
                    case 1:
                        collection.setTitle(getString(R.string.fe_focus));
                        break;
                }
                collection.setTitleSize(16);
                collection.setTitleColor(Color.WHITE);
                menu.addMenuItem(collection);
            }
        };
    }


    private void initFilterView(List<FilterGroup> mFilterData) {
        // A response without filter groups leaves the existing filter menu as it was.
        if (mFilterData == null) {
            return;
        }
        mFilterView.setData(mFilterData, mActivity);
        mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
            @Override
            public void onOpened(MenuPopover menuPopover) {
                // Alpha 80 out of 255 dims the list while the popover is open.
                mMainBackground.getForeground().setAlpha(80);
            }

            @Override
            public void onDismissed(MenuPopover menuPopover) {
                mMainBackground.getForeground().setAlpha(0);
            }
        });
        mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {
            @Override
            public void onItemListener(Map<String, List<Integer>> filters, String subKey, List<Filter> mSubFilters, boolean isOnlyParam) {
                // A selection replaces all filters and the nearby flag, then reloads from page 1.
                mFilter.setFilters(filters);
                mFilter.setOnlyNearBy(isOnlyParam);
                requestData(1);
            }
        });
    }

    /**
     * Page 1 clears the list and shows the loading view before sending. Every call resends the
     * whole mFilter with the page number, the filter request flag and the user id set.
     */
    private void requestData(final int page) {
        if (page == 1) {
            initView();
        }
        mFilter.setPage(page);
        mFilter.setNeedFilters(true);
        mFilter.setErpUser(mErpUserId);
        new WrappedRequest.Builder<UsedHouseEntity>(mActivity, new TypeReference<BaseModel<UsedHouseEntity>>() {
        }, HttpConfig.USED_HOUSE_SEARCH)
                .setRequestInfo(mFilter)
                .setListener(new WrappedRequest.Listener<UsedHouseEntity>() {
                    @Override
                    public void onResponse(BaseModel<UsedHouseEntity> response) {
                        // A missing or empty item list shows the empty message only for page 1; a
                        // later empty page leaves the rows already shown unchanged.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            if (page == 1) {
                                showEmpty(mListView,getString(R.string.empty_term_content));
                            }
                            return;
                        }
                        if (page == 1) {
                            initFilterView(response.getData().getFilterGroups());
                            mListView.onRefreshCompleteHeader();
                            getLoadingView().setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mFilterLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                        }
                        // Runs on the first type 1 response only, because bindHotData clears
                        // isBindHotData.
                        if (type == 1&&isBindHotData){
                            bindHotData(response.getData());
                        }
                        // mItems is the same list given to the adapter, so appending and calling
                        // updateView shows the new rows.
                        mItems.addAll(response.getData().getItemList());
                        mAdapter.updateView();
                        final ListInfoModel listInfo = response.getData().getListInfo();
                        if (listInfo != null) {
                            // The next page comes from the server's page number. For example,
                            // pageNumber 2 makes the next load request page 3. The loader is
                            // replaced on every response, so it always follows the latest page.
                            final int finalNewPageNum = listInfo.getPageNumber() + 1;
                            mListView.onFinishLoading(!listInfo.isEnd(), null);
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(finalNewPageNum);
                                }
                            });
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A first-page error replaces the list with the error layout and message.
                        // A later-page error keeps the rows and reports that more items exist, so
                        // scrolling can try again.
                        if (page == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mListView.onRefreshCompleteHeader();
                            mListView.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mListView.onFinishLoading(true, null);
                        }

                    }
                })
                .execute("uesdhouselist");
    }




    /**
     * Called on pull-to-refresh: empties the items, stops paging until the new response arrives,
     * then reloads page 1.
     */
    public void initQuery() {
        mItems.clear();
        mListView.onFinishLoading(false, null);
        mAdapter.notifyDataSetChanged();
        requestData(1);
    }


    /**
     * Posts the house id under both keys to the endpoint named by type. The wish-list create
     * endpoint also records an analytics event first.
     */
    private void postData(String type, final UsedHouseItemEntity item, final int position) {
        if (HttpConfig.WISHLIST_CREATE.equals(type)) {
            UmengUtils.event(mActivity, "butler_wish_add");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("EstateID", item.getHouseID());
        map.put("PropertyTypeID", item.getHouseID());
        new WrappedRequest.Builder<Object>(mActivity, new TypeReference<BaseModel<Object>>() {
        }, type)
                .setRequestInfo(map)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        if (response.getData() == null) {
                            // A response without data hides the whole list.
                            mListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(mActivity,response.getMessage());
                            // Removing and re-inserting the item at the same index keeps the list
                            // size unchanged. position must still be a valid index.
                            mItems.remove(position);
                            mItems.add(position, item);
                            mAdapter.updateView();
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mActivity,"关注失败");
                    }
                })
                .execute("HouseListActivity_postData");
    }

    @Override
    public void onRefresh() {
        initQuery();
    }

    /**
     * With no stored user it opens the login screen for a result and returns false; otherwise it
     * returns true.
     */
    private boolean isLogin() {
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }


    /**
     * Shows the loading view, hides the list, the empty view and the error layout, and clears the
     * adapter's items.
     */
    private void initView() {
        getLoadingView().setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mAdapter.removeAllItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstRequest) {
            requestData(1);
        }
        isFirstRequest = false;
    }
}
