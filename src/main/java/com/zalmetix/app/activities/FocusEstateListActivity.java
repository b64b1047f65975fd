/*
 * Shows the user's saved properties in a paged list where each row can be swiped to cancel it,
 * switching between new houses and second-hand or rental favorites. The favorite type, taken from
 * the intent or picked in the title popover, selects the backing list, adapter, request URL and
 * tap behaviour. Each resume, retry or type switch clears the active list and reloads page one.
 * Both loaders share a sequence counter so replies from an earlier load are dropped. In chat mode,
 * tapping a new house returns it to the caller instead of opening its details.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.adapters.FavoriteEstateAdapter;
import com.zalmetix.app.adapters.FocusEstateAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateInfoModel;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.FavoriteEstateModel;
import com.zalmetix.app.model.FavoriteModel;
import com.zalmetix.app.model.FavoriteRequest;
import com.zalmetix.app.model.FocusEstateModel;
import com.zalmetix.app.model.FocusRequest;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenu;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuCreator;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuItem;
import com.zalmetix.lib.views.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class FocusEstateListActivity extends BaseActivity {
	/**
	 * Intent extra key for the starting favorite type; when the extra is absent the new-house list
	 * is shown.
	 */
	public static final String FOCUSESTATE_TYPE_PARAMS = "FOCUSESTATE_TYPE_PARAMS";
	SwipeMenuListView mListView;
	private Context mContext;
	private List<EstateModel> mEstates;
	private FocusEstateAdapter mAdapter;
	/**
	 * Holds one of the FAVORITE_TYPE_* values and decides which list, adapter and request every
	 * handler below uses.
	 */
	private int mFavoriteType;
	//0 :  租房  1：二手房
	private int mHouseType;
	
	//0: 租房 1 ：二手房 2: 新房
	public static final int FAVORITE_TYPE_RENTING = 0;
	public static final int FAVORITE_TYPE_ESF = 1;
	public static final int FAVORITE_TYPE_NEWHOUSE = 2;
	
	/**
	 * Popover opened from the title to switch between the new-house, second-hand and rental lists.
	 */
	private MenuPopover mPop;
	/**
	 * Backing list for second-hand and rental favorites, passed to the favorite adapter;
	 * requestDataFavorite appends to it and notifies that adapter.
	 */
	private List<FavoriteModel> mFavoriteList;
	//添加聊天的时候选择房源的类型
	private int showType;
	//0: 我的房源 1 : 聊天
	public static final int FAVORITE_MINE = 0;
	public static final int FAVORITE_CHAT = 1;
	//添加聊天的时候选择房源的类型
	public static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
	/**
	 * Result extra key under which the chosen new house is returned to the caller in chat mode.
	 */
	public static final String PARAM_FAVORITE_RESULT = "PARAM_FAVORITE_RESULT";
	//添加益起看的时候判断选择的是否为已开盘的板块
	public static final int FAVORITE_TYPE_ISOPEN =8;
	
	TextView mTitle;
	/**
	 * Number of items requested per page by both list loaders.
	 */
	public static int PAGE_SIZE = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_estate_list, true, true);
		mContext = this;
		mFavoriteType = getIntent().getIntExtra(FOCUSESTATE_TYPE_PARAMS, FAVORITE_TYPE_NEWHOUSE);
		// The favorites endpoint receives 1 for second-hand and 0 otherwise, so both rental and
		// new-house starting types map to 0; the popover handlers set it again on each switch.
		mHouseType = mFavoriteType == FAVORITE_TYPE_ESF ? 1 : 0;
		// Defaults to FAVORITE_MINE (0), where taps open detail screens.
		showType = getIntent().getIntExtra(PARAM_SHOW_TYPE, 0);
		setTitle();
		setSwipeMenu();
		// initMenuPopover builds the popover with mContext, so mContext has to be assigned before
		// this call.
		initMenuPopover();
		// Both lists and both adapters are built up front because the popover can switch types
		// later without recreating them.
		mEstates = new ArrayList<EstateModel>();
		mAdapter = new FocusEstateAdapter(this, mEstates);
		mFavoriteList = new ArrayList<FavoriteModel>();
		mFavoriteAdapter = new FavoriteEstateAdapter(mContext,mFavoriteList);
		// The adapter matching the starting type is attached; the popover handlers swap
		// adapters when the type changes.
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE || mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mFavoriteAdapter);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断是新房还是二手房
				if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE || mFavoriteType == FAVORITE_TYPE_ISOPEN) {
					// Click positions are one higher than the index in mEstates, so the first data
					// row arrives as position 1 and maps to index 0.
					final EstateModel estate = mEstates.get(position - 1);
					if (estate != null) {
						// In FAVORITE_MINE mode the estate's detail screen opens; in any other
						// show mode the estate is copied into an EstateInfoModel and returned to
						// the caller.
						if (showType == FAVORITE_MINE) {
							Intent intent = new Intent(FocusEstateListActivity.this, HousesDetailActivity.class);
							intent.putExtra("PARAM_ESTATE_ID", estate.getEstateID());
							intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
							startActivity(intent);
						} else {
							EstateInfoModel estateinfo = new EstateInfoModel();
							estateinfo.setPriceInfo(estate.getPriceInfo());
							estateinfo.setBusinessType(7);
							estateinfo.setEstateID(estate.getEstateID());
							estateinfo.setDefaultImageUrl(estate.getDefaultImageUrl());
							estateinfo.setEstateArea(estate.getEstateArea());
							estateinfo.setEstateName(estate.getEstateName());
							estateinfo.setPropertyTypeID(estate.getPropertyTypeID());
							// The launching intent is reused as the result, so the caller gets its
							// own extras back plus PARAM_FAVORITE_RESULT.
							Intent intent = getIntent();
							intent.putExtra(PARAM_FAVORITE_RESULT, estateinfo);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				} else {
					// Uses the same one-off indexing as the new-house branch; a favorite row opens
					// its web page URL in the detail screen.
					final FavoriteModel favorite = mFavoriteList.get(position - 1);
					if (favorite != null) {
						Intent intent = new Intent(FocusEstateListActivity.this, UsedAndRentHouseDetailActivity.class);
						intent.putExtra("PARAM_NEWS_URL", favorite.getWapUrl());
						startActivity(intent);
					}
				}

			}
		});
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				//判断进来的时候是二手房收藏还是新房收藏
				if (index == 0) {
					if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE || mFavoriteType == FAVORITE_TYPE_ISOPEN) {
						// Unlike item clicks, the swipe menu position is used directly as the list
						// index.
						requestCancelFocus(mEstates.get(position).getEstateID(), mEstates.get(position).getPropertyTypeID());
					} else {
						FavoriteModel mFavorite = mFavoriteList.get(position);
						esfRequestCancelFocus(mFavorite.getHouseID(), mFavorite.getFavoriteID());
					}
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and on every return to the foreground, so the first load
		// starts here and each return reloads page one of the active type from an empty list.
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE || mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mEstates.clear();
			requestData(1);
		} else {
			mFavoriteList.clear();
			requestDataFavorite(1);
		}
	}
	
	/**
	 * Posts a wishlist removal for the estate. On success the adapter removes the row whose estate
	 * ID matches; on failure only the loading dialog is closed and the row stays.
	 */
	private void requestCancelFocus(final int esateID,final int propertyTypeID) {
		showLoadingDialog();
		FocusRequest info = new FocusRequest();
		// The request carries the estate ID as a string, alongside the property type.
		info.setEstateID(esateID + "");
		info.setPropertyTypeID(propertyTypeID);
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
		}, HttpConfig.WISHLIST_DESTROY)
				.setRequestInfo(info)
				.setListener(new WrappedRequest.Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						ToastUtil.show(FocusEstateListActivity.this, getString(R.string.fe_cancel_focus_success));
						dismissLoadingDialog();
						mAdapter.removeItem(esateID);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						dismissLoadingDialog();
					}
				}).setMethod(Request.Method.POST).execute();
	}

	//取消二手房、租房收藏
	private void esfRequestCancelFocus(final int esateID,final int favoriteID) {
		// Only the house ID is sent; favoriteID is kept for the success handler, which removes the
		// matching row from the favorite adapter.
		showLoadingDialog();
		FavoriteRequest info = new FavoriteRequest();
		info.setHouseID(esateID);
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
		}, HttpConfig.ESF_MYHOSE_DELETEFAVORITE)
				.setRequestInfo(info)
				.setListener(new WrappedRequest.Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						ToastUtil.show(FocusEstateListActivity.this, getString(R.string.fe_cancel_focus_success));
						dismissLoadingDialog();
						mFavoriteAdapter.removeItem(favoriteID);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						dismissLoadingDialog();
					}
				}).setMethod(Request.Method.POST).execute();
	}

	
	private FavoriteEstateAdapter mFavoriteAdapter;
	/**
	 * Counter bumped by each page-one load in either loader. For example, page one of new houses
	 * takes seq 1 and switching to second-hand takes seq 2, so a late reply tagged 1 is ignored.
	 */
	private int mRequestSeq;
	private void requestData(final int pageNumber) {
		// Later pages keep the current sequence, so they are discarded as well once a new page-one
		// load starts.
		final int seq = pageNumber == 1 ? ++mRequestSeq : mRequestSeq;
		// Only a page-one load hides the list behind the loading view; load-more requests leave
		// the list visible.
		if (pageNumber == 1) {
			getLoadingView().setVisibility(View.VISIBLE);
			getErrorLayout().setVisibility(View.GONE);
			getEmpty().setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<FocusEstateModel>>() {
		}, HttpConfig.getFormatUrl(HttpConfig.GET_FOCUS_ESTATE_LIST, "" + pageNumber, "" + PAGE_SIZE))
				.setListener(new WrappedRequest.Listener<FocusEstateModel>() {

					@Override
					public void onResponse(BaseModel<FocusEstateModel> response) {
						if (seq != mRequestSeq) {
							return;
						}
						// An empty reply on page one with nothing loaded shows the empty view and
						// stops. On a later page it falls through so paging can be finished below.
						if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
							if (pageNumber == 1 && mEstates.size() == 0) {
								getLoadingView().setVisibility(View.GONE);
								getErrorLayout().setVisibility(View.GONE);
								getEmpty().setVisibility(View.VISIBLE);
								setEmptyText(getString(R.string.empty_my_focus_suggestion));
								mListView.setVisibility(View.GONE);
								return;
							}
						}
						if (pageNumber == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
							getEmpty().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}
						// Without data the list stops offering more pages.
						if (response.getData() == null) {
							mListView.onFinishLoading(false, null);
							return;
						}
						int pageNum;
						ListInfoModel listInfoModel = response.getData().getListInfo();
						if (listInfoModel != null) {
							// The next page is the server's page number plus one, so a reply for
							// page 2 makes the next load-more request page 3; onFinishLoading
							// keeps paging on only while isEnd is false.
							pageNum = listInfoModel.getPageNumber();
							pageNum++;
							final int newPageNum = pageNum;
							mListView.onFinishLoading(!listInfoModel.isEnd(), null);
							mEstates.addAll(response.getData().getItemList());
							mAdapter.notifyDataSetChanged();
							// The listener is replaced after every page so load-more always asks
							// for the page after the latest one received.
							mListView.setPagingableListener(new PagingListView.Pagingable() {

								@Override
								public void onLoadMoreItems() {
									FocusEstateListActivity.this.requestData(newPageNum);
								}
							});
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						if (seq != mRequestSeq) {
							return;
						}
						// Any failure hides the list and shows the error layout, even when earlier
						// pages were loaded. The error's message replaces the error text only when
						// nothing has been loaded yet.
						getLoadingView().setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getEmpty().setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						if (!StringUtil.isEmpty(e.getMessage()) && mEstates.size() == 0) {
							setErrorText(e.getMessage());
						}
					}
				}).execute();
	}
	
	//二手房、租房收藏列表
	private void requestDataFavorite(final int pageNumber) {
		// Follows the same flow as requestData for second-hand and rental favorites. The URL takes
		// mHouseType, the page size and then the page number, so mHouseType must be set before
		// calling.
		final int seq = pageNumber == 1 ? ++mRequestSeq : mRequestSeq;
		if (pageNumber == 1) {
			getLoadingView().setVisibility(View.VISIBLE);
			getErrorLayout().setVisibility(View.GONE);
			getEmpty().setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<FavoriteEstateModel>>() {
		}, HttpConfig.getFormatUrl(HttpConfig.ESF_MY_HOUSE_FAVORITE, "" + mHouseType, "" + PAGE_SIZE, "" + pageNumber))
				.setListener(new WrappedRequest.Listener<FavoriteEstateModel>() {

					@Override
					public void onResponse(BaseModel<FavoriteEstateModel> response) {
						if (seq != mRequestSeq) {
							return;
						}
						if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
							if (pageNumber == 1 && mFavoriteList.size() == 0) {
								getLoadingView().setVisibility(View.GONE);
								getErrorLayout().setVisibility(View.GONE);
								getEmpty().setVisibility(View.VISIBLE);
								// Uses its own empty text, distinct from the new-house list's.
								setEmptyText(getString(R.string.empty_my_esf_focus_suggestion));
								mListView.setVisibility(View.GONE);
								return;
							}
						}
						if (pageNumber == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
							getEmpty().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}
						if (response.getData() == null) {
							mListView.onFinishLoading(false, null);
							return;
						}
						int pageNum;
						ListInfoModel listInfoModel = response.getData().getListInfo();
						if (listInfoModel != null) {
							// The next page is computed the same way as in requestData, e.g. a
							// reply for page 1 arms load-more for page 2.
							pageNum = listInfoModel.getPageNumber();
							pageNum++;
							final int newPageNum = pageNum;
							mListView.onFinishLoading(!listInfoModel.isEnd(), null);
							mFavoriteList.addAll(response.getData().getItemList());
							mFavoriteAdapter.notifyDataSetChanged();
							mListView.setPagingableListener(new PagingListView.Pagingable() {

								@Override
								public void onLoadMoreItems() {
									requestDataFavorite(newPageNum);
								}
							});
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						// Stale failures are dropped using the same sequence check as successful
						// replies.
						if (seq != mRequestSeq) {
							return;
						}
						getLoadingView().setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getEmpty().setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						if (!StringUtil.isEmpty(e.getMessage()) && mFavoriteList.size() == 0) {
							setErrorText(e.getMessage());
						}
					}
				}).execute();
	}
	
	
	@Override
	protected void onRetry() {
		super.onRetry();
		// Retry from the error layout reloads page one of whichever type is active.
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE || mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mEstates.clear();
			requestData(1);
		} else {
			mFavoriteList.clear();
			requestDataFavorite(1);
		}
	}
	
	/**
	 * 配置显示菜单
	 */
	private void setSwipeMenu() {
		// The creator builds each row's menu and adds exactly one cancel item, which is why the
		// menu click handler only checks index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "cancel" item
				SwipeMenuItem cancelItem = new SwipeMenuItem(FocusEstateListActivity.this);
				// set item background
				cancelItem.setBackground(R.color.red_light_text);
				// set item width
				cancelItem.setWidth(ScreenUtil.getPxByDp(90, FocusEstateListActivity.this));
				// set item title
				cancelItem.setTitle(getString(R.string.fe_cancel_focus));
				// set item title fontsize
				cancelItem.setTitleSize(16);
				// set item title font color
				cancelItem.setTitleColor(0xffffffff);
				// add to menu
				menu.addMenuItem(cancelItem);
			}
		};
		mListView.setMenuCreator(creator);

	}
	
	//点击title的pop
	public void initMenuPopover() {
		// Each of the three options switches the favorite type, updates the title and the
		// highlight, clears the target list, swaps the adapter, reloads page one and then closes
		// the popover.
		mPop = new MenuPopover(mContext, R.layout.favorite_menu_pop_up);

		final TextView favorite_NewHouse = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_newhouse);
		final TextView favorite_ESF = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_esf);
		final TextView favorite_Renting = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_renting);

		favorite_NewHouse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFavoriteType = FAVORITE_TYPE_NEWHOUSE;
				setTitle();
				setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
				mEstates.clear();
				// The adapter is swapped before loading so the reply fills the list that is on
				// screen.
				mListView.setAdapter(mAdapter);
				requestData(1);
				mPop.dismiss();
			}
		});
		favorite_ESF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFavoriteType = FAVORITE_TYPE_ESF;
				setTitle();
				setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
				// mHouseType is set before requestDataFavorite because the request URL is built
				// from it at call time.
				mHouseType = 1;
				mFavoriteList.clear();
				mListView.setAdapter(mFavoriteAdapter);
				requestDataFavorite(1);
				mPop.dismiss();
			}
		});
		favorite_Renting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFavoriteType = FAVORITE_TYPE_RENTING;
				setTitle();
				setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
				mHouseType = 0;
				mFavoriteList.clear();
				mListView.setAdapter(mFavoriteAdapter);
				requestDataFavorite(1);
				mPop.dismiss();
			}
		});
	}
	
	//供ButterKnife调用
	public void onClickTitle() {
		//不是益起看的时候弹出pop
		if (mFavoriteType != FAVORITE_TYPE_ISOPEN) {
			// The open-sale type has no type switch, so tapping the title there does nothing.
			mPop.show(mTitle);
		}
	}
	//修改Title
	public void setTitle(){
		// Types outside the four cases leave the title empty.
		String title = "";
		switch (mFavoriteType) {
		case FAVORITE_TYPE_NEWHOUSE:
			title = getString(R.string.mine_favorite) + "•" + getString(R.string.home_newhouse);
			break;
		case FAVORITE_TYPE_RENTING:
			title =  getString(R.string.mine_favorite) + "•" + getString(R.string.favorite_pop_renting);
			break;
		case FAVORITE_TYPE_ESF:
			title =  getString(R.string.mine_favorite) + "•" + getString(R.string.favorite_pop_esf);
			break;
		case FAVORITE_TYPE_ISOPEN:
			title =  getString(R.string.mine_favorite);
			// Removes any drawables around the title text, in step with onClickTitle, which
			// ignores taps for this type.
			mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		default:
			break;
		}
		setTitle(title);
	}
	//点击之后修改文字颜色
	public void setTitleColor(TextView txv1,TextView txv2,TextView txv3) {
		// The selected type's option gets orange_text and the other two get white; the open-sale
		// type and unknown types leave all three colors unchanged.
		int redColor = getResources().getColor(R.color.orange_text);
		int whiteColor = getResources().getColor(R.color.white);
		switch (mFavoriteType) {
		case FAVORITE_TYPE_NEWHOUSE:
			txv1.setTextColor(redColor);
			txv2.setTextColor(whiteColor);
			txv3.setTextColor(whiteColor);
			break;
		case FAVORITE_TYPE_ESF:
			txv2.setTextColor(redColor);
			txv1.setTextColor(whiteColor);
			txv3.setTextColor(whiteColor);
			break;
		case FAVORITE_TYPE_RENTING:
			txv3.setTextColor(redColor);
			txv1.setTextColor(whiteColor);
			txv2.setTextColor(whiteColor);
			break;
		default:
			break;
		}
			
	}
}
