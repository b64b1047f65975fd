/*
 * Lets the user pick a topic and returns its name to the caller. While the search box is blank it
 * shows a pinned-header list of recently used topics followed by paged hot topics. Once text is
 * entered it switches to mTopicBottomLayout and loads paged server search results. In that mode a
 * header row offers the typed text as a new topic whenever no result has exactly that name.
 * onCreate inflates the header and calls initData, which wires the listeners and starts the first
 * hot-topic request. Both adapters' selection callbacks and the header row end in bringBackResult,
 * which records the topic in the used history and finishes with RESULT_OK.
 */
package com.zalmetix.app.activities.matter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.SearchHotTopicListAdapter;
import com.zalmetix.app.adapters.matter.SearchTopicListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.SearchTopicRequest;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.app.model.matter.TopicSearchModel;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.TopicGroupUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 话题搜索页面
 */
public class SearchTopicListActivity extends BaseActivity implements SearchTopicListAdapter.OnTopicSelectListener {
    /**
     * Intent extra key under which bringBackResult returns the chosen topic's name.
     */
    public static final String PARAM_TOPIC_STRING = "PARAM_TOPIC_STRING";
    /**
     * Page size sent in the URL of every hot and search request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This field and the five view fields below are assigned by the view injector; onCreate uses
     * mSearchTopicListView right after setContentView, so they must be set by then.
     */
    EditText mSearchTopicEditText;

    TextView mCancel;

    PinnedHeaderListView mTopicHotListView;

    PagingListView mSearchTopicListView; // 搜索结果

    LinearLayout mTopicTopLayout;

    LinearLayout mTopicBottomLayout;
    /**
     * Row in the results header that offers the typed keyword as a new topic; setHeadView shows or
     * hides it.
     */
    private LinearLayout mHeaderNewTopicLayout; // 新增话题
    private TextView mMatterTitle; // 标题
    private LinearLayout mHeadTopicTopLayout;
    /**
     * Inflated in onCreate and attached as the results list header in initData; findHeaderView
     * reads its child views.
     */
    private View mHeaderView;

    /**
     * Replaced on every successful hot page by buildIndexer from all hot topics loaded so far plus
     * the used list.
     */
    private GroupingSectionIndexer mIndexer;

    /**
     * Taken from the latest hot response; it is only added to the combined list on page 1.
     */
    private List<TopicHomeBasicInfoModel> mUsedTopicList; // 使用过的话题
    private List<TopicHomeBasicInfoModel> mHotTopicList; // 热门话题
    /**
     * The same instance is passed to SearchHotTopicListAdapter, so it is cleared and appended in
     * place and never reassigned.
     */
    private List<TopicHomeBasicInfoModel> mHotAndUsedTopicList; // 热门话题加载过的话题集合
    private List<TopicHomeBasicInfoModel> mSearchResultList; // 搜索结果
    private SearchHotTopicListAdapter mSearchHotTopicListAdapter;
    private SearchTopicListAdapter mSearchTopicListAdapter;

