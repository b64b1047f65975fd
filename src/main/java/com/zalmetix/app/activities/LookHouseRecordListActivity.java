/*
 * Shows one estate's viewing records, identified by the EstateID extra, as a paged list under a
 * header with last-month and total counts. requestData(page) fetches PAGE_SIZE rows. Page 1 clears
 * the list before adding rows, and later pages append. After each success it installs a paging
 * listener that asks for page + 1. The toolbar menu opens WebCarAppointmentActivity with the
 * DirectcarPageUrl extra. Location fixes fill mLatitude and mLongitude, from the start in onCreate
 * until onStop stops them.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.LookHouseRecordListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.VisitStatistics;
import com.zalmetix.app.model.VisitStatisticsCount;
import com.zalmetix.app.model.VisitStatisticsModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 看房记录
 */
public class LookHouseRecordListActivity extends BaseActivity implements BDLocationListener {

    public static final int MENU_ITEM_ID = 4;
    /**
     * 列表
     */
    PagingListView mListView;
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * context
     */
    private Context mContext;

    /**
     * 看房记录列表
     */
    public List<VisitStatistics> mListVisit;

    private LookHouseRecordListAdapter mAdapter;

    private String mEstateID;
    private String mDirectcarPageUrl;

    /**
     * 纬度
     */
    private double mLatitude;
    /**
     * 经度
     */
    private double mLongitude;
    /**
     * 头部view
     */
    private View mHeadView;
    /**
     * 上月带看
     */
    private TextView mLookHouseNumber;

    /**
     * 累计带看
     */
    private TextView mLookHouseNumberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_record, true, true);
        mContext = this;
        //设置Head
        mHeadView = getLayoutInflater().inflate(R.layout.view_look_house_record_list_head, mListView, false);

        Intent intent = getIntent();
        mEstateID = intent.getStringExtra("EstateID");
        mDirectcarPageUrl = intent.getStringExtra("DirectcarPageUrl");

        // Order matters. The header TextViews and the list and adapter from initList must exist
        // before requestData, because the response writes to them.
        findHeadView();
        initList();
        startLocate(this);
        initViewData();
    }

    private void findHeadView() {
        mLookHouseNumber = (TextView) mHeadView.findViewById(R.id.tv_look_house_number);
        mLookHouseNumberCount= (TextView) mHeadView.findViewById(R.id.tv_look_house_number_count);
    }

    public void initViewData() {
        requestData(1);
    }

    private void initList() {
        // Load-more stays off until the first page reports whether more pages exist.
        mListView.onFinishLoading(false, null);
        //添加列表头部
        mListVisit = new ArrayList<>();
        // The header is added before setAdapter, which ListView required before API 19.
        mListView.addHeaderView(mHeadView);
        mAdapter = new LookHouseRecordListAdapter(this, mListVisit);
        mListView.setAdapter(mAdapter);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(LookHouseRecordListActivity.this, WebCarAppointmentActivity.class);
                intent.putExtra("PARAM_NEWS_URL", mDirectcarPageUrl);
                startActivity(intent);
                return false;
            }
        });
        // Rows get no click handler.
        mListView.setOnItemClickListener(null);
    }

    /**
     * 初始化请求
     */
    public void requestData(final int pageNum) {
        // The URL carries the estate id, page number and page size. For example, page 2 asks for
        // rows 11–20 at PAGE_SIZE 10.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<VisitStatisticsModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.HOUSE_DETAIL_LOOK_RECORD, mEstateID, "" + pageNum, "" + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<VisitStatisticsModel>() {
                    @Override
                    public void onResponse(BaseModel<VisitStatisticsModel> response) {
                        mListView.onRefreshCompleteHeader();
                        // An empty page shows the empty view only on page 1. On later pages it
                        // keeps the loaded rows and ends paging.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            if (pageNum == 1) {
                                showEmpty(mListView, getString(R.string.empty));
                            }
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        // The clear comes after the empty check, so an empty page 1 leaves the
                        // earlier rows in the adapter behind the empty view.
                        if (pageNum == 1) {
                            mListVisit.clear();
                        }
                        VisitStatisticsCount statistics= response.getData().getStatistics();
                        if(statistics!=null) {
                            mLookHouseNumber.setText("" + statistics.getLastMonthCount());
                            mLookHouseNumberCount.setText("" + statistics.getTotalCount());
                        }
                        showContent(mListView);
                        mListVisit.addAll(response.getData().getItemList());
                        mAdapter.notifyDataSetChanged();
                        ListInfoModel listInfoModel = response.getData().getListInfo();
                        // Captured for the listener. A reply to page 1 sets up a request for page
                        // 2.
                        final int finalNewPageNum = pageNum + 1;
                        // When listInfo is missing, the load-more state is left as it was before
                        // this reply.
                        if (listInfoModel != null) {
                            mListView.onFinishLoading(!listInfoModel.isEnd(), null);
                        }
                        // The listener is replaced on every success, so it always requests the
                        // page after the latest one loaded.
                        mListView.setPagingableListener(new PagingListView.Pagingable() {

                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalNewPageNum);
                            }
                        });
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors on later pages finish loading so the page can be asked for again; only a
                // failed first page shows the error view.
                if (pageNum == 1) {
                    mListView.onRefreshCompleteHeader();
                    showError(mListView, error.getMessage());
                    mListView.onFinishLoading(false, null);
                } else {
                    mListView.onFinishLoading(true, null);
                }
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        // A retry always restarts from page 1.
        showLoading(mListView);
        requestData(1);
        super.onRetry();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location is started only in onCreate, so after onStop no new fixes arrive if the screen
        // is shown again.
        stopLocate();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix keeps the previous coordinates, which are 0.0 until the first fix.
        if (bdLocation != null) {
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items here.
        return true;
    }


}
