/*
 * Shows a paged list of hot estate news, falling back to a list of suggested estates when there
 * are no items. onCreate shows any cached first page at once, then requests page 1; a first page
 * from the network is written back under the same cache key, and both cached and live data go
 * through bindData. Each page with list info registers a load-more callback for the following
 * page. A toolbar icon opens a popover whose entries open the followed-estates list or the house
 * list in focus-search mode.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.FocusEstateInfoAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HotEstateInfoItem;
import com.zalmetix.app.model.HotEstateModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class FocusEstateInfoListActivity extends BaseActivity {

    /**
     * Sent as the page size in every request URL along with the page number.
     */
    private static final int PAGE_SIZE = 10;
    PagingListView mListView;
    View mAnchor;
    private FocusEstateInfoAdapter mAdapter;
    private MenuPopover mPop;
    private static final int MENU_MORE_ID = 32;
    private MenuItem item;
    /**
     * Shared with the adapter; bindData refills it in place and then calls notifyDataSetChanged.
     */
    private List<EstateModel> mSuggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_esate_info_list, true, true);

        mPop = new MenuPopover(this, R.layout.focus_estate_pop_up);

        final TextView addFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_add_focus);
        final TextView myFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_my_focus);
        addFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        myFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                startActivity(new Intent(FocusEstateInfoListActivity.this, FocusEstateListActivity.class));
            }
        });
        // Dismisses the popover, then opens the house list with SEARCH_FOCUS set to 1.
        addFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                Intent intent = new Intent(FocusEstateInfoListActivity.this, HouseListActivity.class);
                intent.putExtra("SEARCH_FOCUS", 1);
                startActivity(intent);
            }
        });
        //init listview
        List<HotEstateInfoItem> mItems = new ArrayList<>();
        mSuggestions = new ArrayList<>();
        mAdapter = new FocusEstateInfoAdapter(this, mItems, mSuggestions);
        mListView.setAdapter(mAdapter);
        // The key must match the one written in requestData; the stored object is the
        // HotEstateModel from an earlier page-1 response.
        HotEstateModel cache = (HotEstateModel) FileCache.getsInstance().get("CACHE_KEY_FOUCS_ESTATE_INFO");
        if (cache != null) {
            // Cached data is bound as page 1 so it shows at once; the network page 1 later clears
            // and rebinds the list.
            bindData(cache, 1);
        }
        requestData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestData(final int pageNum) {
        // The loading view only appears while the list is hidden, e.g. with no cache; with cached
        // rows showing, the refresh runs without it.
        if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
            getLoadingView().setVisibility(View.VISIBLE);
            getErrorLayout().setVisibility(View.GONE);
            setEmptyText(getString(R.string.empty_focus_suggestion));
            getEmpty().setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }

        new WrappedRequest.Builder<HotEstateModel>(this, new TypeReference<BaseModel<HotEstateModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.GET_HOT_ESTATE_INFO_LIST, "" + pageNum, "" + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<HotEstateModel>() {
                    @Override
                    public void onResponse(BaseModel<HotEstateModel> response) {
                        if (pageNum == 1) {
                            // Only page 1 is stored, so only the first page can be shown from
                            // cache on a later start.
                            FileCache.getsInstance().put("CACHE_KEY_FOUCS_ESTATE_INFO", response.getData());
                        }
                        bindData(response.getData(), pageNum);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A page-1 error shows the error layout only when the list is still hidden; with
                // cached rows visible it is silent. A later-page error ends the loading state with
                // more items still enabled.
                if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    getEmpty().setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(volleyError.getMessage())) {
                        setErrorText(volleyError.getMessage());
                    }
                } else if (pageNum > 1) {
                    mListView.onFinishLoading(true, null);
                }
            }
        }).execute();
    }

    private void bindData(HotEstateModel model, int pageNum) {
        List<HotEstateInfoItem> items = model.getItemList();
        List<EstateModel> estateModels = model.getHotEstateList();
        if (pageNum == 1) {
            if (mAdapter != null) {
                // Clearing first keeps a network page 1 from being appended after the cached page
                // 1.
                mAdapter.removeAllItems();
            }
            // With no items, the hot estates are shown as suggestions and paging is stopped; with
            // neither, only the empty view shows. Either way it returns before any load-more
            // callback is set.
            if (null == items || 0 == items.size()) {
                mSuggestions.clear();
                if (estateModels != null && estateModels.size() > 0) {
                    mSuggestions.addAll(estateModels);
                    mAdapter.notifyDataSetChanged();
                    getLoadingView().setVisibility(View.GONE);
                    getEmpty().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mListView.onFinishLoading(false, null);
                } else {
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    getEmpty().setVisibility(View.VISIBLE);
                }
                return;
            }
        }

        final ListInfoModel listInfo = model.getListInfo();
        if (null != listInfo) {
            // In bindData items are passed to the list only here, so when list info is null
            // nothing from the page is shown and no load-more callback is set.
            mListView.onFinishLoading(!listInfo.isEnd(), items);
            // The next page follows the server's page number: a response for page 2 sets the next
            // request to page 3.
            final int newPageNum = listInfo.getPageNumber() + 1;
            mListView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    requestData(newPageNum);
                }
            });

            // Reveals the list on first load when it is still hidden, which covers the start
            // without a cache.
            if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
                getLoadingView().setVisibility(View.GONE);
                getErrorLayout().setVisibility(View.GONE);
                getEmpty().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the icon item added in onCreateOptionsMenu; the popover is shown at the anchor
        // view.
        if (item.getItemId() == MENU_MORE_ID) {
            mPop.show(mAnchor);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 1, id MENU_MORE_ID, order 0 and an empty title, so only the icon is shown.
        item = menu.add(1, MENU_MORE_ID, 0, "");
        item.setIcon(R.drawable.icon_more);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
