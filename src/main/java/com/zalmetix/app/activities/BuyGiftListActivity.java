/*
 * Shows the user's gift redemption records as a paged list loaded from HttpConfig.RED_BAG,
 * PAGE_SIZE rows at a time. Every resume or retry calls requestData(1), which clears the shared
 * items list, shows the loading view and bumps a generation counter. Each successful response
 * appends its rows to items, hands them to the adapter and installs a pagingable listener that
 * requests the next page. A response whose captured generation no longer matches is dropped, so a
 * late answer from an older page-1 load cannot mix into a fresh list. Views must be injected in
 * onCreate before initList touches them.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.BuyGiftListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.BuyGiftModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我的礼品兑换记录
 */
public class BuyGiftListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate, so nothing may use it before that call.
     */
    PagingListView mListView;

    public static final int MENU_ITEM_ID = 4;
    /**
     * One list shared with the adapter: page 1 clears it in initView and each non-empty page
     * appends to it.
     */
    public List<BuyGiftModel.RedBagItems> items = null;
    private BuyGiftListAdapter mAdapter = null;
    /**
     * Bumped on every page 1 load so responses from an earlier load are ignored.
     */
    private int mRequestGeneration = 0;
    /**
     * Sent as the page-size argument of the RED_BAG URL next to the 1-based page number.
     */
    private final static int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gift, true, true);
        // Must precede initList, which dereferences mListView.
        ButterKnife.inject(this);
        initList();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so coming back from another screen refreshes the
        // records.
        this.initViewData();
    }

    public void initViewData() {
        requestData(1);
    }

    private void initList() {

        // Starts with no further pages until a response's listInfo reports whether the list has
        // ended.
        mListView.onFinishLoading(false, null);

        items = new ArrayList<>();

        mAdapter = new BuyGiftListAdapter(this, items);
        mListView.setAdapter(mAdapter);

        // The listener ignores which item was clicked, so any toolbar menu item opens
        // RedBagListActivity.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(BuyGiftListActivity.this, RedBagListActivity.class));
                return false;
            }
        });

        mListView.setOnItemClickListener(null);
    }

    /**
     * Loads one 1-based page; page 1 resets the screen and opens a new generation, while later
     * pages keep what is already loaded.
     */
    public void requestData(final int pageNum) {

        if (pageNum == 1) {
            mRequestGeneration++;
            initView();
        }
        // Captured per request; e.g. if a page-1 load of generation 3 is still pending when
        // onResume starts generation 4, the generation-3 response is discarded.
        final int generation = mRequestGeneration;


        new WrappedRequest.Builder<>(
                this, new TypeReference<BaseModel<BuyGiftModel>>() {
        },
                HttpConfig.getFormatUrl(HttpConfig.RED_BAG, pageNum + "", PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<BuyGiftModel>() {
                    @Override
                    public void onResponse(BaseModel<BuyGiftModel> model) {
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        // The list becomes visible only on a first-page answer; later pages reuse
                        // the state page 1 left.
                        if (pageNum == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        // A null data object, a null item list or an empty one all count as no
                        // rows.
                        if (model.getData() != null && model.getData().getItemList() != null
                                && model.getData().getItemList().size() != 0) {
                            items.addAll(model.getData().getItemList());
                            mAdapter.updateView(items);

                            final ListInfoModel listInfoModel = model.getData().getListInfo();

                            // The next page defaults to pageNum + 1 (page 2 gives 3), but the
                            // server's page number wins when listInfo is present; without listInfo
                            // the loading state is left as it was.
                            int pageNum2 = pageNum + 1;
                            if (listInfoModel != null) {
                                pageNum2 = listInfoModel.getPageNumber() + 1;

                                mListView.onFinishLoading(!listInfoModel.isEnd(), null);
                            }
                            final int newPageNum = pageNum2;
                            // Replaced on each non-empty page so the next scroll-triggered load
                            // asks for newPageNum rather than a stale number.
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(newPageNum);
                                }
                            });
                        } else {
                            // An empty first page shows the empty view with its text; an empty
                            // later page only updates whether more pages exist.
                            if (pageNum == 1) {
                                getEmpty().setVisibility(View.VISIBLE);
                                getErrorLayout().setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                setEmptyText(getString(R.string.empty_bug_gift));
                            } else {
                                if (model.getData() != null && model.getData().getListInfo() != null) {
                                    ListInfoModel listInfoModel = model.getData().getListInfo();
                                    mListView.onFinishLoading(!listInfoModel.isEnd(), null);
                                }
                            }

                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors on pages after the first only end the loading state, so the page can
                        // be requested again; the loaded items stay.
                        if (pageNum == 1) {
                            // A failed first page swaps the list for the error layout, whose retry
                            // leads back to onRetry.
                            getErrorLayout().setVisibility(View.VISIBLE);
                            getLoadingView().setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                })
                .execute();
    }

    private void initView() {
        // Clearing before the request, not on response, keeps the pages of a new load from
        // stacking onto the old list.
        items.clear();
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
    }

    @Override
    protected void onRetry() {
        // Restarting at page 1 also bumps the generation, so any response still pending from the
        // earlier load is ignored.
        requestData(1);
        super.onRetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always shown in the toolbar; its clicks go to the listener set in initList.
        MenuItem menuItem = menu.add(0, MENU_ITEM_ID, 0, getString(R.string.bf_ruby));
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
