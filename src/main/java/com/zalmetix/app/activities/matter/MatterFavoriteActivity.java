/*
 * Shows a paged list of favorited matter items from the server, with pull-to-refresh on the header
 * and load-more at the bottom. onCreate binds the list, attaches the adapter and an image-loader
 * scroll listener, then asks for page 1; header refresh and retry also restart at page 1. Each
 * response either shows the empty view or clears (page 1 only) and appends its items, then keeps
 * the next page number and the start index, which the next request sends as lastMsgId. A failure
 * on page 1 shows the error layout, while on a later page it only ends the loading footer.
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
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 收藏页面
 * Class MatterFavoriteActivity
 *
 */
public class MatterFavoriteActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {
    @InjectView(R.id.matter_list) PagingListView mMatterList;

    /**
     * Paging cursor taken from the start index of the last response's list info and sent with
     * every request; it goes back to 0 whenever page 1 is requested.
     */
    private int lastMsgId = 0;

    /**
     * Items asked for per page, sent as the page-size argument of the favorites URL.
     */
    private static final int PAGE_SIZE = 20;

    MatterCommonAdapter mAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_favorite,true,true,false);
        // Runs after setContentView because the injector requires the matter_list view to already
        // be in the layout.
        ButterKnife.inject(this);
        // 4: favorite list mode of the adapter
        mAdapter = new MatterCommonAdapter(this,4);
        mMatterList.setAdapter(mAdapter);
        // The two true flags make the image loader pause while the list is scrolled and while it
        // is flung.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnNewScrollListener(listener);
        mMatterList.setOnRefreshListenerHead(this);
        requestData(1);
    }

    /**
     * Loads one page of favorites; page 1 means a fresh load, which resets the cursor here and
     * clears the adapter once the response arrives.
     */
    public void requestData(final int pageNumber){
        if(pageNumber == 1){
            lastMsgId = 0;
        }
        // URL arguments go in the order page number, PAGE_SIZE, lastMsgId, each turned into a
        // string, e.g. "1", "20", "0" for the first load.
        new WrappedRequest.Builder<MatterInfo>(this,new TypeReference<BaseModel<MatterInfo>>(){},HttpConfig.getFormatUrl(HttpConfig.WEIBO_FAVORITE_INDEX,""+pageNumber,""+PAGE_SIZE,""+lastMsgId))
                .setListener(new WrappedRequest.Listener<MatterInfo>() {
                    @Override
                    public void onResponse(BaseModel<MatterInfo> response) {
                            // The header refresh indicator is stopped before the null check so it
                            // also ends when the response carries no data.
                            mMatterList.onRefreshCompleteHeader();
                            if(response.getData() == null){
                                // Leaves the loading view and the current paging listener as they
                                // were.
                                return;
                            }
                            final MatterInfo data = response.getData();
                            getLoadingView().setVisibility(View.GONE);
                            // Only an empty first page shows the empty view; an empty later page
                            // falls through and is handed to onFinishLoading as a last page of no
                            // items.
                            if((data.getItemList() == null || data.getItemList().size() == 0)&&pageNumber == 1){
                                getEmpty().setVisibility(View.VISIBLE);
                                mMatterList.setVisibility(View.GONE);
                                setEmptyText(getString(R.string.empty_keeper));
                                return;
                            }else{
                                mMatterList.setVisibility(View.VISIBLE);
                            }
                            if(pageNumber == 1){
                                // Cleared only for page 1 so that a refresh replaces the list
                                // while load-more appends to it.
                                mAdapter.clearAllItems();
                            }
                            ListInfoModel listinfo = data.getListInfo();
                            if(listinfo != null){
                                // The first argument is the negation of isEnd, so the list keeps
                                // offering load-more until the server marks the end.
                                mMatterList.onFinishLoading(listinfo.isEnd() ? false : true, data.getItemList());
                                // Worked through: list info page 3 gives newPageNum 4, which the
                                // listener below captures; the listener is replaced on each
                                // response so it always targets the page after the latest one.
                                final int newPageNum = listinfo.getPageNumber() + 1;
                                lastMsgId =  listinfo.getStartIndex();
                                mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(newPageNum);
                                    }
                                });
                            }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(pageNumber == 1){
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            setErrorText(error.getMessage());
                        } else {
                            // Ends the footer's loading state while still reporting more items;
                            // the paging listener stays as set by the last successful page, so a
                            // further load-more asks for the page that failed.
                            mMatterList.onFinishLoading(true, null);
                        }
                        mMatterList.onRefreshCompleteHeader();
                    }
                })
                .execute();
    }

    @Override
    protected void onRetry() {
        // Puts the screen back to its loading state before reloading from page 1.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter stays null if onCreate never reached its creation, hence the guard before
        // releasing the adapter's broadcast receiver.
        if (mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }

    @Override
    public void onRefresh() {
        // Pulling the header reloads from page 1, which resets the cursor and replaces the list.
        requestData(1);
    }
}
