/*
 * Shows a paged list of search results for a search code, loaded over HTTP one page at a time.
 * onCreateView binds the views, installs the adapter, starts in the empty state and requests page
 * 1. Each successful response hands its rows to the list and installs a paging listener that
 * requests the next page. Page position is kept in lastMsgId and in the page number captured by
 * that listener, and page 1 resets both. refreshData and pull to refresh (onRefresh) clear the
 * rows and start again from page 1.
 */
package com.zalmetix.app.fragments.matter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterCommonAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.MatterInfo;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MatterSearchFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    FrameLayout mContainer;

    private static final int PAGE_SIZE = 20;
    private int iconId;
    private int textColor;
    private String title;

    /**
     * Paging list that shows the rows, ends the refresh header and calls its Pagingable listener
     * when more rows are wanted.
     */
    PagingListView mMatterList;


    MatterCommonAdapter mAdapter = null;
    /**
     * Start index reported by the last response and sent back with the next page request; page 1
     * resets it to 0.
     */
    private int lastMsgId = 0;
    /**
     * Search code put into every request URL; only refreshData changes it.
     */
    private String mSearchCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_matter_people, container, false);
        ButterKnife.inject(this, view);

        mAdapter = new MatterCommonAdapter(getActivity(), 5);
        mMatterList.setAdapter(mAdapter);
        // Image loading pauses while the list scrolls or flings (both flags true) and resumes when
        // it stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnScrollListener(listener);
        initView();

        // The first request uses mSearchCode, which is still "" unless refreshData has set it.
        requestData(1);
        return view;
    }

    /**
     * Requests one page and wires the list for the page after it. For pageNum 1, lastMsgId goes
     * back to 0 and the paging listener is removed, so no load-more request can fire while page 1
     * is pending. The URL gets, in order, a fixed "1", the search code, PAGE_SIZE, the page number
     * and lastMsgId.
     */
    public void requestData(final int pageNum) {
        if (pageNum == 1) {
            lastMsgId = 0;
            mMatterList.setPagingableListener(null);
        }
        new WrappedRequest.Builder<>(getActivity(),
                new TypeReference<BaseModel<MatterInfo>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.MATTER_SEARCH, "1", mSearchCode, String.valueOf(PAGE_SIZE), "" + pageNum, "" + lastMsgId))
                .setListener(new WrappedRequest.Listener<MatterInfo>() {
                    @Override
                    public void onResponse(BaseModel<MatterInfo> matterInfoBaseModel) {
                        mMatterList.onRefreshCompleteHeader();
                        // A response without data changes no other view. The same holds when the
                        // base fragment has no loading view.
                        if (matterInfoBaseModel.getData() == null || getLoadingView() == null) {
                            return;
                        }
                        MatterInfo data = matterInfoBaseModel.getData();
                        mContainer.setVisibility(View.VISIBLE);
                        if (getLoadingView() != null) {
                            getLoadingView().setVisibility(View.GONE);
                        }
                        // Only an empty first page shows the empty state. An empty later page
                        // falls through and reaches the list with its listInfo, which ends paging
                        // when isEnd is set.
                        if ((data.getItemList() == null || data.getItemList().size() == 0) && pageNum == 1) {
                            if (getEmpty() != null) {
                                getEmpty().setVisibility(View.VISIBLE);
                            }
                            setEmptyText(getActivity().getString(R.string.empty_keeper));
                            mMatterList.setVisibility(View.GONE);
                            return;
                        }
                        initDataView();

                        // Without listInfo the rows are not handed to the list and no paging
                        // listener is installed, so no further page is requested.
                        ListInfoModel listInfo = data.getListInfo();
                        if (listInfo != null) {
                            mMatterList.setVisibility(View.VISIBLE);
                            mMatterList.onFinishLoading(!listInfo.isEnd(), data.getItemList());
                            // The next page comes from the server's page number, not the local
                            // one. A response reporting page 3 sets up a request for page 4, with
                            // lastMsgId taken from that response's start index.
                            final int finalNewPageNum = listInfo.getPageNumber() + 1;
                            lastMsgId = listInfo.getStartIndex();
                            mMatterList.setPagingableListener(new PagingListView.Pagingable() {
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
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure on a later page keeps the rows already shown and only ends the
                        // refresh header and the loading state, so the page can be requested again.
                        if (pageNum == 1) {
                            // A first-page failure swaps the loading view for the error layout and
                            // shows the Volley message, but only when the base fragment provides
                            // both views.
                            if (getLoadingView() != null && getErrorLayout() != null) {
                                getLoadingView().setVisibility(View.GONE);
                                getErrorLayout().setVisibility(View.VISIBLE);
                                setErrorText(volleyError.getMessage());
                            }
                        } else {
                            mMatterList.onFinishLoading(true, null);
                        }
                        mMatterList.onRefreshCompleteHeader();
                    }
                }).execute("searchfragment");
    }


    @Override
    public void onRefresh() {
        // Rows are cleared before the request, so the page 1 response starts from an empty
        // adapter.
        mAdapter.removeAllItems();
        requestData(1);
    }

    @Override
    protected void onRetry() {
        // Retry shows loading and hides the error layout before asking again for page 1; the base
        // class's onRetry runs after the request is queued.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    private void initView() {
        mMatterList.setVisibility(View.GONE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
            setEmptyText(getActivity().getString(R.string.empty_keeper));
        }
    }

    private void initDataView() {
        mMatterList.setVisibility(View.VISIBLE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Switches to a new search code and restarts at page 1. It shows loading, hides the error and
     * empty views, and clears the old rows when the list and adapter exist. Before onCreateView
     * has bound the list, only the code is stored, and the first request in onCreateView then uses
     * it.
     */
    public void refreshData(String seachCode) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (mMatterList != null && mAdapter != null) {
            mMatterList.setVisibility(View.GONE);
            mAdapter.removeAllItems();
        }
        mSearchCode = seachCode;
        if (mMatterList != null) {
            requestData(1);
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
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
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
     * Unregisters the adapter's broadcast receiver together with the view, so it stops receiving
     * once the list is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAdapter!=null){
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
