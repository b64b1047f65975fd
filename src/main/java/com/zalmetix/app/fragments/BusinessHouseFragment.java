/*
 * Shows a paged list of commercial estates with filter menus and hot-keyword buttons, loaded from
 * the house search service. onCreateView injects the views, reads the arguments, builds the
 * adapter and requests page 1. requestData sends the shared HouseSearchFilter, and a first page
 * also resets the loading view, binds hot keywords and builds the filter menus. Filter picks,
 * pull-to-refresh and refreshData change the filter and restart through initQuery. A generation
 * counter raised on every first-page request makes callbacks of older queries return early, and
 * each successful page installs a paging listener that asks for the following page.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.BusinessHouseListActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.NewHouseListActivity;
import com.zalmetix.app.adapters.BusinessHouseListAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 商业列表
 */
public class BusinessHouseFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    /**
     * 页面类型
     */
    private int searchType;

    /**
     * Filled from the PARAM_TITLE argument through setTitle, and returned by getTitle.
     */
    private String title;
    /**
     * Key of the int argument copied into searchType, which every search request then carries.
     */
    public static final String PARAM_REQUEST_TYPE = "PARAM_REQUEST_TYPE";

    public static final String PARAM_TITLE = "PARAM_TITLE";

    /**
     * Set by the view injector in onCreateView and nulled again by its reset.
     */
    PagingListView mPagingList;

    FilterViews mFilterview;
    
    FrameLayout mMainBackground;

    FlowLayout mFlowLayout;

    private BusinessHouseListAdapter mAdapter;

    private TextView mLoadingView;

    private BusinessHouseListActivity mActivity;

    /**
     * Request state shared by all queries: filter picks and search text stay set across pages and
     * refreshes until overwritten, and requestData rewrites only page and search type.
     */
    private HouseSearchFilter filter;
    
    private int iconId;
    
    /**
     * Raised by every page-1 request; callbacks compare it with the value they captured. Example:
     * query A starts as 1, a filter pick starts query B as 2, and A's late reply sees 1 != 2 and
     * is ignored.
     */
    private int requestGeneration;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMainView = inflater.inflate(R.layout.fragment_business_house, container, false);
        ButterKnife.inject(this, mMainView);
        // The loading text view is optional; its top compound drawable (index 1 of left, top,
        // right, bottom) is cast to an AnimationDrawable and started through post, not inline
        // while the view is being created.
        TextView view = (TextView) mMainView.findViewById(R.id.loading_text);
        mLoadingView = view;
        if (view != null) {
            final AnimationDrawable anim = (AnimationDrawable) view.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });

        }
        // Must run before requestData, because searchType is read into the filter on each request.
        getArgument();
        mActivity = (BusinessHouseListActivity)getActivity();
        // The foreground of the background frame is a dim overlay kept at alpha 0 until a filter
        // popover opens.
        mMainBackground.getForeground().setAlpha(0);
        // The filter must exist before the first requestData call below.
        filter = new HouseSearchFilter();
        initList();
        requestData(1);
        return mMainView;
    }

    /**
     * With no arguments, searchType stays 0 and title stays null.
     */
    private void getArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchType = arguments.getInt(PARAM_REQUEST_TYPE);
            setTitle(arguments.getString(PARAM_TITLE));
        }
    }

    private void initList() {
        mAdapter = new BusinessHouseListAdapter(getActivity());
        mPagingList.setAdapter(mAdapter);
        mPagingList.setHasMoreItems(true);
        mPagingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is one less than the list position, so a tap at position 1
                // opens item 0; the estate and property type ids go to the detail screen.
                EstateModel model = (EstateModel) mAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), HousesDetailActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", model.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", model.getPropertyTypeID());
                startActivity(intent);
            }
        });

    }

    /**
     * Called on each first-page reply that has filter groups, so data and listeners are set again
     * each time. An exception is logged only when it has a message and is not rethrown.
     */
    private void initFilterView(List<FilterGroup> list) {
        try {
            mFilterview.setData(list, getActivity());
            mFilterview.setPopListener(new FilterViews.OnPopListener() {

                @Override
                public void onOpened(MenuPopover popover) {
                    // Alpha 80 dims the list while a popover is open; dismissing sets it back to
                    // 0.
                    mMainBackground.getForeground().setAlpha(80);
                }

                @Override
                public void onDismissed(MenuPopover popover) {
                    mMainBackground.getForeground().setAlpha(0);
                }
            });
            mFilterview.setOnItemClick(new FilterViews.OnListener() {

                @Override
                public void onMoreListener(Map<String, Integer> map, int pos) {
                }

                @Override
                public void onItemListener(Filter item, String party) {

                    UmengUtils.event(mActivity, "commercial_list_tag");

                    // The party string picks which filter field takes the item id; an unknown
                    // party changes nothing but still restarts the query.
                    if (party.equals("price")) {
                        filter.setPrice(item.getId());
                    } else if (party.equals("area")) {
                        filter.setArea(item.getId());
                    } else if (party.equals("traffic")) {
                        filter.setTraffic(item.getId());
                    } else if (party.equals("tag")) {
                        filter.setTag(item.getId());
                    }
                    initQuery();
                }

                @Override
                public void onIsChecked(int position) {

                    UmengUtils.event(mActivity, "commercial_list_tag");

                    // The checked position is stored as the activity filter value, and the query
                    // restarts from page 1.
                    filter.setActivity(position);
                    initQuery();
                }
            });
        } catch (Exception e) {
            if (!StringUtil.isEmpty(e.getMessage()))
                LogUtil.e("BusinessHouseFragment", e.getMessage());
        }
    }

    private void requestData(final int pageNum) {
        // Only a first page resets the views and starts a new generation; later pages keep the
        // current one so their replies are accepted.
        if (pageNum == 1) {
            initView();
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // Page and search type are written into the shared filter just before it is sent as the
        // request body.
        filter.setPage(pageNum);
        filter.setSearchType(searchType);
        WrappedRequest.Builder<HouseSearchModel> builder = new WrappedRequest.Builder<HouseSearchModel>(
                getActivity(), new TypeReference<BaseModel<HouseSearchModel>>() {
                }, HttpConfig.HOUSE_SEARCH);
        builder.setRequestInfo(filter).setListener(new WrappedRequest.Listener<HouseSearchModel>() {

            @Override
            public void onResponse(BaseModel<HouseSearchModel> model) {
                if (generation != requestGeneration)
                    return;
                // A reply with no estates shows the empty message on page 1; on a later page the
                // list is left as it is.
                if (model.getData() == null || model.getData().getEstateList() == null
                        || model.getData().getEstateList().size() == 0) {
                    if (pageNum == 1) {
                        mPagingList.onFinishLoading(false, null);
                        showEmpty(mPagingList, getString(R.string.empty_term_content));
                    }
                    return;
                }
                // First-page success hides the loading text, shows the list and filter bar, and
                // rebuilds the hot keywords.
                if (pageNum == 1) {
                    mPagingList.onRefreshCompleteHeader();
                    mLoadingView.setVisibility(View.GONE);
                    mPagingList.setVisibility(View.VISIBLE);
                    bindHotData(model.getData());
                    mFilterview.setVisibility(View.VISIBLE);
                }
                if(pageNum == 1  && model.getData().getFilterGroups() != null){
                    initFilterView(model.getData().getFilterGroups());
                }
                // A nonzero code stops here, after the first-page views are shown but before any
                // rows are added.
                if (model.getCode() != 0)
                    return;
                List<EstateModel> estateList = model.getData().getEstateList();
                ListInfoModel listInfo = model.getData().getListInfo();
                // The next page defaults to pageNum + 1, but the server's page number wins:
                // listInfo page 3 means the next request is page 4. Rows reach the list only
                // through onFinishLoading when listInfo is present, with more items while isEnd is
                // false.
                int newPageNum = pageNum + 1;
                if (listInfo != null) {
                    newPageNum = listInfo.getPageNumber() + 1;
                    mPagingList.onFinishLoading(!listInfo.isEnd(), estateList);
                }
                final int finalNewPageNum = newPageNum;
                // Replaced after every page, so the next scroll to the end asks for the page
                // worked out above.
                mPagingList.setPagingableListener(new PagingListView.Pagingable() {

                    @Override
                    public void onLoadMoreItems() {
                        requestData(finalNewPageNum);
                    }
                });
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (generation != requestGeneration)
                    return;
                // A failed later page ends the loading state so it can be requested again. Only a
                // failed first page switches to the error layout.
                if (pageNum != 1) {
                    mPagingList.onFinishLoading(true, null);
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    mPagingList.onRefreshCompleteHeader();
                    mPagingList.setVisibility(View.GONE);
                    setErrorText(error.getMessage());
                }
            }
        }).execute(UUID.randomUUID().toString());
    }

    /**
     * Removes and rebuilds all keyword buttons on every call, so repeated first-page loads add no
     * duplicates; each button opens the new-house list with its keyword object as an extra. With
     * no keywords the layout is hidden.
     */
    public void bindHotData(HouseSearchModel data) {
        if (data != null && data.getHotKeywords() != null && data.getHotKeywords().size() > 0) {
            // 初始化热搜关键字
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : data.getHotKeywords()) {
                // Inflated with the flow layout as parent but not attached, so its layout params
                // apply, then added explicitly below.
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(
                        R.layout.house_hot_info_cell_button, mFlowLayout, false);
                textView.setText(hot.getKeyword());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        Intent configIntent = new Intent(getActivity(), NewHouseListActivity.class);
                        configIntent.putExtra("hot_keyword_key", hot);
                        startActivity(configIntent);
                    }
                });
                mFlowLayout.addView(textView);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        initQuery();
    }

    /**
     * Clears the adapter rows and the list's loading state before page 1, so rows of the old query
     * are not mixed with the new ones.
     */
    private void initQuery() {
        mAdapter.removeAllItems();
        mPagingList.onFinishLoading(false, null);
        requestData(1);
    }

    /**
     * Stores the text as the filter's q value and reloads from page 1, keeping the other filter
     * picks.
     */
    public void refreshData(String text) {
        filter.setQ(text);
        initQuery();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    /**
     * 处理列表的样式
     */
    private void initView() {
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mPagingList.setVisibility(View.GONE);
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
    
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * The value set here is replaced by the argument when onCreateView runs; requestData reads it
     * on each request.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
