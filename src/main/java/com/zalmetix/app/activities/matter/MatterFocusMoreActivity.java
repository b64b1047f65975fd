/*
 * Shows one recommendation list picked by an int extra in the launching intent: types 2, 3 and 4
 * load from the user-recommend endpoint, type 5 loads hot topics from the topic endpoint, and any
 * other value makes no request. The four request methods follow one pattern: fetch a page, append
 * its items to that type's own list, pass the list to the adapter with the other three slots null,
 * tell the paging list whether more remain, and install a load-more listener for the next page.
 * The four lists are created empty and handed to the adapter before any data arrives, and in this
 * class they are only appended to. On a failed request the list's loading flag is simply cleared.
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
import com.zalmetix.app.adapters.matter.MatterFocusMoreAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.AnalysersEntities;
import com.zalmetix.app.model.matter.AnalysersEntity;
import com.zalmetix.app.model.matter.EstatesEntities;
import com.zalmetix.app.model.matter.EstatesEntity;
import com.zalmetix.app.model.matter.HotTopicEntities;
import com.zalmetix.app.model.matter.HotTopicEntity;
import com.zalmetix.app.model.matter.VUsersEntities;
import com.zalmetix.app.model.matter.VUsersEntity;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注-推荐-更多
 * Class MatterFocusMoreActivity
 *
 */
public class MatterFocusMoreActivity extends BaseActivity {

    @InjectView(R.id.matter_focus_more_list) PagingListView mListView;

    /**
     * Key of the string extra shown as the page title.
     */
    public static final String PAGE_TITLE = "PAGE_TITLE";
    /**
     * Key of the int extra choosing which list to load; when the extra is absent the type is 0 and
     * no request is made.
     */
    public static final String RECOMMEND_REQUEST_TYPE = "RECOMMEND_REQUEST_TYPE";
    public static final String RECOMMEND_ANALYST_DATA = "RECOMMEND_ANALYST_DATA";
    public static final String RECOMMEND_V_USER_DATA = "RECOMMEND_V_USER_DATA";
    public static final String RECOMMEND_ESTATE_DATA = "RECOMMEND_ESTATE_DATA";
    private MatterFocusMoreAdapter mAdapter;
    /**
     * Each list belongs to one request method, which appends every page it receives; only the list
     * matching mRequestType ever gets items.
     */
    private List<AnalysersEntity> mAnalysersEntities = new ArrayList<AnalysersEntity>();
    private List<VUsersEntity> mVUsersEntities = new ArrayList<VUsersEntity>();
    private List<EstatesEntity> mEstatesEntities = new ArrayList<EstatesEntity>();
    private List<HotTopicEntity> mHotTopicEntities = new ArrayList<HotTopicEntity>();
    /**
     * Read once in onCreate; it picks the request method and is also sent as the first argument of
     * the user-recommend URL.
     */
    private int mRequestType = 0;

