/*
 * Shows the paged feed of posts for one estate, whose id arrives as PARAM_ESTATE_ID. onCreate
 * binds the views, sets up the adapter and the image-loading pause, then requests page 1. Each
 * response appends its items to the paging list and registers a listener that asks for the next
 * page. lastMsgId carries the server's start index from one page request to the next, and it is
 * reset whenever page 1 is requested.
 */
package com.zalmetix.app.activities.matter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterCommonAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.MatterInfo;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 微发现楼盘页
 */
public class MatterEstateActivity extends BaseActivity {

    public static String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
    /**
     * Rows asked for per page, sent in the request URL.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Paging cursor sent with each request. It is 0 for page 1, then the startIndex from the
     * latest page's listInfo.
     */
    private int lastMsgId = 0;

    private int estateId;
    MatterCommonAdapter mAdapter = null;

    PagingListView mMatterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_estate, true, true, false);
        ButterKnife.inject(this);

        estateId = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);
        mAdapter = new MatterCommonAdapter(this, 3);
        mMatterList.setAdapter(mAdapter);
        // Pauses Universal Image Loader during scrolling and flinging, so rows don't start loading
        // images while the list moves.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnNewScrollListener(listener);

        requestData(1);
    }

    /**
     * The URL carries estateId, PAGE_SIZE, pageNumber and lastMsgId in that order, each as a
     * string.
     */
    public void requestData(final int pageNumber) {
        if(pageNumber == 1) {
            lastMsgId = 0;
        }

        new WrappedRequest.Builder<MatterInfo>(this, new TypeReference<BaseModel<MatterInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_ESTATE, estateId+"", PAGE_SIZE+"", pageNumber+"", lastMsgId+""))
                .setListener(new WrappedRequest.Listener<MatterInfo>() {
                    @Override
                    public void onResponse(BaseModel<MatterInfo> response) {
                        mMatterList.onRefreshCompleteHeader();
                        // A null payload only ends the refresh header and leaves the loading view
                        // as it was.
                        if(response.getData() == null) {
                            return;
                        }
                        MatterInfo matterInfo = response.getData();
                        getLoadingView().setVisibility(View.GONE);
                        // A later page is appended even when it is empty, so the list stays
                        // visible. Only an empty first page shows the empty message.
                        if((matterInfo.getItemList() != null && matterInfo.getItemList().size() != 0) || pageNumber != 1){
                            mMatterList.setVisibility(View.VISIBLE);
                            ListInfoModel listInfo = matterInfo.getListInfo();
                            if (listInfo != null) {
                                // Appends this page's items and keeps paging enabled while
                                // listInfo says the end isn't reached. For example, a response
                                // with page number 2 sets the next load to page 3, with lastMsgId
                                // taken from its startIndex. A null listInfo leaves the paging
                                // state unchanged.
                                mMatterList.onFinishLoading(!listInfo.isEnd(), matterInfo.getItemList());
                                final int finalNewPageNum = listInfo.getPageNumber() + 1;
                                lastMsgId = listInfo.getStartIndex();
                                mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                            }
                        } else {
                            getEmpty().setVisibility(View.VISIBLE);
                            mMatterList.setVisibility(View.GONE);
                            setEmptyText(getString(R.string.empty_keeper));
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure on a later page keeps the current list and only ends the
                        // refresh header and the loading state, so the page can be requested again.
                        if(pageNumber == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            setErrorText(error.getMessage());
                        } else {
                            mMatterList.onFinishLoading(true, null);
                        }
                        mMatterList.onRefreshCompleteHeader();
                    }
                }).execute();
    }

    @Override
    protected void onRetry() {
        // Puts the screen back into the loading state and starts over from page 1, which also
        // resets lastMsgId.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's broadcast receiver is unregistered here so it doesn't outlive the
        // activity.
        if(mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
