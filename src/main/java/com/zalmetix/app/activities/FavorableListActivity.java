/*
 * Shows a paged list of offers with an optional image banner above it. onCreate binds the views,
 * sets up the adapter, then starts two independent requests: page 1 of the list and the banner
 * list. requestData serves every page, and each successful page registers a new load-more callback
 * for the following page. Pull-to-refresh and retry both restart at page 1. On destroy, the
 * countdown timers held by the adapter's view holders are cancelled.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.FavorableListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.FavorableFilter;
import com.zalmetix.app.model.FavorableModel;
import com.zalmetix.app.model.HomeBannerInfo;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.views.BannerLayout;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的：列表显示所有的优惠活动
 */
public class FavorableListActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Left package-private so the injector can assign it; it is null until ButterKnife.inject runs
     * in onCreate.
     */
    PagingListView mFavorableList;
    private FavorableListAdapter mAdapter;
    private List<FavorableModel.ActivityModel> activityList;
    /**
     * Created once in onCreate and reused as the request body for every page; requestData changes
     * only its page before each call.
     */
    private FavorableFilter filters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorable_list, true, true);
        ButterKnife.inject(this);
        filters = new FavorableFilter();
        initList();
        requestData(1);
        getActivitiesBanner();
    }

    private void initList() {
        mAdapter = new FavorableListAdapter(new ArrayList<FavorableModel.ActivityModel>(), this);
        mFavorableList.setAdapter(mAdapter);
        mFavorableList.setOnRefreshListenerHead(this);
        mFavorableList.setHasMoreItems(true);
        // 点击事件
        mFavorableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    //头部banner
    private void addBannerHeader(final List<HomeBannerInfo> bannerInfos) {
        // With no banner data no header view is added at all.
        if (bannerInfos == null || bannerInfos.size() <= 0) {
            return;
        }
        // Passing the list as parent with attachToRoot false gives the header the list's layout
        // params; addHeaderView then attaches it.
        final View header = getLayoutInflater().inflate(R.layout.view_banner, mFavorableList,
                false);
        mFavorableList.addHeaderView(header);
        BannerLayout banner = (BannerLayout) header.findViewById(R.id.banner);
        List<String> list = new ArrayList<>();
        // URLs are collected in the same order as bannerInfos, so a banner position is also a
        // valid index into bannerInfos in the click handler below.
        for (HomeBannerInfo info : bannerInfos) {
            list.add(info.getBannerImageUrl());
        }
        banner.setViewUrls(list);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(FavorableListActivity.this, NewsDetailActivity.class);
                intent.putExtra("PARAM_NEWS_URL",
                        bannerInfos.get(position).getTargetURL());
                startActivity(intent);
            }
        });
    }

    /**
     * 查询优惠活动banner
     */
    private void getActivitiesBanner() {
        new WrappedRequest.Builder<List<HomeBannerInfo>>(this, new TypeReference<BaseModel<List<HomeBannerInfo>>>() {
        }, HttpConfig.ACTIVITIES_BANNER)
                .setMethod(Request.Method.POST)
                .setListener(new WrappedRequest.Listener<List<HomeBannerInfo>>() {
                    @Override
                    public void onResponse(BaseModel<List<HomeBannerInfo>> response) {
                        // A non-zero code or missing data leaves the list without a banner, and
                        // errors are ignored the same way.
                        if (response.getCode() != 0) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }

                        addBannerHeader(response.getData());
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }).execute("ActivitiesBanner");
    }

    /**
     * 通用调用方法
     */
    private void requestData(final int pageNum) {//封装通用查询
        // Only the first page switches to the loading view; later pages keep the list on screen
        // while they load.
        if (pageNum == 1) {
            initView();
        }
        filters.setPage(pageNum);
        new WrappedRequest.Builder<FavorableModel>(this, new TypeReference<BaseModel<FavorableModel>>() {
        }, HttpConfig.HOUSE_ACTIVITY)
                .setRequestInfo(filters)
                .setListener(new WrappedRequest.Listener<FavorableModel>() {
                    @Override
                    public void onResponse(BaseModel<FavorableModel> response) {
                        // The loading view is hidden for page 1 before the code is checked, so a
                        // non-zero code still shows the list rather than leaving the loading view
                        // up.
                        if (pageNum == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            mFavorableList.setVisibility(View.VISIBLE);
                        }
                        if (response.getCode() != 0) {
                            return;
                        }
                        if (null == response.getData() || null == response.getData().getItemList()
                                || 0 == response.getData().getItemList().size()) {
                            // An empty later page changes nothing here; an empty first page shows
                            // the empty message and tells the list there are no more items.
                            if (pageNum == 1) {
                                getEmpty().setVisibility(View.VISIBLE);
                                setEmptyText(getString(R.string.empty_favorable_content));
                                mFavorableList.onFinishLoading(false, null);
                            }
                        } else {
                            // 数据加载
                            List<FavorableModel.ActivityModel> itemList = response.getData().getItemList();
                            // The next page defaults to pageNum + 1 but follows the server when
                            // list info is present: if page 1 is asked for and the server reports
                            // pageNumber 3, the next request is for page 4.
                            int newPageNum = pageNum + 1;
                            ListInfoModel info = response.getData().getListInfo();
                            if (info != null) {
                                newPageNum = info.getPageNumber() + 1;
                                // isEnd inverted becomes the has-more flag; without list info the
                                // list assumes more pages exist.
                                mFavorableList.onFinishLoading(!info.isEnd(), itemList);
                            } else {
                                mFavorableList.onFinishLoading(true, itemList);
                            }
                            final int finalNewPageNum = newPageNum;
                            // The listener is replaced after every successful page so it always
                            // carries the latest next page number, held in a final local for the
                            // anonymous class.
                            mFavorableList.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(finalNewPageNum);
                                }
                            });
                            mFavorableList.onRefreshCompleteHeader();

                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed first page replaces the list with the error layout and message; a
                // failed later page ends the loading state with more items still enabled.
                if (pageNum == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    mFavorableList.onRefreshCompleteHeader();
                    mFavorableList.setVisibility(View.GONE);
                    setErrorText(volleyError.getMessage());
                } else {
                    mFavorableList.onFinishLoading(true, null);
                }
            }
        }).execute();
    }

    //下拉刷新后显示的数据
    @Override
    public void onRefresh() {
        // Items are removed before the reload so page 1 is not appended after the old rows.
        mAdapter.removeAllItems();
        requestData(1);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    private void initView() {
        // The empty and error views are hidden only when both exist; the loading view is used
        // without a check.
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);

        }
        getLoadingView().setVisibility(View.VISIBLE);
        mFavorableList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // 关闭holders中的循环状态
        List<FavorableListAdapter.ViewHolder> holders = mAdapter.holders;
        // Each holder's countdown timer is cancelled before super.onDestroy so the timers stop
        // with the screen.
        if (holders != null && holders.size() > 0) {
            for (int i = 0; i < holders.size(); i++) {
                holders.get(i).favorableCountDown.cancelTimer();
            }
        }
        super.onDestroy();

    }
}
