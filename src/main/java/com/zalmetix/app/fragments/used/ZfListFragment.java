/*
 * Shows a paged list of houses fetched from a search endpoint, with a filter bar, hot-keyword
 * chips and a top container that slides out of view while the list scrolls. onCreateView injects
 * the views, reads the arguments into the shared UsedHouseListRequest, and builds the adapter and
 * list header; the first onResume then requests page one. Each requestData call fills in the page
 * and user on that request, sends it, appends the returned rows and arms the list's load-more
 * callback with the next page number. Page one also resets the screen, builds the filter menu and,
 * once, the hot-keyword chips and slide animations. Filter picks, pull-to-refresh and retry all
 * restart at page one.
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
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.adapters.used.ZfListAdapter;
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

public class ZfListFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader{

    /**
     * Request code used when isLogin opens the login screen; onActivityResult only forwards the
     * result to the superclass.
     */
    private static final int REQUEST_CODE = 2000;
    private View mHeader;
    /**
     * Argument key for the display type; only type 1 shows the filter bar and keeps the list
     * header.
     */
    public static final String ZF_SHOW_TYPE = "ZF_SHOW_TYPE";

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
    UsedHouseItemEntity estateModel;

    public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public static final String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    private int selectedIndex;
    /**
     * Request object shared by every search call. The arguments set project, keyword id and query
     * once, filter picks replace the filters and the nearby flag, and requestData overwrites page,
     * filter flag and user before each send.
     */
    public UsedHouseListRequest mFilter;
    /**
     * Slide animations for mTopContainer; both stay null until bindHotData runs, and the scroll
     * handlers do nothing until then.
     */
    private AnimatorSet mUpAnimatorSet;
    private AnimatorSet mDownAnimatorSet;
    private Activity mActivity;
    private int type;
    private int mErpUserId;

    /**
     * Rows shown by the list and handed to the adapter in getArgument; responses append to it and
     * initQuery clears it.
     */
    private List<UsedHouseItemEntity> mItems;
    private ZfListAdapter mAdapter;
    /**
     * Last first-visible position seen by the scroll listener, used to tell the scroll direction.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;
    /**
     * onResume loads page one only while this is true, so coming back to the fragment does not
     * reload the list.
     */
    private boolean isFirstRequest = true;
    /**
     * Cleared by bindHotData, so the chips and animations are built only from the first non-empty
     * type-1 response.
     */
    private boolean isBindHotData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zf, container, false);
        ButterKnife.inject(this, view);
        mActivity = getActivity();
        // The foreground starts fully transparent; the filter popover raises it to 80 to dim the
        // list while it is open.
        mMainBackground.getForeground().setAlpha(0);
        mFilter = new UsedHouseListRequest();
        // Hidden until the first page arrives; the response then shows it only for type 1.
        mFilterLayout.setVisibility(View.GONE);
        setSearch(view);
        // Arguments must be read before bindList, which checks type to decide whether the header
        // stays.
        getArgument();
        bindList();
        return view;
    }

    private void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mErpUserId = bundle.getInt("PARAM_ERPUSER_ID", 0);
            // The row list and the adapter are created only when arguments exist.
            mItems = new ArrayList<>();
            int projectID = bundle.getInt(PARAM_PROJECT_ID);
            // A missing type defaults to 1, the full view with filters and hot keywords.
            type = bundle.getInt(ZF_SHOW_TYPE, 1);
            int keyID = bundle.getInt(PARAM_KEYWORD_ID);
            mAdapter = new ZfListAdapter(mActivity, mItems, type, mErpUserId);
            mListView.setAdapter(mAdapter);
            if (type!=1) {
                mFilterLayout.setVisibility(View.GONE);
            }
            mFilter.setProject(projectID);
            mFilter.setKeywordID(keyID);
            // The query defaults to empty when no keyword text is passed.
            mFilter.setQ(bundle.getString("PARAM_KEYWORD", ""));
        }
    }

    //设置listView的头部
    private void bindList() {
        // Placeholder header whose height bindHotData later sets to the top container's height, so
        // the first rows start below the container that overlays the list.
        mHeader = mActivity.getLayoutInflater()
                .inflate(R.layout.view_list_header_place_holder, mListView, false);
        mListView.addHeaderView(mHeader);
        // Only type 1 keeps the placeholder, in step with only type 1 showing the filter layout.
        if (type != 1) {
            mListView.removeHeaderView(mHeader);
        }
        // Starts in the has-more state; each response then sets it from the list info's end flag.
        mListView.setHasMoreItems(true);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListView.getChildCount() > 0) {
                    View childAt = view.getChildAt(firstVisibleItem);
                    int[] location = new int[2];
                    if (childAt != null)
                        childAt.getLocationOnScreen(location);
                    // The direction changes only when the first visible row changes. From 0 to 1
                    // the old value is 0, so mIsScrollToUp stays false and the container is shown;
                    // from 1 to 2 it becomes true and the container slides away; going back from 2
                    // to 1 turns it false again.
                    if (firstVisibleItem != mListViewFirstItem) {
                        if (firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
                            mIsScrollToUp = true;
                        } else {
                            mIsScrollToUp = false;
                        }
                        mListViewFirstItem = firstVisibleItem;
                        mScreenY = location[1];
                    }

                    // Runs on every scroll callback, but both handlers check the container's
                    // position and whether a slide is running, so repeated callbacks do not
                    // restart a slide.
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

    public void bindHotData(final UsedHouseEntity data) {
        // Chips are rebuilt only when the response has at least one hot keyword; otherwise the
        // flow layout is hidden, but the animations below are still built either way.
        if (data != null && data.getHotKeywords() != null && data.getHotKeywords().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : data.getHotKeywords()) {
                TextView btn = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);

                btn.setText(hot.getKeyword());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each chip opens a new list screen filtered by the keyword's transaction
                        // number, with show type 4 and the keyword as its title.
                        Intent intent = new Intent(getActivity(), ZfListActivity.class);
                        intent.putExtra(ZfListFragment.PARAM_KEYWORD_ID, hot.getTransactionNumber());
                        intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
                        intent.putExtra("PARAM_TITLE", hot.getKeyword());
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(btn);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
        // Measuring with unspecified specs gives the container's natural height, for example 120
        // px, after its chips have been added or hidden.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopContainer.measure(w, h);
        int height = mTopContainer.getMeasuredHeight();

        // Down slides from -height to 0 (into view) and up from 0 to -height (out of view), each
        // in 300 ms; with a 120 px container the up slide ends at translationY -120.
        mDownAnimatorSet = new AnimatorSet();
        mDownAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY",
                        -(float) height, 0));
        mDownAnimatorSet.setDuration(300);

        mUpAnimatorSet = new AnimatorSet();
        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY",
                        0, -(float) height));
        mUpAnimatorSet.setDuration(300);
        // The header placeholder takes the same height, so the first row is not covered while the
        // container is shown.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        isBindHotData = false;
    }

    private void onScrollDown()
    {
        // Skips scroll events that come before the first type-1 response has built the animations.
        if (mUpAnimatorSet == null)
            return;
        // Hides the container only when it sits fully shown at Y 0 and no hide is already running.
        if (ViewHelper.getY(mTopContainer) == 0 && !mUpAnimatorSet.isRunning())
        {
            mUpAnimatorSet.start();
        }
    }

    private void onScrollUp()
    {
        if (mDownAnimatorSet == null)
            return;
        // Shows it again only when it sits above the top (Y below 0) and no show is already
        // running.
        if (ViewHelper.getY(mTopContainer) < 0 && !mDownAnimatorSet.isRunning())
        {
            mDownAnimatorSet.start();
        }
    }

    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // One action item per row; its 90 dp width is converted to pixels for the current
                // screen.
                SwipeMenuItem item = new SwipeMenuItem(
                        mActivity);
                // set item background
                item.setBackground(R.color.red_light_text);
                // set item width
                item.setWidth(ScreenUtil.getPxByDp(90,  mActivity));
                // set item title by view type
                switch (menu.getViewType()) {

                    // View type 0 gets the cancel-focus title and type 1 the focus title; any
                    // other type keeps an item with no title.
                    case 0:
                        item.setTitle(getString(R.string.fe_cancel_focus));
                        break;
                    case 1:
                        item.setTitle(getString(R.string.fe_focus));
                        break;
                }
                // set item title fontsize
                item.setTitleSize(16);
                // set item title font color
                item.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item);
            }
        };
    }

    //initFilter
    private void initFilterView(List<FilterGroup> data) {
        // A null group list leaves the filter view and its listeners untouched.
        if (data == null)
            return;
        mFilterView.setData(data, mActivity);
        mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
            @Override
            public void onOpened(MenuPopover menuPopover) {
                mMainBackground.getForeground().setAlpha(80);
            }

            @Override
            public void onDismissed(MenuPopover menuPopover) {
                mMainBackground.getForeground().setAlpha(0);
            }
        });
        mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {
            @Override
            public void onItemListener(Map<String, List<Integer>> filter, String text, List<Filter> elts, boolean isOnlyNearBy) {
                // A new pick replaces the filters and the nearby flag on the shared request, then
                // reloads from page one, which clears the rows first.
                mFilter.setFilters(filter);
                mFilter.setOnlyNearBy(isOnlyNearBy);
                requestData(1);
            }
        });
    }

    private void requestData(final int pageNum) {
        if (pageNum == 1) {
            // Page one resets the screen to the loading state and empties the adapter before the
            // request is sent.
            initView();
        }
        mFilter.setPage(pageNum);
        mFilter.setNeedFilters(true);
        mFilter.setErpUser(mErpUserId);

        new WrappedRequest.Builder<>(mActivity, new TypeReference<BaseModel<UsedHouseEntity>>() {
        }, HttpConfig.ZF_SEARCH)
                .setRequestInfo(mFilter)
                .setListener(new WrappedRequest.Listener<UsedHouseEntity>() {

                    @Override
                    public void onResponse(BaseModel<UsedHouseEntity> response) {
                        getLoadingView().setVisibility(View.GONE);
                        // An empty or missing result on page one shows the empty view; on later
                        // pages the rows stay as they are and the load-more callback is not armed
                        // again.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            if (pageNum == 1)
                                showEmpty(mListView, getString(R.string.empty_term_content));
                            return;
                        } else {
                            if (pageNum == 1 ) {
                                // Filter groups are taken from page one only, so the menu follows
                                // the query as of the last reset.
                                initFilterView(response.getData().getFilterGroups());
                                mListView.onRefreshCompleteHeader();
                                mListView.setVisibility(View.VISIBLE);
                                mFilterLayout.setVisibility(type==1? View.VISIBLE: View.GONE);
                            }
                            if (type == 1 && isBindHotData)
                                bindHotData(response.getData());
                            // Rows are appended, so the order in mItems follows the order in which
                            // responses arrive.
                            mItems.addAll(response.getData().getItemList());
                            mAdapter.updateView();
                            ListInfoModel info = response.getData().getListInfo();
                            if (info != null) {
                                // The next page comes from the server's page number, not from
                                // pageNum: if the reply says page 3, reaching the end requests
                                // page 4. onFinishLoading gets !isEnd, so the last page turns
                                // load-more off.
                                final int finalNewPageNum = info.getPageNumber() + 1;
                                mListView.onFinishLoading(!info.isEnd(), null);
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                            }
                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors on later pages keep the loaded rows and only end the loading
                        // state, so the page can be requested again.
                        if (pageNum == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mListView.onRefreshCompleteHeader();
                            mListView.setVisibility(View.GONE);
                            setErrorText(volleyError.getMessage());
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                })
                .execute("zflist");
    }

    public void initQuery() {
        // Clears the rows and turns load-more off until the new first page reports whether more
        // pages exist.
        mItems.clear();
        mListView.onFinishLoading(false, null);
        mAdapter.notifyDataSetChanged();
        requestData(1);
    }

    private void postData(final String http, final UsedHouseItemEntity houseEntity, final int position) {
        // Only the wishlist-create endpoint logs the analytics event; any other endpoint passed
        // here posts the same body without it.
        if (HttpConfig.WISHLIST_CREATE.equals(http)) {
            UmengUtils.event(mActivity, "butler_wish_add");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The body sends the house id under both keys.
        map.put("EstateID", houseEntity.getHouseID());
        map.put("PropertyTypeID", houseEntity.getHouseID());
        new WrappedRequest.Builder<>(mActivity, new TypeReference<BaseModel<Object>>() {
        }, http)
                .setRequestInfo(map)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Null data hides the whole list. Otherwise the server message is shown as
                        // a toast and the row at position is replaced by houseEntity and redrawn,
                        // so position must still point at the same row in mItems.
                        if (response.getData() == null) {
                            mListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(mActivity, response.getMessage());
                            mItems.remove(position);
                            mItems.add(position, houseEntity);
                            mAdapter.updateView();
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure shows a fixed toast and leaves the list unchanged.
                        ToastUtil.show(mActivity, "关注失败");
                    }
                })
                .execute("HouseListActivity_postData");
    }

    @Override
    public void onRefresh() {
        initQuery();
    }

    private boolean isLogin() {
        // With no stored user, the login screen opens for a result under REQUEST_CODE and the
        // caller gets false.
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
        // Retrying from the error screen always restarts at page one.
        super.onRetry();
        requestData(1);
    }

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
        // The loading view is hidden only when one exists.
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads page one, and the flag is then cleared, so later resumes keep the
        // current rows.
        if (isFirstRequest) {
            requestData(1);
        }
        isFirstRequest = false;
    }

}
