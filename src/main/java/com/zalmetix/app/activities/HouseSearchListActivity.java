/*
 * Shows estate search results one page at a time. onCreate builds a HouseSearchFilter from the
 * launching intent, initList attaches the adapter and the tap handler, and requestData(1) fetches
 * the first page. Each successful response passes its rows to the PagingListView and installs a
 * load-more callback that calls requestData with the next page number, so pages chain one response
 * at a time. Tapping an estate opens HousesDetailActivity with that estate's id and property type
 * id.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.HouseSearchListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 房源搜索列表界面
 */
public class HouseSearchListActivity extends BaseActivity{


    /**
     * Intent extra read twice in onCreate: once to choose whether a keyword query is set, and
     * again as the filter's keyword id.
     */
    public static final String SEARCH_TYPE_KEYWORD_ID = "SEARCH_TYPE_KEYWORD_ID";
    public static final String SEARCH_TYPE_KEY = "search_type_key";
	public static final String SEARCH_KEYWORD = "search_keyword";
    /**
     * Field passed to filters.setSearchType in onCreate.
     */
    private int searchType = -1;

    PagingListView mListView;

    LinearLayout mNoDataLayout;

    /**
     * 当前操作的过滤条件
     */
    private HouseSearchFilter filters;

    private HouseSearchListAdapter listAdapter;

    private List<EstateModel> estateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_search_list,true,true);
        ButterKnife.inject(this);

        // A missing extra defaults to 0, which takes the keyword-query branch below.
        int searchType = getIntent().getIntExtra(SEARCH_TYPE_KEYWORD_ID, 0);


        filters =new HouseSearchFilter();
        if( searchType == 0){
            filters.setQ(getIntent().getStringExtra(SEARCH_KEYWORD));
        }
		filters.setSearchType(this.searchType);

        // The same extra goes into the keyword id, so a value of 5 sets keyword id 5 and leaves q
        // unset.
        filters.setKeywordId( getIntent().getIntExtra(SEARCH_TYPE_KEYWORD_ID, 0));

        // The adapter and listener must exist before the first response arrives, so initList runs
        // before requestData.
        initList();
        requestData(1);
    }

    private void initList(){
        estateList = new ArrayList<>();
        listAdapter = new HouseSearchListAdapter(this);
        mListView.setAdapter(listAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of adapter indices here, so tapping row 1 opens item
                // 0.
                EstateModel currentModel = (EstateModel) listAdapter.getItem(position - 1);
                Intent intent = new Intent(HouseSearchListActivity.this, HousesDetailActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", currentModel.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", currentModel.getPropertyTypeID());
                startActivity(intent);
            }
        });

    }

    private void requestData(int pageNum) {

        // The page number is written into the shared filter, which is then sent as the request
        // body.
        filters.setPage(pageNum);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseSearchModel>>() {},
                HttpConfig.HOUSE_SEARCH).setRequestInfo(filters).setListener(new WrappedRequest.Listener<HouseSearchModel>() {
            @Override
            public void onResponse(BaseModel<HouseSearchModel> houseModelBaseModel) {
                // Only the first page ends the header refresh and swaps the loading view for the
                // list.
                if( pageNum == 1 ){
                    mListView.onRefreshCompleteHeader();
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }

                // A nonzero result code returns before the list or the load-more callback is
                // updated.
                if( houseModelBaseModel.getCode() != 0 ){
					return;
				}

                if( houseModelBaseModel.getData() == null){
                    mListView.setVisibility(View.GONE);
                    return;
                }

                // An empty estate list shows the no-data layout, but the recommended estates below
                // are still handed to the list.
                if( houseModelBaseModel.getData().getEstateList() == null || houseModelBaseModel.getData().getEstateList().size() == 0){
                    mNoDataLayout.setVisibility(View.VISIBLE);
                }

                // Real results take priority, and recommendations are used only when the estate
                // list is null or empty.
                final List<EstateModel> resultList = (houseModelBaseModel.getData().getEstateList() != null && houseModelBaseModel.getData().getEstateList().size() != 0) ? houseModelBaseModel.getData().getEstateList():houseModelBaseModel.getData().getRecommendEstateList();


                // Defaults to the requested page plus one, e.g. page 2 gives 3, when the response
                // has no list info.
                int newPageNum = pageNum+1;
                ListInfoModel listInfoModel = houseModelBaseModel.getData().getListInfo();
                if( listInfoModel != null ){

                    // The server's page number overrides the default, so a reported page 3 makes
                    // the next request page 4.
                    newPageNum = listInfoModel.getPageNumber()+1;
					// Rows are handed over only when list info exists, and paging continues while
					// isEnd is false.
					mListView.onFinishLoading(!listInfoModel.isEnd(), resultList);

                }


                final int finalNewPageNum = newPageNum;
				// Each response replaces the load-more callback, so scrolling always asks for the
				// page computed from the latest response.
				mListView.setPagingableListener(new PagingListView.Pagingable() {
                    @Override
                    public void onLoadMoreItems() {
                        requestData(finalNewPageNum);
                    }
                });
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are printed; a failed first page still hides the loading view and shows
                // the list, and a failed later page ends the loading footer.
                System.out.println("error================" + volleyError.getMessage());
                if( pageNum == 1 ){
                    mListView.onRefreshCompleteHeader();
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.onFinishLoading(true, null);
                }
            }

        }).execute();

    }




}
