/*
 * Shows one paged list of the user's orders for a given order status inside MyOrderActivity.
 * requestData sends the status and page number to HttpConfig.ORDERS_SEARCH through a
 * WrappedRequest. Page 1 resets the list and shows a loading view; each successful response
 * appends items and installs a pager callback that asks for the next page. onResume,
 * pull-to-refresh, retry and a matching activity result all restart from page 1. Tapping a row
 * opens OrderDetailActivity with that order as an extra.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.MyOrderActivity;
import com.zalmetix.app.activities.OrderDetailActivity;
import com.zalmetix.app.adapters.MyOrderAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.MyOrderInfo;
import com.zalmetix.app.model.MyOrderRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyOrderFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    private static final int REQUEST_CODE = 200;

    /**
     * Assigned by MyOrderFragment$$ViewInjector during ButterKnife.inject.
     */
    PagingListView mListView;

    private MyOrderAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: responses append to it and hand it back through
     * updateView.
     */
    private List<MyOrderInfo.OrderInfo> items;
    private MyOrderRequest request;
    private TextView mLoadingView;

    private String title;
    private int iconId;
    /**
     * Order status sent with every request; it is null until setOrderStatus is called.
     */
    private String OrderStatus;
    private MyOrderActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        ButterKnife.inject(this, view);
        // The loading text is looked up by hand and may be absent. Its top compound drawable is
        // cast to AnimationDrawable and started from a posted Runnable rather than directly during
        // view creation.
        mLoadingView = (TextView) view.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
        // The host must be a MyOrderActivity, because onActivityResult reads its REQUEST_CODE.
        mActivity = (MyOrderActivity) getActivity();
        request = new MyOrderRequest();
        initList();
        return view;
    }

    private void initList() {
        items = new ArrayList<>();
        mAdapter = new MyOrderAdapter(items, getActivity());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are offset by one: position 0 is ignored and position 1 maps to
                // adapter item 0, so a tap at position 3 opens item 2.
                int index = i - 1;
                if (index >= 0) {
                    MyOrderInfo.OrderInfo item = (MyOrderInfo.OrderInfo) mAdapter.getItem(index);
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("ORDER_KEY", item);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListenerHead(this);
    }

    /**
     * 请求数据
     *
     * @param pageNum
     */
    private void requestData(final int pageNum) {
        // Page 1 is a fresh load: initView empties the list and replaces it with the loading view
        // before the request goes out.
        if (pageNum == 1) {
            initView();
        }
        // The same MyOrderRequest object is reused, so its page and status are overwritten on
        // every call.
        request.setPage(pageNum);
        request.setOrderStatus(getOrderStatus());
        new WrappedRequest.Builder<MyOrderInfo>(getActivity(),
                new TypeReference<BaseModel<MyOrderInfo>>() {}, HttpConfig.ORDERS_SEARCH)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<MyOrderInfo>() {

                    @Override
                    public void onResponse(BaseModel<MyOrderInfo> baseModel) {
                        // The refresh header is completed, and on page 1 the loading view is
                        // hidden, before the response code is checked. A nonzero code therefore
                        // still ends the loading state but adds nothing.
                        mListView.onRefreshCompleteHeader();
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        if (baseModel.getCode() != 0) return;
                        // Only a non-empty item list is appended, and page 1 first clears the old
                        // items. An empty or missing list on page 1 shows the empty view and stops
                        // paging; on later pages it changes nothing.
                        if (baseModel.getData() != null && baseModel.getData().getItemList() != null
                                && baseModel.getData().getItemList().size() != 0) {
                            if (pageNum == 1) items.clear();
                            items.addAll(baseModel.getData().getItemList());
                            mAdapter.updateView(items);
                            ListInfoModel listInfo = baseModel.getData().getListInfo();
                            if (listInfo != null) {
                                // The next page comes from the server's page number, not from
                                // pageNum: if listInfo reports page 2, the next load-more asks for
                                // page 3. Paging stays enabled while isEnd is false.
                                final int finalNewPageNum = listInfo.getPageNumber() + 1;
                                mListView.onFinishLoading(!listInfo.isEnd(), null);
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                            }
                        } else if (pageNum == 1) {
                            getEmpty().setVisibility(View.VISIBLE);
                            mListView.onFinishLoading(false, null);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors on later pages are not shown; they only end the loading state, so
                        // the page can be requested again.
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            setErrorText(volleyError.getMessage());
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute(UUID.randomUUID().toString());
    }

    @Override
    protected void onRetry() {
        // Retry reloads from page 1, so initView hides the error layout again before the new
        // request.
        requestData(1);
        super.onRetry();
    }

    /**
     * Replaces items with a new empty list and passes it to the adapter, so mAdapter and this
     * field hold the same list again. Error and empty layouts are hidden if present, and the empty
     * text is set to the no-order string.
     */
    private void initView() {
        items = new ArrayList<>();
        items.clear();
        mAdapter.updateView(items);
        mLoadingView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        if (getErrorLayout() != null) getErrorLayout().setVisibility(View.GONE);
        if (getEmpty() != null) {
            setEmptyText(getString(R.string.empty_order));
            getEmpty().setVisibility(View.GONE);
        }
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

    /**
     * The fastjson JSONField annotation names this property OrderStatus when the object is
     * serialized.
     */
    @JSONField(name = "OrderStatus")
    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares against the host activity's REQUEST_CODE rather than this class's constant used
        // for OrderDetailActivity; a RESULT_OK under it reloads from page 1.
        if (requestCode == mActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            items.clear();
            requestData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Every resume clears the list and reloads page 1, so returning from any screen refreshes
        // the orders.
        items.clear();
        mAdapter.notifyDataSetChanged();
        requestData(1);
        super.onResume();
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }
}