    private Context mContext;
    /**
     * Incremented at the start of every page-1 search; response callbacks compare it with the
     * value they captured.
     */
    private int mSearchSeq; // 当前搜索的序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_topic_list, true,false);
        // The header is inflated with the results list as parent for layout params but not
        // attached (false); addHeaderView attaches it in initData.
        mHeaderView = getLayoutInflater().inflate(R.layout.view_search_topic_list_head, mSearchTopicListView, false);
        // Must run after the inflate above, because it looks up its views inside mHeaderView.
        findHeaderView();
        mContext = this;
        initData();
        // Touching either list closes the keyboard through mTouchListener.
        mSearchTopicListView.setOnTouchListener(mTouchListener);
        mTopicHotListView.setOnTouchListener(mTouchListener);
    }

    private void initData() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearchTopicEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearchTopicEditText.getText() == null) {
                    return;
                }

                String enterString = mSearchTopicEditText.getText().toString();
                // Whitespace-only input counts as empty: "  " brings back the hot list, while "
                // abc " searches for "abc".
                if ("".equals(enterString.trim())) {
                    showHotTopic();
                } else {
                    enterString = enterString.trim();
                    hideHotTopic();
                    // Every change that leaves non-blank text starts a fresh page-1 search;
                    // responses to earlier keystrokes are dropped by the sequence check in
                    // requestSearchData.
                    requestSearchData(1, enterString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mHotTopicList = new ArrayList<>();
        mHotAndUsedTopicList = new ArrayList<>();

        // 初始化悬停头布局
        mTopicHotListView.setPinnedHeaderView(LayoutInflater.from(mContext).
                inflate(R.layout.view_search_topic_list_group_item, mTopicHotListView, false));
        // Built with no data to give the adapters an initial indexer. The hot adapter later gets a
        // real one through buildIndexer, while the search adapter keeps this one.
        TopicGroupUtil util = new TopicGroupUtil(null);
        mSearchHotTopicListAdapter = new SearchHotTopicListAdapter(mHotAndUsedTopicList, util.getIndexer(), mContext);
        mSearchHotTopicListAdapter.setListener(this);

        mTopicHotListView.setAdapter(mSearchHotTopicListAdapter);
        mTopicHotListView.setOnScrollListener(mSearchHotTopicListAdapter);
        // Marks the hot list as pageable before the first response arrives; each response then
        // sets the flag from info.isEnd().
        mTopicHotListView.setHasMoreItems(true);



        mSearchResultList = new ArrayList<>();
        mSearchTopicListAdapter = new SearchTopicListAdapter(mSearchResultList, util.getIndexer(), mContext);
        mSearchTopicListAdapter.setListener(this);

        // 添加header
        mSearchTopicListView.addHeaderView(mHeaderView);
        mSearchTopicListView.setAdapter(mSearchTopicListAdapter);
        // The hot list stays in its loading state until requestHotData's response or error
        // replaces it.
        showLoading(mTopicHotListView);
        requestHotData(1);
    }

    /**
     * Function: 把结果返回并跳出此页面
     */
    private void bringBackResult(TopicHomeBasicInfoModel model) {
        // History is written before finishing, so the chosen name is among the used names sent by
        // the next requestHotData.
        addToHistory(model);

        Intent intent = new Intent();
        // Only the name is returned, not the rest of the model.
        intent.putExtra(PARAM_TOPIC_STRING, model.getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Function: 点击话题后将此话题放入本地缓存作为历史使用记录
     */
    private void addToHistory(TopicHomeBasicInfoModel model) {
        AppDataUtil.putUsedTopicList(model);
    }

    /**
     * Function: 绑定header
     */
    public void findHeaderView() {
        mMatterTitle = (TextView) mHeaderView.findViewById(R.id.matter_title);
        mHeadTopicTopLayout = (LinearLayout) mHeaderView.findViewById(R.id.lly_topic_top);
        mHeaderNewTopicLayout = (LinearLayout) mHeaderView.findViewById(R.id.rel_layout);
        mHeaderNewTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the title is empty; only setHeadView fills it with the
                // current keyword. The returned model is built locally and carries just that name.
                if (mMatterTitle.getText() != null && !StringUtil.isEmpty(mMatterTitle.getText().toString())) {
                    TopicHomeBasicInfoModel model = new TopicHomeBasicInfoModel();
                    model.setName(mMatterTitle.getText().toString());
                    bringBackResult(model);
                }
            }
        });
    }

    /**
     * Function: 根据搜索的话题是否在下面列表中有展示来决定是否设置Item的显示与隐藏
     *
     * @param keyword
     * @param pageNumber
     */
    public void setHeadView(String keyword, int pageNumber) {
        // Only a non-empty keyword on page 1 updates the header; later pages leave it as it is.
        if (!StringUtil.isEmpty(keyword) && pageNumber == 1) {
            if (mSearchTopicListAdapter != null) {
                List<TopicHomeBasicInfoModel> list = mSearchTopicListAdapter.getItems();
                if (list != null && list.size() > 0) {
                    for (TopicHomeBasicInfoModel model : list) {
                        // Exact, case-sensitive comparison: for keyword "abc", a result named
                        // "abc" hides the row, but "ABC" or "abc " would leave it shown. The
                        // keyword arrives already trimmed from the text watcher.
                        if (keyword.equals(model.getName())) {
                            mHeaderNewTopicLayout.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
            // Reached when the adapter is null, holds no items, or has no exact match. In each
            // case the keyword is offered as a new topic.
            mHeaderNewTopicLayout.setVisibility(View.VISIBLE);
            mMatterTitle.setText(keyword);
            // Forces the title to re-measure and redraw for the new keyword length.
            mMatterTitle.requestLayout();
            mMatterTitle.invalidate();
        }
    }

    private void showHotTopic() {
        mTopicTopLayout.setVisibility(View.VISIBLE);
        mTopicBottomLayout.setVisibility(View.GONE);
    }

    private void hideHotTopic() {
        mTopicTopLayout.setVisibility(View.GONE);
        mTopicBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Function: 根据keyword搜索话题
     *
     * @param pageNumber
     * @param keyword
     */
    public void requestSearchData(final int pageNumber, final String keyword) {
        // Page 1 means a new keyword: the sequence is bumped and old results are removed before
        // the request is made.
        if (pageNumber == 1) {
            mSearchSeq++;
            if (mSearchTopicListAdapter != null && mSearchTopicListAdapter.getItems().size() > 0) {
                mSearchTopicListAdapter.removeAllItems();
            }
            if (mSearchTopicListView != null) {
                // Removing the paging listener stops a scroll from loading another page of the
                // previous keyword until this search's response installs a new one.
                mSearchTopicListView.setPagingableListener(null);
            }
        }
        // The callbacks below compare against this captured copy.
        final int searchSeq = mSearchSeq;

        // No name list is set here, unlike requestHotData; keyword and paging travel only in the
        // URL.
        SearchTopicRequest request = new SearchTopicRequest();

        new WrappedRequest.Builder<TopicSearchModel>(mContext,
                new TypeReference<BaseModel<TopicSearchModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_SEARCH, keyword, "" + pageNumber, "" + PAGE_SIZE))
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<TopicSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<TopicSearchModel> response) {
                        // If the user types "a" then "ab", the sequence goes 1 then 2. A late
                        // response for "a" carries 1, not 2, so it is dropped and stale results
                        // never reach the list.
                        if (searchSeq != mSearchSeq) {
                            return;
                        }
                        // A null response or no items ends loading with no further pages, leaving
                        // the list as it is.
                        if (response == null || response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() <= 0) {
                            mSearchTopicListView.onFinishLoading(false, null);
                        } else {
                            ListInfoModel info = response.getData().getListInfo();
                            // When the list info is missing, the page's items are discarded and no
                            // new paging listener is installed.
                            if (info != null) {
                                List<TopicHomeBasicInfoModel> resultList = response.getData().getItemList();
                                // The adapter receives the keyword before the page's items are
                                // handed to the list with the more-pages flag.
                                mSearchTopicListAdapter.updateView(keyword);
                                mSearchTopicListView.onFinishLoading(!info.isEnd(), resultList);

                                // The next page comes from the server's page number, not the
                                // requested one: a reply for page 2 makes the next load ask for
                                // page 3.
                                final int newPageNumber = info.getPageNumber() + 1;
                                mSearchTopicListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestSearchData(newPageNumber, keyword);
                                    }
                                });

                                // Only the first page switches the results list from its loading
                                // state to content.
                                if (pageNumber == 1) {
                                    showContent(mSearchTopicListView);
                                }
                            }
                        }
                        // Runs after the page is handed to the list, so setHeadView compares the
                        // keyword against the current adapter items; it also runs for empty
                        // responses.
                        setHeadView(keyword, pageNumber);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (searchSeq != mSearchSeq) {
                            return;
                        }
                        // On failure paging stops. Page 1 already cleared the items, so
                        // setHeadView finds no match and shows the new-topic row.
                        mSearchTopicListView.onFinishLoading(false, null);
                        setHeadView(keyword, pageNumber);
                    }
                })
                .execute("search_topic");

    }

    /**
     * Function: 初次展开页面的时候，先显示历史记录和热门话题
     */
    public void requestHotData(final int pageNumber) {
        // A first page resets both lists and the hot adapter before loading.
        if (pageNumber == 1) {
            if (mHotTopicList != null && mHotAndUsedTopicList != null) {
                mHotTopicList.clear();
                mHotAndUsedTopicList.clear();
            }
            if (mSearchHotTopicListAdapter != null && mSearchHotTopicListAdapter.getItems().size() > 0) {
                mSearchHotTopicListAdapter.removeAllItems();
            }
        }

        // The names of locally stored used topics are sent as the request's name list on every
        // page; the recent-used topics are read back from the response.
        List<TopicHomeBasicInfoModel> list = AppDataUtil.getUsedTopicList();
        List<String> topicList = new ArrayList<>();
        if (list != null) {
            for (TopicHomeBasicInfoModel model : list) {
                topicList.add(model.getName());
            }
        }

        SearchTopicRequest request = new SearchTopicRequest();
        request.setNameList(topicList);
        new WrappedRequest.Builder<TopicSearchModel>(mContext,
                new TypeReference<BaseModel<TopicSearchModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_SEARCH, "", "" + pageNumber, "" + PAGE_SIZE))
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<TopicSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<TopicSearchModel> response) {
                        // A response without items shows the empty state and stops paging.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            showEmpty(mTopicHotListView, getString(R.string.empty_keeper));
                            mTopicHotListView.onFinishLoading(false, null);
                        } else {
                            ListInfoModel info = response.getData().getListInfo();
                            if (info != null) {
                                showContent(mTopicHotListView);

                                List<TopicHomeBasicInfoModel> hotList = response.getData().getItemList();
                                mUsedTopicList = response.getData().getRecentUsedTopics();

                                // Used topics are prepended once, on page 1. With 3 used and 20
                                // hot topics the combined list holds 23 entries, and page 2
                                // appends 20 more for 43.
                                if (pageNumber == 1 && (mUsedTopicList != null && mUsedTopicList.size() > 0)) {
                                    mHotAndUsedTopicList.addAll(mUsedTopicList);
                                }
                                mHotAndUsedTopicList.addAll(hotList);
                                mHotTopicList.addAll(hotList);
                                // The indexer is rebuilt from every hot topic loaded so far plus
                                // the latest used list, then the adapter is refreshed.
                                buildIndexer(mHotTopicList, mUsedTopicList);

                                // Null is passed because the items are already appended to the
                                // shared list and the adapter was refreshed by buildIndexer.
                                mTopicHotListView.onFinishLoading(!info.isEnd(), null);

                                final int newPageNumber = info.getPageNumber() + 1;
                                mTopicHotListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestHotData(newPageNumber);
                                    }
                                });
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed first page replaces the list with the error view; a failed
                        // later page keeps what is shown and just stops paging.
                        if (pageNumber == 1) {
                            showError(mTopicHotListView, error.getMessage());
                        }
                        mTopicHotListView.onFinishLoading(false, null);
                    }
                })
                .execute("get_hot_topic");
    }

    /**
     * Function: 拼接索引
     *
     * @param hotList
     */
    private void buildIndexer(List<TopicHomeBasicInfoModel> hotList, List<TopicHomeBasicInfoModel> usedList) {
        // The new indexer replaces the previous one in both this field and the hot adapter.
        mIndexer = new TopicGroupUtil(hotList, usedList).getIndexer();
        mSearchHotTopicListAdapter.updateData(mIndexer);
        mSearchHotTopicListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onRetry() {
        // requestHotData(1) clears these lists as well, so the retry always starts from an empty
        // hot list.
        if (mHotTopicList != null && mHotAndUsedTopicList != null) {
            mHotAndUsedTopicList.clear();
            mHotTopicList.clear();
        }
        showLoading(mTopicHotListView);
        requestHotData(1);
        super.onRetry();
    }

    /**
     * 话题选择回调函数
     *
     * @param result
     */
    @Override
    public void onTopicSelect(TopicHomeBasicInfoModel result) {
        // A null selection is ignored and the page stays open.
        if (result != null) {
            bringBackResult(result);
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            closeKeyWord();
            // Returning false lets the touch carry on to the list, so scrolling and item clicks
            // still work after the keyboard is closed.
            return false;
        }
    };
}
