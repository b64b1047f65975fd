/*
 * Shows a ranking list that loads from the server one page at a time. onCreate binds the views,
 * attaches the adapter and requests page 1. Each successful response hands its items to the list,
 * keeps the returned start index as the cursor for the next request, and installs a load-more
 * callback bound to the next page number. A failed first page shows the error layout, while a
 * failed later page only ends the list's loading state. onRetry resets the views and starts again
 * from page 1.
 */
package com.zalmetix.app.activities.matter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
 * 排行视图
 */
public class MatterRankActivity extends BaseActivity {

    /**
     * Number of items asked for per request.
     */
    private final static int PAGE_SIZE = 20;

    @InjectView(R.id.matter_list)
    PagingListView mMatterList;

    /**
     * Cursor sent with each request: reset to 0 for page 1, then taken from the start index of the
     * last response.
     */
    private int lastMsgId = 0;
    MatterCommonAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_rank, true, true, false);
        // Must run before mMatterList is used below, or the field is still null.
        ButterKnife.inject(this);
        mAdapter = new MatterCommonAdapter(this, 2);
        mMatterList.setAdapter(mAdapter);
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnNewScrollListener(listener);
        // Loading always starts at page 1, which also resets the cursor.
        requestData(1);
    }

    public void requestData(final int pageInt) {
        if (pageInt == 1) {
            // A first-page request, including a retry, must not carry a cursor left over from
            // earlier paging.
            lastMsgId = 0;
        }
        // The page size, page number and cursor are filled into the ranking URL template as
        // strings, in that order.
        String url = HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_RANKING, PAGE_SIZE + "", pageInt + "", lastMsgId + "");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<MatterInfo>>() {
        }, url).setListener(new WrappedRequest.Listener<MatterInfo>() {
            @Override
            public void onResponse(BaseModel<MatterInfo> baseModel) {
                if (baseModel.getData() == null) {
                    return;
                }
                MatterInfo matter = baseModel.getData();
                getLoadingView().setVisibility(View.GONE);
                // The empty state is shown only for page 1. An empty later page falls through to
                // the else branch and simply finishes loading.
                if ((matter.getItemList() == null || matter.getItemList().size() == 0)
                        && pageInt == 1) {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_keeper));
                } else {
                    mMatterList.setVisibility(View.VISIBLE);
                    ListInfoModel listInfo = matter.getListInfo();
                    if (listInfo != null) {
                        // The first argument tells the list whether more pages remain, which is
                        // the negation of isEnd.
                        mMatterList.onFinishLoading(!listInfo.isEnd(), matter.getItemList());
                        // For example, a response for page 3 makes the next load-more call request
                        // page 4.
                        final int finalNewPageNum = listInfo.getPageNumber() + 1;
                        lastMsgId = listInfo.getStartIndex();
                        // The callback is replaced after each page, so it always requests the page
                        // after the latest one received.
                        mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalNewPageNum);
                            }
                        });
                    }
                    mMatterList.onRefreshCompleteHeader();
                }

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pageInt == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(volleyError.getMessage());
                } else {
                    // Here true is passed with no items, so only the loading state ends and the
                    // list stays on screen.
                    mMatterList.onFinishLoading(true, null);
                }
                mMatterList.onRefreshCompleteHeader();
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        requestData(1);
        // Views are reset and page 1 is requested before the superclass retry logic runs.
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Lets the adapter release its broadcast receiver once the activity is gone.
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
