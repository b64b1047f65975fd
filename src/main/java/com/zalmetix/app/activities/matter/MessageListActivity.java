/*
 * Shows a paged list of activity messages. onCreate builds the adapter and requests page 1 with
 * start id 0. Each non-empty response appends its items and installs a load-more callback for the
 * next page, using the start index the server returned. The arguments of the last request are kept
 * so that onRetry repeats exactly the request that failed. finish always reports RESULT_OK to the
 * caller.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MessageListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.MessageListEntity;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.List;

public class MessageListActivity extends BaseActivity {
	PagingListView mListView;
	private Context mContext;
	/**
	 * Start index from the latest non-empty response, passed as startId for the next page.
	 */
	private int mLiveStartId;
	/**
	 * mRequestPage and mRequestStartId hold the arguments of the latest getHttpData call, and
	 * onRetry reuses them.
	 */
	private int mRequestPage = 1;
	private int mRequestStartId;
	MessageListEntity mMessage;
	private MessageListAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list, true, true, false);
		ButterKnife.inject(this);
		mContext = this;
		initData();
		getLoadingView().setVisibility(View.VISIBLE);
		getHttpData(1,0);
	}
	private void initData() {
		mMessage = new MessageListEntity();
		mAdapter = new MessageListAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * Stores the arguments before sending, so a failure on page 3 with start id 57 is retried as
	 * page 3 with start id 57. The page size is fixed at 20.
	 */
	private void getHttpData(int PageNumber,int startId) {
		mRequestPage = PageNumber;
		mRequestStartId = startId;
		new WrappedRequest.Builder<>(
				this, 
				new TypeReference<BaseModel<MessageListEntity>>() {},
				HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_ACTIVITY, PageNumber+"", 20+"", startId+""))
				.setListener(new WrappedRequest.Listener<MessageListEntity>() {

					@Override
					public void onResponse(BaseModel<MessageListEntity> response) {
						mMessage = response.getData();
						final List<ItemListEntity> item = mMessage.getItemList();
						final ListInfoModel listInfoModel = response.getData().getListInfo();
						// Items are appended only when the page is non-empty and has list info.
						// Otherwise paging ends, and the empty view is shown only when nothing loaded.
						if (item != null && item.size() > 0 && listInfoModel != null) {
							mLiveStartId = listInfoModel.getStartIndex();
							// Passes null as the item list because the adapter receives the items
							// directly on the next line.
							mListView.onFinishLoading(!listInfoModel.isEnd(), null);
							mAdapter.addMoreItems(item);
							mListView.setPagingableListener(new PagingListView.Pagingable() {

								@Override
								public void onLoadMoreItems() {
									// The page number is read from the server's list info when the
									// callback fires; a reported page 2 leads to a request for
									// page 3.
									getHttpData(listInfoModel.getPageNumber() + 1, mLiveStartId);
								}
							});
							mListView.setVisibility(View.VISIBLE);
						}else if (mAdapter.getCount() > 0) {
							mListView.onFinishLoading(false, null);
						}else {
							getEmpty().setVisibility(View.VISIBLE);
						}
						getLoadingView().setVisibility(View.GONE);
					}
				})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Items already in the adapter stay in place; only the error layout is
						// shown.
						getErrorLayout().setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).execute();
	}
	@Override
	protected void onRetry() {
		super.onRetry();
		getErrorLayout().setVisibility(View.GONE);
		getLoadingView().setVisibility(View.VISIBLE);
		getHttpData(mRequestPage, mRequestStartId);
	}
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
