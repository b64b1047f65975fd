/*
 * Lists the user's red bags page by page, ten per request. requestData(1) clears the shared items
 * list and shows the loading view. Each non-empty reply appends to items, refreshes the adapter
 * and installs a paging listener for the next page number. Only page 1 drives the loading, empty
 * and error layouts; later pages only change the list's loading state. onCreate and onRetry both
 * start again from page 1.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.RedBagListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.MyRedBagModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class RedBagListActivity extends BaseActivity {
	private static final int PAGE_SIZE = 10;
	public List<MyRedBagModel.RedBagModel> items = null;
	private RedBagListAdapter mAdapter = null;
	PagingListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_red_bag, true, true);
		ButterKnife.inject(this);
		// Passing false tells the list there are no more pages yet, so it will not ask to load
		// more before a reply installs a listener.
		mListView.onFinishLoading(false, null);
		// initList must run before initViewData, because requestData(1) clears items and the reply
		// uses mAdapter.
		initList();
		initViewData();
	}

	public void initViewData() {
		requestData(1);
	}

	private void initList() {
		items = new ArrayList<MyRedBagModel.RedBagModel>();
		mAdapter = new RedBagListAdapter(this, items);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(null);
	}

	public void requestData(final int pageNum) {
		// Starting at page 1 empties items first, so a reload or retry does not append to old
		// entries.
		if (pageNum == 1) {
			initView();
		}
		new WrappedRequest.Builder<>(
				this, new TypeReference<BaseModel<MyRedBagModel>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.REDBAG_MYREDBAG, "" + pageNum,
						"" + PAGE_SIZE))
		.setListener(new WrappedRequest.Listener<MyRedBagModel>() {

			@Override
			public void onResponse(BaseModel<MyRedBagModel> result) {
				if (pageNum == 1) {
					getLoadingView().setVisibility(View.GONE);
					getEmpty().setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}

				if (result.getData() != null && result.getData().getItemList() != null
						&& result.getData().getItemList().size() != 0) {
					items.addAll(result.getData().getItemList());
					mAdapter.updateView(items);
					// 已加载的页数加1
					int finalPageNum = pageNum + 1;
					// 保存ListInfo,获取下一页的数据
					ListInfoModel li = result.getData().getListInfo();
					// Example: if the server reports page 3, the next request asks for page 4
					// whatever pageNum was. Without ListInfo, pageNum + 1 is used and the list's
					// more-items state is left unchanged.
					if (li != null) {
						finalPageNum = li.getPageNumber() + 1;
						mListView.onFinishLoading(!li.isEnd(), null);
					}
					final int newPageNum = finalPageNum;
					// Each non-empty reply replaces the listener, so the next load asks for
					// newPageNum.
					mListView.setPagingableListener(new PagingListView.Pagingable() {

						@Override
						public void onLoadMoreItems() {
							requestData(newPageNum);
						}
					});
				} else {
					// An empty first page swaps the list for the empty layout and its message.
					if (pageNum == 1) {
						getEmpty().setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						setEmptyText(getString(R.string.empty_my_red_bag));
					} else {
						// An empty later page only ends loading when ListInfo is present;
						// otherwise the loading state stays as it was.
						if (result.getData() != null && result.getData().getListInfo() != null) {
							// 保存ListInfo,获取下一页的数据
							ListInfoModel li = result.getData().getListInfo();
							mListView.onFinishLoading(!li.isEnd(), null);

						}
					}
				}
			}
		}).setErrorListener(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors on later pages only end the loading state, so the page can be requested again.
				if (pageNum == 1) {
					getErrorLayout().setVisibility(View.VISIBLE);
					setErrorText(error.getMessage());
					getLoadingView().setVisibility(View.GONE);
				} else {
					mListView.onFinishLoading(true, null);
				}
			}
		}).execute();
	}

	/**
	 * The error and empty layouts are hidden as well, so a retry starts with only the loading view
	 * showing.
	 */
	private void initView() {
		items.clear();
		getLoadingView().setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		getEmpty().setVisibility(View.GONE);
		getErrorLayout().setVisibility(View.GONE);
	}

	@Override
	protected void onRetry() {
		// Starting again from page 1 also clears the list and shows the loading view through
		// initView.
		requestData(1);
		super.onRetry();
	}
}
