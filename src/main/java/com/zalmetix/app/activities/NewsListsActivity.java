/*
 * Shows a paged list of articles for one estate whose ID arrives as an intent extra. onCreate puts
 * a NewsListAdapter into the PagingListView and fetches page 1. Each successful response hands its
 * items to the list and installs a load-more callback that requests the next page, so paging moves
 * forward one request at a time. The first page also swaps the loading view for the list, or for
 * an empty or error message. Tapping an item opens NewsDetailActivity with that article's title,
 * URL, summary and thumbnail.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.NewsListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.app.model.ArticleInfoList;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class NewsListsActivity extends BaseActivity {

    /**
     * Items asked for per request, and the threshold for guessing whether more pages exist when a
     * response has no list info.
     */
    private static final int PAGE_SIZE = 20;
    public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";

    PagingListView mDynamicList;
    private String mEstateID;
    private NewsListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list, true, true);
        ButterKnife.inject(this);
        // Returning here skips creating the adapter and issuing any request, so mEstateID and
        // mAdapter stay null.
        if (getIntent() == null || StringUtil.isEmpty(getIntent().getStringExtra(PARAM_ESTATE_ID))) {
            return;
        }
        mEstateID = getIntent().getStringExtra(PARAM_ESTATE_ID);
        mAdapter = new NewsListAdapter(new ArrayList<ArticleInfoItem>(), this);
        mDynamicList.setAdapter(mAdapter);
        mDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of one maps list position 1 to adapter item 0.
                ArticleInfoItem item = mAdapter.getItem(position - 1);
                Intent intent = new Intent(NewsListsActivity.this, NewsDetailActivity.class);
                intent.putExtra("PARAM_NEWS_TITLE", item.getTitle());
                intent.putExtra("PARAM_NEWS_URL", item.getArticleUrl());
                intent.putExtra("PARAM_NEWS_CONTENT", item.getSummary());
                intent.putExtra("PARAM_NEWS_IMAGE", item.getThumbnailImage());
                startActivity(intent);
            }
        });
        requestData(1);
    }


    /**
     * Fetches one page for mEstateID, with the page number and PAGE_SIZE formatted into the URL as
     * strings. A pageNum of 1 marks the initial load in both callbacks.
     */
    private void requestData(final int pageNum) {
        new WrappedRequest.Builder<>(
                this,
                new TypeReference<BaseModel<ArticleInfoList>>() {
                },
                HttpConfig.getFormatUrl(HttpConfig.ARTICLE_INFO_LIST, mEstateID, pageNum + "", PAGE_SIZE + "")
        )
                .setListener(new WrappedRequest.Listener<ArticleInfoList>() {
                    @Override
                    public void onResponse(BaseModel<ArticleInfoList> response) {
                        if (pageNum == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            mDynamicList.setVisibility(View.VISIBLE);
                        }
                        if (response.getData() != null && response.getData().getItemList() != null && response.getData().getItemList().size() != 0) {
                            List<ArticleInfoItem> list = response.getData().getItemList();
                            ListInfoModel listInfo = response.getData().getListInfo();
                            // Defaults to the page after the one requested. When list info is
                            // present, it becomes the server's page number plus one; for example,
                            // page 3 gives 4.
                            int newPageNum = pageNum + 1;
                            if (listInfo != null) {
                                newPageNum = listInfo.getPageNumber() + 1;
                                mDynamicList.onFinishLoading(!listInfo.isEnd(), list);
                            } else {
                                // Without list info, a full page (20 or more items) signals that
                                // more may follow; for example, 12 items passes false.
                                mDynamicList.onFinishLoading(list.size() >= PAGE_SIZE, list);
                            }
                            // Copied into a final local so the anonymous callback can capture it.
                            final int finalNewPageNum = newPageNum;
                            // Replaces the previous load-more callback, so the next request always
                            // uses the page number from the latest response.
                            mDynamicList.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(finalNewPageNum);
                                }
                            });
                        } else {
                            // An empty first page shows the empty view with the no-news text. An
                            // empty later page only tells the list that nothing more follows.
                            if (pageNum == 1) {
                                getEmpty().setVisibility(View.VISIBLE);
                                setEmptyText(getString(R.string.empty_news_list));
                            } else {
                                mDynamicList.onFinishLoading(false, null);
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A first-page failure shows the error text in the empty view. A later-page
                // failure adds nothing but passes true, so loading can be tried again.
                if (pageNum == 1) {
                    setEmptyText(error.getMessage());
                    getEmpty().setVisibility(View.VISIBLE);
                    getLoadingView().setVisibility(View.GONE);
                } else {
                    mDynamicList.onFinishLoading(true, null);
                }
            }
        }).execute();
    }


}
