/*
 * Shows the user's delegation list in a paging list view and needs a logged-in user. Without one,
 * it opens LoginActivity and closes itself if login does not return RESULT_OK. Data shows first
 * from a cached page-1 snapshot, then from paged DELEGATE_LIST requests whose results are appended
 * to items. Each response installs a load-more listener for the next page. The toolbar item,
 * visible only when items is non-empty, opens SeekEstateSubActivity, and a SEEK_RESULT_CODE reply
 * reloads from page 1.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.SeekEstateInfoAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.RequestList;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房列表页面
 *
 */
public class SeekEstateListActivity extends BaseActivity {

    /**
     * The same list object is handed to the adapter in initList and refilled by requestData.
     */
    public List<RequestList.Items> items = null;
    /**
     * Refers to the instance from the most recent onCreate.
     */
    public static SeekEstateListActivity mActivity;
    @InjectView(R.id.seek_estate_info_list_view)
    PagingListView mListView;

    private SeekEstateInfoAdapter mAdapter = null;
    private RequestList requestList;
    /**
     * Request and result codes share the value 2000. onActivityResult checks both, and
     * SeekEstateSubActivity replies with SEEK_RESULT_CODE.
     */
    public static final int SEEK_REQUEST_CODE = 2000;
    public static final int SEEK_RESULT_CODE = 2000;
    /**
     * True when the loaded items list is non-empty. onPrepareOptionsMenu uses it to show or hide
     * the toolbar item.
     */
    private boolean isIntroduce = false;
    public static final int MENU_ITEM_ID = 4;
    public static final int SEEK_USER_LOGIN = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_house_list, true, true);

        ButterKnife.inject(this);
        mActivity = this;
        mListView.onFinishLoading(false, null);
        // initList must run before the login check because initViewData uses mAdapter and items.
        initList();
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, SEEK_USER_LOGIN);
        } else {
            initViewData();
        }
    }

    public void initViewData() {
        // A cached snapshot is shown at once, but page 1 is still requested below. Keeping
        // requestList non-null also stops a page-1 error from replacing the cached list with the
        // error layout.
        if ((requestList = (RequestList) FileCache.getsInstance().get("CACHE_KEY_SEEK_ESTATE")) != null) {
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.updateView(requestList.getItemList(), requestList.getTagGroupList());
        } else {
            mListView.setVisibility(View.GONE);
            getLoadingView().setVisibility(View.VISIBLE);
        }
        requestData(1);
    }

    private void initList() {
        mListView.onFinishLoading(false, null);
        items = new ArrayList<RequestList.Items>();
        mAdapter = new SeekEstateInfoAdapter(this, items);
        mListView.setAdapter(mAdapter);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivityForResult(new Intent(SeekEstateListActivity.this, SeekEstateSubActivity.class), SEEK_REQUEST_CODE);
                return false;
            }
        });

    }

    private static final int PAGE_SIZE = 10;

    /**
     * Pages start at 1; page 1 replaces the list (a reload after a review asks for page 1 too).
     */
    public void requestData(final int pageNum) {
        if (pageNum == 1) {
            items.clear();
        }
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<RequestList>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.DELEGATE_LIST, pageNum + "", PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<RequestList>() {
                    @Override
                    public void onResponse(BaseModel<RequestList> response) {

                        if (response.getCode() != 0) {
                            return;
                        }
                        if (response.getData() == null || response.getData().getItemList() == null) {
                            return;
                        }
                        // Appends to items. Page 1 starts from an empty list because requestData
                        // cleared it when the request was sent.
                        items.addAll(response.getData().getItemList());
                        mAdapter.updateView(items, response.getData().getTagGroupList());
                        if (items != null && items.size() > 0) {
                            isIntroduce = true;
                        } else {
                            isIntroduce = false;
                        }

                        if (pageNum == 1) {
                            mListView.setVisibility(View.VISIBLE);
                            getLoadingView().setVisibility(View.GONE);
                            // Only page-1 data is cached, and it is the snapshot initViewData
                            // reads on the next launch.
                            FileCache.getsInstance().put("CACHE_KEY_SEEK_ESTATE", response.getData());
                            mListView.setIsLoading(true);
                        }
                        ListInfoModel listInfo = response.getData().getListInfo();
                        // The next page comes from the server when listInfo is present. For
                        // example, pageNumber 3 gives 4, and more loading is allowed while isEnd
                        // is false. Without listInfo it falls back to pageNum + 1 and leaves the
                        // paging state unchanged.
                        int newCurrentPage = pageNum + 1;
                        if (listInfo != null) {
                            newCurrentPage = listInfo.getPageNumber() + 1;
                            mListView.onFinishLoading(!listInfo.isEnd(), null);
                        }
                        final int finalNewPageNum = newCurrentPage;

                        // The listener is replaced on every response, so a load-more always asks
                        // for the page after the last one answered.
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalNewPageNum);
                            }
                        });
                        // Re-runs onPrepareOptionsMenu so the item reflects the new isIntroduce.
                        getSupportActionBar().invalidateOptionsMenu();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListView.onFinishLoading(false, null);
                        // Errors on later pages, or when a cached list is on screen, only stop the
                        // loading footer. The error layout appears only for a failed first page
                        // with no cache.
                        if (pageNum == 1 && requestList == null) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            setErrorText(error.getMessage());
                        }
                    }
                }).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    protected void onRetry() {
        requestData(1);
        super.onRetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seek_estate, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is the first item of menu_seek_estate.
        menu.getItem(0).setVisible(isIntroduce);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SeekEstateSubActivity returns SEEK_RESULT_CODE after a successful submission, so the
        // list is rebuilt from page 1 to include it.
        if (requestCode == SEEK_REQUEST_CODE && resultCode == SEEK_RESULT_CODE) {
            items.clear();
            requestData(1);
        } else if (requestCode == SEEK_USER_LOGIN && resultCode == Activity.RESULT_OK) {
            initViewData();
        } else if (requestCode == SEEK_USER_LOGIN) {
            finish();
        }

    }
}
