/*
 * Shows a paged list of estates that match a hot keyword passed in the intent. onCreate builds the
 * filter and adapter, copies the keyword ids into the filter, then requests page 1. Each
 * successful response appends its estates and registers a load-more callback that requests the
 * next page number. Tapping an item opens the estate's detail screen and caches that estate.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.NewHouseListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.HotKeywordFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.List;

public class NewHouseListActivity extends BaseActivity {

	@InjectView(R.id.newHouseList)
	PagingListView mListView;
	private NewHouseListAdapter mAdapter;
	/**
	 * Request body shared by every page request; requestData changes only its page, and the
	 * keyword fields are set once in onCreate.
	 */
	private HotKeywordFilter hotKeywordFilter;

	public static final String HOT_KEYWORD_KEY = "hot_keyword_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_house_list, true, true);
		ButterKnife.inject(this);

		initList();

		// Without this extra, the filter keeps its default ids and the title is not changed.
		HotKeyword keyword = (HotKeyword) getIntent().getSerializableExtra(
				HOT_KEYWORD_KEY);
		if (keyword != null) {
			hotKeywordFilter.setKeywordID(keyword.getTransactionNumber());
			hotKeywordFilter.setPropertyTypeID(keyword.getPropertyTypeID());
			setTitle(keyword.getKeyword());
		}
		requestData(1);
	}

	/**
	 * 初始化ListView
	 */
	private void initList() {
		// Creates the filter, so it must run before the keyword ids are copied in onCreate.
		hotKeywordFilter = new HotKeywordFilter();
		mAdapter = new NewHouseListAdapter(NewHouseListActivity.this);
		mListView.setAdapter(mAdapter);
		mListView.setHasMoreItems(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is treated as a row before the adapter's items, so tapping position 3
				// reads adapter item 2.
				EstateModel model = (EstateModel) mAdapter.getItem(position-1);
				Intent intent = new Intent(NewHouseListActivity.this,
						HousesDetailActivity.class);
				intent.putExtra("PARAM_ESTATE_ID",
						model.getEstateID());
				intent.putExtra("PARAM_PROPERTY_TYPE_ID",
						model.getPropertyTypeID());
				startActivity(intent);
				EstateCacheUtils.putEstate(model);
			}
		});
	}

	public void oagingListItemClick(int i) {
	}

	/**
	 * Page 1 hides the list behind the loading view until a response or error arrives; later pages
	 * keep the list visible.
	 */
	private void requestData(final int pageNum) {
		hotKeywordFilter.setPage(pageNum);
		if(pageNum==1){
			getLoadingView().setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		new WrappedRequest.Builder<>(
				NewHouseListActivity.this, new TypeReference<BaseModel<HouseSearchModel>>() {
		}, HttpConfig.HOUSE_SEARCH_BYHOTKEYWORD)
				.setRequestInfo(hotKeywordFilter)
				.setListener(new WrappedRequest.Listener<HouseSearchModel>() {
					@Override
					public void onResponse(
							BaseModel<HouseSearchModel> houseSearchModelBaseModel) {
						
						if(pageNum==1){
							mListView.onRefreshCompleteHeader();
							getLoadingView().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}
						// A non-zero code leaves the list and the load-more callback unchanged.
						if (houseSearchModelBaseModel.getCode() == 0) {
							// Empty data hides the list on any page and returns before a new
							// load-more callback is registered.
							if (houseSearchModelBaseModel.getData() == null
									|| houseSearchModelBaseModel.getData().getEstateList() == null|| houseSearchModelBaseModel.getData().getEstateList().size() == 0) {
								mListView.setVisibility(View.GONE);
								return;
							}
							List<EstateModel> estateModels = houseSearchModelBaseModel
									.getData().getEstateList();

							ListInfoModel listInfoModel = houseSearchModelBaseModel
									.getData().getListInfo();
							// Uses the server's page number plus one when list info is present;
							// for example, a reported page 2 makes the next request page 3.
							final int newPageNum = listInfoModel != null ? listInfoModel
									.getPageNumber() + 1 : pageNum + 1;
							mListView.onFinishLoading(false, estateModels);
							mListView
									.setPagingableListener(new PagingListView.Pagingable() {
										@Override
										public void onLoadMoreItems() {
											requestData(newPageNum);
										}
									});
						}

					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The header refresh is completed for every failed page, but only a failed
						// first page hides the loading view and the list.
						mListView.onRefreshCompleteHeader();
						if(pageNum==1){
							getLoadingView().setVisibility(View.GONE);
							mListView.setVisibility(View.GONE);
						}

					}
				}).execute();
	}
}
