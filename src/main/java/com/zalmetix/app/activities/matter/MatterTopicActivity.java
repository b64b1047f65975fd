/*
 * Shows a paged list of posts for one topic, loaded from the server and rendered by
 * MatterCommonAdapter. onCreate reads the topic id and label from the intent, where a VIEW link
 * may override the label. It then wires the views and requests page 1. Each successful response in
 * requestData records the share URL and the lastMsgId cursor, then installs a load-more callback
 * that calls requestData for the next page, so paging is a chain of requests each set up by the
 * previous response. The share menu and the bottom label both reuse the topic label wrapped in
 * hashes.
 */
package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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
import com.zalmetix.app.utils.SpanStringUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 话题详情
 */
public class MatterTopicActivity extends BaseActivity {
    public static String PARAM_TOPIC_ID = "PARAM_TOPIC_ID";
    public static String PARAM_TOPIC_STR = "PARAM_TOPIC_STR";
    private static final int PAGE_SIZE = 20;
    PagingListView mMatterList;

    TextView mBottomTv;
    View mBottomInput;

    private int mTopicId;
    /**
     * Cursor sent with every page request: it is reset to 0 for page 1 and replaced by the start
     * index that each response with list info reports.
     */
    private int lastMsgId = 0;

    MatterCommonAdapter mAdapter = null;
    private String topicStr;
    private String mShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_topic, true, true, false);
        ButterKnife.inject(this);
        topicStr = getIntent().getStringExtra(PARAM_TOPIC_STR);
        mTopicId = getIntent().getIntExtra(PARAM_TOPIC_ID, 0);
        // For a VIEW intent, the last path segment of the URI replaces the label from the extras;
        // for example, a URI ending in /travel gives topicStr "travel", while an empty segment
        // keeps the extra. The numeric topic id still comes only from the extras and defaults to
        // 0.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                if (!StringUtil.isEmpty(uri.getLastPathSegment())) {
                    topicStr = uri.getLastPathSegment();
                }
            }
        }

        mAdapter = new MatterCommonAdapter(this, 3);
        mMatterList.setAdapter(mAdapter);
        // The bottom input stays hidden until a response shows there is content.
        mBottomInput.setVisibility(View.GONE);
        // The label is wrapped in hashes, so "cats" becomes "#cats#". The same string serves as
        // the title, the bottom label and the composer's prefilled text, and it is final so the
        // click listener can capture it.
        final String preText = "#" + topicStr + "#";
        setTitle(preText);
        mBottomTv.setText(SpanStringUtils.getSpannableStr(MatterTopicActivity.this, preText, null));
        mBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatterTopicActivity.this, IssueMatterActivity.class);
                intent.putExtra("PARAM_PRE_TEXT", preText);
                // Opens IssueMatterActivity with issue type 17 and the hashed topic as its
                // starting text.
                intent.putExtra("PARAM_ISSUE_TYPE", 17);
                startActivity(intent);
            }
        });

        // Pauses the shared ImageLoader while the list scrolls and while it flings.
        final PauseOnScrollListener listener = new PauseOnScrollListener(
                ImageLoader.getInstance(),
                true,
                true
        );
        mMatterList.setOnNewScrollListener(listener);

        requestData(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) return super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.icon_share:
                final String title = "#" + topicStr + "#";
                // Sharing does nothing until a response has set mShareUrl, so a tap before the
                // first load, or after a response without a wap URL, is ignored.
                if (!StringUtil.isEmpty(mShareUrl)) {
                    UmengUtils.event(this, "weibo_topic_share");
                    showShare(title, getString(R.string.ma_share_topic), mShareUrl, "");
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void requestData(final int pageNumber) {
        // Starting over at page 1 clears the cursor, so the first request is not built from the
        // cursor of an earlier load.
        if (pageNumber == 1) {
            lastMsgId = 0;
        }
        new WrappedRequest.Builder<>(
                this,
                new TypeReference<BaseModel<MatterInfo>>() {
                },
                HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_RECOMMEND_MSG, "" + mTopicId, "" + pageNumber, "" + PAGE_SIZE, "" + lastMsgId)
        ).setListener(new WrappedRequest.Listener<MatterInfo>() {
            @Override
            public void onResponse(BaseModel<MatterInfo> response) {
                mMatterList.onRefreshCompleteHeader();
                // A response without data only closes the refresh header and leaves the loading
                // view as it is.
                if (response.getData() == null) return;

                MatterInfo info = response.getData();
                mShareUrl = info.getWapUrl();
                final int newPageNum;
                getLoadingView().setVisibility(View.GONE);
                // Because && binds tighter than ||, the list is shown when this page has items, or
                // for any later page even when it is empty; only an empty first page shows the
                // empty state.
                if (info.getItemList() != null && info.getItemList().size() != 0
                        || pageNumber != 1) {
                    mMatterList.setVisibility(View.VISIBLE);
                    mBottomInput.setVisibility(View.VISIBLE);
                    ListInfoModel listInfo = info.getListInfo();
                    if (listInfo != null) {
                        // hasMore is the negation of isEnd. Without list info, this response's
                        // items are not handed to the list and no next-page callback is installed.
                        mMatterList.onFinishLoading(!listInfo.isEnd(), info.getItemList());
                        // The next page number comes from the server's list info rather than from
                        // pageNumber; for example, a reported page 3 yields a callback for page 4
                        // that sends startIndex as lastMsgId.
                        newPageNum = listInfo.getPageNumber() + 1;
                        lastMsgId = listInfo.getStartIndex();
                        mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(newPageNum);
                            }
                        });
                    }
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    mMatterList.setVisibility(View.GONE);
                    mBottomInput.setVisibility(View.GONE);
                    setEmptyText(getString(R.string.empty_keeper));
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page replaces the screen with the error layout and message. A
                // failed later page keeps the loaded items and calls onFinishLoading(true, null),
                // which reports more items as available but adds none.
                if (pageNumber == 1) {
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
        // Puts the screen back into its loading state and reloads from page 1, which also resets
        // lastMsgId inside requestData.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        mBottomInput.setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's receiver registration when the activity is destroyed.
        if (mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