    /**
     * Items asked for per page in all four requests.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page requested when the screen opens; later pages come from the list info of each response.
     */
    private static final int PAGE_NUMBER = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_focus_more, true, true, false);
        setTitle(getIntent().getStringExtra(PAGE_TITLE));
        ButterKnife.inject(this);

        mRequestType = getIntent().getIntExtra(RECOMMEND_REQUEST_TYPE, 0);
        // The adapter gets all four lists plus the type, before any request is sent.
        mAdapter = new MatterFocusMoreAdapter(mAnalysersEntities, mVUsersEntities, mEstatesEntities, mHotTopicEntities, MatterFocusMoreActivity.this, mRequestType);
        mListView.setAdapter(mAdapter);

        // Dispatch by type: 2 star users, 4 related estates, 3 analysts and market news, 5 hot
        // topics.
        if (mRequestType == 2) { // 明星推荐
            requestVUserData(PAGE_NUMBER);
        } else if (mRequestType == 4) { // 相关楼盘推荐
            requestEstatesData(PAGE_NUMBER);

        } else if (mRequestType == 3) { // 分析师-市场消息
            requestAnalysersData(PAGE_NUMBER);
        } else if (mRequestType == 5) { // 热门话题
            requestHotTopicData(PAGE_NUMBER);
        }
    }

    /**
     * Loads one page of type 3 recommendations; the URL arguments go in the order type, PAGE_SIZE,
     * page number, e.g. "3", "10", "1" for the first load.
     */
    public void requestAnalysersData(final int pageNumber){
        new WrappedRequest.Builder<AnalysersEntities>(this,new TypeReference<BaseModel<AnalysersEntities>>(){},HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND,""+mRequestType,""+PAGE_SIZE,""+pageNumber))
                .setListener(new WrappedRequest.Listener<AnalysersEntities>() {
                    @Override
                    public void onResponse(BaseModel<AnalysersEntities> response) {
                        if(response.getData() == null){
                            // No data is reported as the end of the list, so the list stops asking
                            // for more.
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        final AnalysersEntities data = response.getData();
                        // Appends, so the adapter is given every item loaded so far rather than
                        // only this page.
                        mAnalysersEntities.addAll(data.getItemList());
                        ListInfoModel listInfo = data.getListInfo();
                        mListView.setVisibility(View.VISIBLE);
                        // Only the first slot is filled; the other three are passed as null.
                        mAdapter.updateView(mAnalysersEntities, null, null, null);
                        if (listInfo != null) {
                            // Items are passed as null here because the adapter was already
                            // updated above; the flag is the negation of isEnd.
                            mListView.onFinishLoading(listInfo.isEnd() ? false : true, null);
                            // Worked through: list info page 1 gives newPageNum 2, captured by the
                            // listener below and replaced after each response.
                            final int newPageNum = listInfo.getPageNumber() + 1;
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestAnalysersData(newPageNum);
                                }
                            });
                        }


                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the loading flag is cleared; the paging listener stays as set by
                        // the last successful page.
                        mListView.setIsLoading(false);
                    }
                })
                .execute("requestAnalysersData");
    }

    /**
     * Loads one page of type 2 recommendations with the same URL argument order as the analyst
     * request, filling the second adapter slot.
     */
    public void requestVUserData(final int pageNumber){
        new WrappedRequest.Builder<VUsersEntities>(this,new TypeReference<BaseModel<VUsersEntities>>(){},HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND,""+mRequestType,""+PAGE_SIZE,""+pageNumber))
                .setListener(new WrappedRequest.Listener<VUsersEntities>() {
                    @Override
                    public void onResponse(BaseModel<VUsersEntities> response) {
                        if(response.getData() == null){
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        final VUsersEntities data = response.getData();
                        // Appends this page to the accumulated user list that the adapter is given
                        // in full.
                        mVUsersEntities.addAll(data.getItemList());
                        ListInfoModel listInfo = data.getListInfo();
                        mListView.setVisibility(View.VISIBLE);
                        // Second slot filled, others null.
                        mAdapter.updateView(null, mVUsersEntities, null, null);
                        if (listInfo != null) {
                            mListView.onFinishLoading(listInfo.isEnd() ? false : true, null);
                            // Next page is the server's page number plus one, captured for the
                            // load-more listener.
                            final int newPageNum = listInfo.getPageNumber() + 1;
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestVUserData(newPageNum);
                                }
                            });
                        }


                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListView.setIsLoading(false);
                    }
                })
                .execute("requestVUserData");
    }

    /**
     * Loads one page of type 4 recommendations with the same URL argument order, filling the third
     * adapter slot.
     */
    public void requestEstatesData(final int pageNumber){
        new WrappedRequest.Builder<EstatesEntities>(this,new TypeReference<BaseModel<EstatesEntities>>(){},HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND,""+mRequestType,""+PAGE_SIZE,""+pageNumber))
                .setListener(new WrappedRequest.Listener<EstatesEntities>() {
                    @Override
                    public void onResponse(BaseModel<EstatesEntities> response) {
                        if(response.getData() == null){
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        final EstatesEntities data = response.getData();
                        mEstatesEntities.addAll(data.getItemList());
                        ListInfoModel listInfo = data.getListInfo();
                        mListView.setVisibility(View.VISIBLE);
                        // Third slot filled, others null.
                        mAdapter.updateView(null, null, mEstatesEntities, null);
                        if (listInfo != null) {
                            mListView.onFinishLoading(listInfo.isEnd() ? false : true, null);
                            final int newPageNum = listInfo.getPageNumber() + 1;
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestEstatesData(newPageNum);
                                }
                            });
                        }


                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListView.setIsLoading(false);
                    }
                })
                .execute("requestEstatesData");
    }
    /**
     * Loads one page of hot topics from a different endpoint whose arguments go page number first,
     * then PAGE_SIZE, with no type, e.g. "1", "10".
     */
    public void requestHotTopicData(final int pageNumber){
        new WrappedRequest.Builder<HotTopicEntities>(this,new TypeReference<BaseModel<HotTopicEntities>>(){},HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_HOT,""+pageNumber,""+PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<HotTopicEntities>() {
                    @Override
                    public void onResponse(BaseModel<HotTopicEntities> response) {
                        if(response.getData() == null){
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        final HotTopicEntities data = response.getData();
                        mHotTopicEntities.addAll(data.getItemList());
                        ListInfoModel listInfo = data.getListInfo();
                        mListView.setVisibility(View.VISIBLE);
                        // Fourth slot filled, others null.
                        mAdapter.updateView(null, null, null, mHotTopicEntities);
                        if (listInfo != null) {
                            mListView.onFinishLoading(listInfo.isEnd() ? false : true, null);
                            // Next page is the server's page number plus one, so paging follows
                            // the server's count rather than a local counter.
                            final int newPageNum = listInfo.getPageNumber() + 1;
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestHotTopicData(newPageNum);
                                }
                            });
                        }


                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListView.setIsLoading(false);
                    }
                })
                .execute("requestHotTopicData");
    }

}
