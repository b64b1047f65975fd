/*
 * Shows a filter bar whose tabs open popovers for area or metro, price or rent, room type, rent
 * type, and either a multi-select More list or a single-select feature list. The mode is read once
 * at construction. The constructors inflate the bar and build every popover and ListView. setData
 * then fills the lists from a FilterGroup list, and setOnItemClick, which needs the adapters
 * setData creates, wires up the selections. Most selections write group-key-to-id lists into the
 * shared mapFilters and hand that map to an OnListener, while an optional OnPopListener hears
 * popovers open and close.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.AreaFilterAdapter;
import com.zalmetix.app.adapters.SecondAreaAdapter;
import com.zalmetix.app.adapters.UsedFilterAdapter;
import com.zalmetix.app.adapters.UsedMoreFilterAdapter;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class UsedFilterViews extends LinearLayout {

	/**
	 * These keys are compared with FilterGroup.getGroupKey() and also serve as keys of mapFilters.
	 * TYPE_RING_ROAD is used only to keep that group out of the More list.
	 */
	public static final String TYPE_PRICE = "price";
	public static final String TYPE_AREA = "tradingarea";
	public static final String TYPE_METRO = "metro";
	public static final String TYPE_RING_ROAD = "ringroad";
	public static final String TYPE_ROOM_TYPE = "roomtype";
	public static final String TYPE_RENT_TYPE = "renttype";

	/**
	 * 二手房
	 */
	private static final int USED_HOUSE_TYPE = 0;
	/**
	 * Modes 1 and 3 open the metro popover from the area tab. Modes 0 and 2 use the two-level area
	 * popover with its nearby row, and only modes 0 and 1 get the More popover.
	 */
	private static final int USED_HOUSE_MAP_TYPE = 1;
	private static final int ZF_TYPE = 2;
	private static final int ZF_MAP_TYPE = 3;

	// 以下视图由 UsedFilterViews$$ViewInjector 注入
	RelativeLayout mAreaContainer;
	TextView mAreaContainerTitle;

	RelativeLayout mPriceContainer;
	TextView mPriceContainerTitle;

	RelativeLayout mHasDiscountContainer;
	TextView mHouseTypeContainerTitle;


	RelativeLayout mMoreContainer;
	TextView mFeatureContainerTitle;

	/**
	 * Switched to the pressed drawable when the More popover opens, and back again in the dismiss
	 * listener from setOnDismiss.
	 */
	ImageView mMoreContainerImg;

	View mZfContainer;
	TextView mRentTypeContainerTitle;


	/**
	 * Backing lists for the single-choice popovers. Once setData has seen the matching group,
	 * index 0 holds the prepended all entry, so click positions index these lists directly.
	 */
	private List<Filter> prices = new ArrayList<>();
	private List<Filter> metros = new ArrayList<>();
	private List<Filter> rentTypes = new ArrayList<>();
	private List<Filter> houseTypes = new ArrayList<>();
	private List<Filter> features = new ArrayList<>();

	private List<FilterGroup> filterGroups;
	private AreaFilterAdapter topAreaAdapter;

	/**
	 * One pair per row of the top area list: a label, and the Filters shown in the second list.
	 * List-mode labels have the form title,id,groupKey, which the top-row click splits to find
	 * searchType.
	 */
	final List<Pair<String, List<Filter>>> areas = new ArrayList<>();
	/**
	 * Shared with mSecondAreaAdapter, so the top-row click refills it in place with clear and
	 * addAll instead of replacing it.
	 */
	private ArrayList<Filter> mSecondAreas;
	private ListView mTopAreaListView;
	private ListView mSecondAreaListView;

	private ListView mPriceListView;
	private ListView mMetroListView;
	private ListView mRentTypeListView;
	private ListView mHouseTypeListView;
	private ListView mFeatureListView;

	private UsedMoreFilterAdapter mMoreFilterAdapter;
	private ListView mMoreListView;
	private TextView mBtnReset;
	private TextView mBtnConfirm;

	private View mRootContainer;
	private MenuPopover mAreaPopup;
	private MenuPopover mMorePopup;
	private MenuPopover mHouseTypePopup;
	private MenuPopover mFeaturePopup;
	private MenuPopover mPricePopup;
	private MenuPopover mRentTypePopup;
	private MenuPopover mMetroPopup;
	private CheckedTextView mHasDiscountCheckedTextView;

	private View mTopAreaContainer;
	private View mTopAreaIndicator;

	private OnPopListener mPopListener;
	private UsedFilterAdapter mPriceFilterAdapter;
	private UsedFilterAdapter mMetroFilterAdapter;
	private UsedFilterAdapter mRentTypeFilterAdapter;
	private UsedFilterAdapter mHouseTypeFilterAdapter;
	private UsedFilterAdapter mFeatureFilterAdapter;

	private SecondAreaAdapter mSecondAreaAdapter;

	/**
	 * These hold Filter ids, not positions, and are handed to each adapter when setData rebuilds
	 * it. Rent type starts at -1 because its all entry gets id -1; the others get 0.
	 */
	private int mPriceSelectedId = 0;
	private int mMetroSelectedId = 0;
	private int mRentTypeSelectedId = -1;
	private int mHouseTypeSelectedId = 0;
	private int mFeaturesSelectedId = 0;
	/**
	 * Unlike the ids above, mAreaSelectedId and mSecondAreaSelectedId hold list positions. setArea
	 * uses them to index areas and to scroll both lists.
	 */
	private int mAreaSelectedId = 0;
	/**
	 * Group key taken from the chosen top area label, for example "tradingarea" or "metro". In
	 * list modes, second-level picks are stored under this key.
	 */
	private String searchType = "";

	/**
	 * Set only in map modes, from the chosen top area label, and passed as the title argument of
	 * most OnListener calls.
	 */
	private String metroLine;
	private int type;

	private List<Filter> moreFilter = new ArrayList<>();
	/**
	 * Maps a group key to the selected ids of that group. The same instance is changed in place
	 * and passed on every callback, so a listener that keeps it sees later changes.
	 */
	public Map<String, List<Integer>> mapFilters = new HashMap<>();
	private int mSecondAreaSelectedId;
	/**
	 * True only after the nearby row is picked; any other top area row sets it back to false.
	 */
	private boolean OnlyNearBy = false;
	/**
	 * Groups shown in the More popover. They pair with moreFilter, the checked Filters carried
	 * over from the previous More adapter.
	 */
	List<FilterGroup> moreFilters = new ArrayList<>();

	public interface OnListener {
		/**
		 * title is metroLine, or the picked metro's title. filters is non-null only for metro
		 * picks, where it holds that metro's sub-filters.
		 */
		public void onItemListener(Map<String, List<Integer>> mapFilters, String title, List<Filter> filters, boolean onlyNearBy);
	}

	public interface OnPopListener {
		public void onOpened(MenuPopover p);

		public void onDismissed(MenuPopover p);
	}


	public void setPopListener(OnPopListener listener) {
		this.mPopListener = listener;
	}

	/**
	 * Must run before setOnItemClick, which attaches listeners to the adapters built here. Each
	 * call makes new adapters, so listeners on earlier ones do not carry over. setArea reverses
	 * filterGroups in place, so the setters after it walk the groups in reversed order while
	 * setPriceData sees the original order.
	 */
	public void setData(List<FilterGroup> filterGroups, Context context) {
		this.filterGroups = filterGroups;
		setPriceData(context);
		setArea(context);
		setRoomTypeData(context);
		setMoreData(context);
		setMetroData(context);
		setRentTypeData(context);

	}

	/**
	 * Without attributes the type stays 0, which is USED_HOUSE_TYPE.
	 */
	public UsedFilterViews(Context context) {
		super(context);
		initView(context);
	}

	public UsedFilterViews(Context context, AttributeSet attr) {
		super(context, attr);
		// Reads the first FilterLayout attribute as the mode, defaulting to 0. The mode is set
		// before initView because initView and every setup method branch on the type only once;
		// calling setType afterwards does not rebuild them.
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.FilterLayout);
		try {
			setType(a.getInteger(0, 0));
		} finally {
			a.recycle();
		}
		initView(context);
	}

	private void initView(Context context) {
		// With this view as the root, inflate attaches the layout to it and returns it, so the
		// injection below searches this view's own children.
		mRootContainer = inflate(context, R.layout.view_used_filters, this);
		ButterKnife.inject(this, mRootContainer);
		//选项信息的显示
		//0=二手房,1=二手房地图,2=租房,3=租房地图
		//区域
		mAreaContainerTitle.setText(getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE ? "区域" : "地铁");
		//总价
		mPriceContainerTitle.setText(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? "租金" : "总价");
		//更多
		mMoreContainer.setVisibility(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? View.GONE : View.VISIBLE);
		//居室
		mHouseTypeContainerTitle.setText("居室");
		//出租方式
		mZfContainer.setVisibility(getType() == ZF_TYPE || getType() == ZF_MAP_TYPE ? View.VISIBLE : View.GONE);

		// Every popover and its ListView must exist before setData attaches adapters. setupMore
		// creates only one of the More and feature popovers, chosen by mode.
		setupArea(context);
		setupPrice(context);
		setupMore(context);
		setupHasDiscount(context);
		setupMetro(context);
		setupRentType(context);
	}


	/**
	 * 居室弹窗，并隐藏折扣选项
	 */
	private void setupHasDiscount(Context context) {
		// The discount toggle is hidden in every mode; only the room-type title stays visible on
		// this tab.
		mHasDiscountCheckedTextView = (CheckedTextView) findViewById(R.id.view_filter_has_discount_checked_text_view);
		mHouseTypePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
		mHouseTypePopup.setFocusable(true);
		mHouseTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The room-type, feature, price, rent-type and metro popovers all inflate the same price
		// popup layout and find its price_list_view.
		mHouseTypeListView = (ListView) mHouseTypePopup.getContentView().findViewById(R.id.price_list_view);
		// The list takes the full screen width. Its height is the screen height minus 300dp
		// converted to pixels: if that conversion gives 900px on a 1920px screen, the list is
		// 1020px tall.
		mHouseTypeListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		setOnDismiss(mHouseTypePopup);
		if (getType() == USED_HOUSE_TYPE) {
			mHouseTypeContainerTitle.setVisibility(View.VISIBLE);
			mHasDiscountCheckedTextView.setVisibility(View.GONE);
		} else {
			mHouseTypeContainerTitle.setVisibility(View.VISIBLE);
			mHasDiscountCheckedTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置户型数据
	 */
	public void setRoomTypeData(Context context) {
		// filterGroups is null until setData, so calling this first fails. Only the roomtype group
		// is used. The all entry (id 0) is prepended only when that group has filters, and without
		// such a group the previous houseTypes are kept.
		if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup filterGroup = filterGroups.get(i);

				if (filterGroup.getGroupKey().equals(TYPE_ROOM_TYPE)) {
					houseTypes.clear();
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {
						for (int j = 0; j < filters.size(); j++) {
							houseTypes.add(filters.get(j));
						}

						Filter filter = new Filter();
						filter.setId(0);
						filter.setTitle(context.getString(R.string.filter_all));
						houseTypes.add(0, filter);

					}
				}
			}
		}

		// The adapter is rebuilt on each call and seeded with the last picked room-type id.
		mHouseTypeFilterAdapter = new UsedFilterAdapter(context, houseTypes, mHouseTypeSelectedId);
		mHouseTypeListView.setAdapter(mHouseTypeFilterAdapter);
	}

	/**
	 * 设置 更多弹窗
	 */
	private void setupMore(Context context) {

		/**
		 * 二手房或二手房地图模式 显示更多
		 */
		if (getType() == USED_HOUSE_MAP_TYPE ||  getType() == USED_HOUSE_TYPE) {
			// The More popover holds a list plus reset and confirm buttons. Its list is sized like
			// the others, but with 260dp subtracted instead of 300dp.
			mMorePopup = new MenuPopover(context, R.layout.view_filters_more_popup, false);
			mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mMorePopup.setFocusable(true);// true 获取焦点
			mMoreListView = (ListView) mMorePopup.getContentView().findViewById(R.id.more_list_view);
			mBtnReset = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_reset);
			mBtnConfirm = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_confirm);

			mMoreListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
					- ScreenUtil.getPxByDp(260, context)));
			// In More modes the tab shows an icon in place of the feature title; the feature
			// branch does the reverse.
			mFeatureContainerTitle.setVisibility(View.GONE);
			mMoreContainerImg.setVisibility(View.VISIBLE);
			setOnDismiss(mMorePopup);
		} else {

			/**
			 * 否则 显示特色
			 */
			mFeaturePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
			mFeaturePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mFeaturePopup.setFocusable(true);
			mFeatureListView = (ListView) mFeaturePopup.getContentView().findViewById(R.id.price_list_view);
			mFeatureListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
					- ScreenUtil.getPxByDp(300, context)));
			mFeatureContainerTitle.setVisibility(View.VISIBLE);
			mMoreContainerImg.setVisibility(View.GONE);
			setOnDismiss(mFeaturePopup);
		}
	}

	/**
	 * 更多 filter
	 */
	public void setMoreData(Context context) {

		// Modes 0 and 1 fill the multi-select More list. Modes 2 and 3 fill the single-choice
		// feature list from the "tag" group.
		if (getType() == USED_HOUSE_MAP_TYPE || (getType() == USED_HOUSE_TYPE)) {

			// moreFilters is created with the object and never reassigned, so groups are
			// re-collected only while moreFilter, the saved checked list, is empty. Once
			// moreFilter holds items, the earlier moreFilters is reused.
			if(moreFilters == null || !(moreFilter.size() > 0)){
				
				if (filterGroups != null && filterGroups.size() > 0) {

					moreFilters.clear();
					for (int i = 0; i < filterGroups.size(); i++) {
						FilterGroup filterGroup = filterGroups.get(i);

						// Every group except area, price, room type, ring road and metro goes to
						// More, including renttype and tag when present.
						if (!filterGroup.getGroupKey().equals(TYPE_AREA) && !filterGroup.getGroupKey().equals(TYPE_PRICE)
								&& !filterGroup.getGroupKey().equals(TYPE_ROOM_TYPE) && !filterGroup.getGroupKey().equals(TYPE_RING_ROAD)
								&& !filterGroup.getGroupKey().equals(TYPE_METRO)) {
							moreFilters.add(filterGroup);
						}
					}
				}

			}

			// Reads the checked Filters from the old adapter before replacing it, so checks
			// survive a setData refresh. The new adapter also gets mapFilters.
			if(mMoreFilterAdapter != null){
				moreFilter = mMoreFilterAdapter.getMoreFilter();
			}
			
            mMoreFilterAdapter = new UsedMoreFilterAdapter(context, moreFilters, moreFilter, mapFilters);
			mMoreListView.setAdapter(mMoreFilterAdapter);
		} else {

			/**
			 * 设置特色数据
			 *
			 */
			if (filterGroups != null && filterGroups.size() > 0) {
				for (int i = 0; i < filterGroups.size(); i++) {
					FilterGroup filterGroup = filterGroups.get(i);

					if (filterGroup.getGroupKey().equals("tag")) {
						features.clear();
						List<Filter> filters = filterGroup.getFilters();

						// As with room type, the all entry (id 0) is added only when the tag group
						// has filters.
						if (!filters.isEmpty() && filters.size() > 0) {
							for (int j = 0; j < filters.size(); j++) {
								features.add(filters.get(j));
							}

							Filter filter = new Filter();
							filter.setId(0);
							filter.setTitle(context.getString(R.string.filter_all));
							features.add(0, filter);

						}
					}
				}
			}
			mFeatureFilterAdapter = new UsedFilterAdapter(context, features, mFeaturesSelectedId);
			mFeatureListView.setAdapter(mFeatureFilterAdapter);
		}

	}

	/**
	 * 总价
	 */
	private void setupPrice(Context context) {
		// Follows the same pattern as the other single-list popovers; its tab handler in setupArea
		// toggles it open and closed.
		mPricePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
		mPricePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPricePopup.setFocusable(true);
		mPriceListView = (ListView) mPricePopup.getContentView().findViewById(R.id.price_list_view);
		mPriceListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		setOnDismiss(mPricePopup);
	}


	/**
	 * 出租方式
	 */
	private void setupRentType(Context context) {
		mRentTypePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
		mRentTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mRentTypePopup.setFocusable(true);
		mRentTypeListView = (ListView) mRentTypePopup.getContentView().findViewById(R.id.price_list_view);
		mRentTypeListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		setOnDismiss(mRentTypePopup);
	}

	/**
	 * 地铁
	 */
	private void setupMetro(Context context) {
		mMetroPopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
		mMetroPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mMetroPopup.setFocusable(true);
		mMetroListView = (ListView) mMetroPopup.getContentView().findViewById(R.id.price_list_view);
		mMetroListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		setOnDismiss(mMetroPopup);
	}

	/**
	 * 价格数据
	 */
	public void setPriceData(Context context) {

		// Unlike room type and rent type, price prepends the all entry (id 0) even when the
		// group's filter list is empty. In that case the popover shows just that row.
		if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup filterGroup = filterGroups.get(i);

				if (filterGroup.getGroupKey().equals(TYPE_PRICE)) {
					prices.clear();
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {
						for (int j = 0; j < filters.size(); j++) {
							prices.add(filters.get(j));
						}
					}

					Filter filter = new Filter();
					filter.setId(0);
					filter.setTitle(context.getString(R.string.filter_all));
					prices.add(0, filter);
				}
			}
		}
		mPriceFilterAdapter = new UsedFilterAdapter(context, prices, mPriceSelectedId);
		mPriceListView.setAdapter(mPriceFilterAdapter);
	}

	/**
	 * 地铁数据
	 */
	public void setMetroData(Context context) {

		if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup filterGroup = filterGroups.get(i);

				if (filterGroup.getGroupKey().equals(TYPE_METRO)) {
					metros.clear();
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {
						for (int j = 0; j < filters.size(); j++) {
							metros.add(filters.get(j));
						}
					}

					// As with price, the metro all entry is added whenever the metro group exists.
					Filter filter = new Filter();
					filter.setId(0);
					filter.setTitle(context.getString(R.string.filter_all));
					metros.add(0, filter);
				}
			}
		}

		mMetroFilterAdapter = new UsedFilterAdapter(context, metros, mMetroSelectedId);
		mMetroListView.setAdapter(mMetroFilterAdapter);
	}

	/**
	 * 出租方式数据
	 */
	public void setRentTypeData(Context context) {

		if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup filterGroup = filterGroups.get(i);

				if (filterGroup.getGroupKey().equals(TYPE_RENT_TYPE)) {
					rentTypes.clear();
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {
						for (int j = 0; j < filters.size(); j++) {
							rentTypes.add(filters.get(j));
						}

						Filter filter = new Filter();
						// This all entry uses id -1, matching the initial mRentTypeSelectedId.
						filter.setId(-1);
						filter.setTitle(context.getString(R.string.filter_all));
						rentTypes.add(0, filter);
					}
				}
			}
		}

		mRentTypeFilterAdapter = new UsedFilterAdapter(context, rentTypes, mRentTypeSelectedId);
		mRentTypeListView.setAdapter(mRentTypeFilterAdapter);
	}

	/**
	 * Drops the whole mapFilters entry for each filter's group, so several filters from one group
	 * just repeat a harmless removal.
	 */
	private void removeGroupKey(List<Filter> filters) {
		for (Filter filter : filters) {
			mapFilters.remove(filter.getGroupKey());
		}
	}

	/**
	 * Call after setData, because the adapters used here are null until then. In modes 0 and 1 it
	 * wires the More buttons; otherwise it wires the feature adapter.
	 */
	public void setOnItemClick(final OnListener listener) {

		// 总价/租金
		mPriceFilterAdapter.setListener(new UsedFilterAdapter.OnPriceItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				// Position 0 is the prepended all entry: its title is replaced by "价格" in gray,
				// and the price key is removed rather than stored. For position 2 with id 7,
				// mapFilters gets price -> [7] and the tab shows that entry's title in red.
				mPriceContainerTitle.setText(prices.get(position).getTitle());

				if (position == 0) {
					mPriceContainerTitle.setText("价格");
					mPriceContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
				} else {
					mPriceContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
				}
				mPriceSelectedId = prices.get(position).getId();

				List<Integer> list = new ArrayList<Integer>();
				list.add(prices.get(position).getId());
				mapFilters.put(TYPE_PRICE, list);

				if (position == 0) {
					mapFilters.remove(TYPE_PRICE);
				}

				// Passes metroLine as the title and no filter list. The popover closes after the
				// listener returns.
				listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
				mPricePopup.dismiss();
			}
		});

		// 出租方式
		mRentTypeFilterAdapter.setListener(new UsedFilterAdapter.OnPriceItemClickListener() {

			@Override
			public void onClick(View view, int position) {

				// Same flow as price: position 0 resets the title to "出租方式" and removes renttype;
				// any other position stores renttype -> [id].
				mRentTypeContainerTitle.setText(rentTypes.get(position).getTitle());

				if (position == 0) {
					mRentTypeContainerTitle.setText("出租方式");
					mRentTypeContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
				} else {
					mRentTypeContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
				}
				Filter filter = rentTypes.get(position);
				mRentTypeSelectedId = filter.getId();

				List<Integer> list = new ArrayList<Integer>();
				list.add(filter.getId());
				mapFilters.put(TYPE_RENT_TYPE, list);

				if (position == 0) {
					mapFilters.remove(TYPE_RENT_TYPE);
				}

				listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
				mRentTypePopup.dismiss();
			}
		});

		// 地铁
		mMetroFilterAdapter.setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				// In map modes the metro popover opens from the area tab, so the pick is shown in
				// the area title. Unlike the other single lists, it reports the metro's own title
				// and sub-filters.
				mAreaContainerTitle.setText(metros.get(position).getTitle());

				if (position == 0) {
					mAreaContainerTitle.setText("地铁");
					mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
				} else {
					mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
				}
				Filter filter = metros.get(position);
				mMetroSelectedId = filter.getId();

				List<Integer> list = new ArrayList<Integer>();
				list.add(filter.getId());
				mapFilters.put(TYPE_METRO, list);

				if (position == 0) {
					mapFilters.remove(TYPE_METRO);
				}

				listener.onItemListener(mapFilters, filter.getTitle(), filter.getSubFilters(), OnlyNearBy);
				mMetroPopup.dismiss();
			}
		});

		// 区域
		mSecondAreaAdapter.setOnAreaItemClickListener(new SecondAreaAdapter.OnAreaItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				// Clears the previous location keys (searchType and metro) so only one location
				// filter remains, then stores the pick under metro in map modes or under
				// searchType otherwise. A "不限" row carries its parent's id and title. With top row
				// "X,12,tradingarea", picking it yields tradingarea -> [12] and the title X.
				String areaTitle = mSecondAreas.get(position).getTitle();

				mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));

				mapFilters.remove(searchType);
				mapFilters.remove(TYPE_METRO);

				if (areaTitle.contains("不限")) {
					mAreaContainerTitle.setText(mSecondAreas.get(position).getDisplayTitle());

					List<Integer> list = new ArrayList<Integer>();
					list.add(mSecondAreas.get(position).getId());
					mapFilters.put(getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE ? TYPE_METRO : searchType, list);

					listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
				} else {
					mAreaContainerTitle.setText(areaTitle);

					List<Integer> list = new ArrayList<Integer>();
					list.add(mSecondAreas.get(position).getId());
					mapFilters.put(getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE ? TYPE_METRO : searchType, list);

					listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
				}

				// Stores the position, which setArea and the next top-row click reuse to select a
				// second-level row.
				mSecondAreaSelectedId = position;
				mAreaPopup.dismiss();
			}
		});

		// 居室
		mHouseTypeFilterAdapter.setListener(new UsedFilterAdapter.OnPriceItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				mHouseTypeContainerTitle.setText(houseTypes.get(position).getTitle());

				if (position == 0) {
					mHouseTypeContainerTitle.setText("户型");
					mHouseTypeContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
				} else {
					mHouseTypeContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
				}
				mHouseTypeSelectedId = houseTypes.get(position).getId();

				List<Integer> list = new ArrayList<Integer>();
				list.add(houseTypes.get(position).getId());
				mapFilters.put(TYPE_ROOM_TYPE, list);
				if (position == 0) {
					mapFilters.remove(TYPE_ROOM_TYPE);
				}

				listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
				mHouseTypePopup.dismiss();
			}
		});

		// 更多
		if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {
			// 重置
			mBtnReset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes the mapFilters keys of the checked groups and calls setMoreFilter on
					// the adapter. It does not call the listener, so the change is reported only
					// when confirm is pressed.
					List<Filter> filters = mMoreFilterAdapter.getMoreFilter();
					removeGroupKey(filters);
					mMoreFilterAdapter.setMoreFilter();
				}
			});

			// 确定
			mBtnConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// First clears every More group key, then regroups the checked Filters by
					// group key without duplicate ids. For example, checked tag 3, tag 5 and age 2
					// give tag -> [3, 5] and age -> [2].
					List<Filter> filters = mMoreFilterAdapter.getMoreFilter();
					for (FilterGroup group : moreFilters) {
						mapFilters.remove(group.getGroupKey());
					}

					for (Filter filter : filters) {
						if (mapFilters.containsKey(filter.getGroupKey())) {
							List<Integer> list = mapFilters.get(filter.getGroupKey());

							if (!list.contains(filter.getId())) {
								list.add(filter.getId());
							}

							mapFilters.put(filter.getGroupKey(), list);
						} else {
							List<Integer> list = new ArrayList<Integer>();
							list.add(filter.getId());
							mapFilters.put(filter.getGroupKey(), list);
						}
					}

					listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);
					mMorePopup.dismiss();
				}
			});
		} else {
			// 特色
			mFeatureFilterAdapter.setListener(new UsedFilterAdapter.OnPriceItemClickListener() {
				@Override
				public void onClick(View view, int position) {
					// Feature picks only update the title and mFeaturesSelectedId; mapFilters is
					// untouched and the listener is not called.
					mFeatureContainerTitle.setText(features.get(position).getTitle());

					if (position == 0) {
						mFeatureContainerTitle.setText("特色");
						mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
					} else {
						mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
					}
					mFeaturesSelectedId = features.get(position).getId();
					mFeaturePopup.dismiss();
				}
			});
		}

		// 是否有折扣
		mHasDiscountCheckedTextView.setOnClickListener(new OnClickListener() {
			// Only flips the checked state; nothing in this class reads it.
			public void onClick(View v) {
				((CheckedTextView) v).toggle();
			}
		});

		// 区域一级
		topAreaAdapter.setmListener(new AreaFilterAdapter.OnAreaItemClickListener() {
			@Override
			public void onClick(AreaFilterAdapter adapter, View view, int position) {
				// Position 0 is the all row, and position 1 is the nearby row in list modes. Later
				// rows carry second-level lists.
				mAreaSelectedId = position;

				// Nearby leaves mapFilters as it is and only reports OnlyNearBy as true.
				if ((getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE) && position == 1) {
					mAreaContainerTitle.setText("附近");
					OnlyNearBy = true;

					listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);

					mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
					mAreaPopup.dismiss();
				} else {
					if (position == 0) {
						OnlyNearBy = false;
						mAreaContainerTitle.setText(getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE ? "区域" : "地铁");
						// In list modes this removes tradingarea and then metro; in map modes both
						// calls remove metro.
						mapFilters.remove(getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE ? TYPE_METRO : TYPE_AREA);
						mapFilters.remove(TYPE_METRO);
						listener.onItemListener(mapFilters, metroLine, null, OnlyNearBy);

						mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
						mAreaPopup.dismiss();
					} else {
						OnlyNearBy = false;
						// A row with a second level neither reports nor closes the popover. It
						// refills mSecondAreas and waits for a second-level pick.
						mSecondAreas.clear();
						mSecondAreas.addAll(areas.get(position).second);
						String title = (String) adapter.getItem(position);
						String area = "";

						// 条目格式: 标题,id,分组key
						if (title.contains(",")) {
							String[] temp = title.split(",");
							area = temp[0];
							searchType = temp[2];
						}

						if (getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) {
							metroLine = area;
						}

						// The second-level adapter is given the previous second-level position
						// together with the refilled list.
						mSecondAreaAdapter.setSelectIndex(mSecondAreaSelectedId, mSecondAreas);
						adapter.setSelectIndex(position);
					}
				}
			}
		});
	}

	/**
	 * Builds the area popover with two lists, each half the screen wide, and sets the click
	 * listeners for every filter tab.
	 */
	private void setupArea(Context context) {
		mAreaPopup = new MenuPopover(context, R.layout.view_filters_area_popup, false);
		mAreaPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mAreaPopup.setFocusable(true);
		mTopAreaContainer = mAreaPopup.getContentView().findViewById(R.id.top_area_container);
		mTopAreaIndicator = mAreaPopup.getContentView().findViewById(R.id.top_area_selection_indicator);

		mTopAreaListView = (ListView) mAreaPopup.getContentView().findViewById(R.id.top_area_list_view);
		mTopAreaContainer.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth / 2, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		mSecondAreaListView = (ListView) mAreaPopup.getContentView().findViewById(R.id.second_area_list_view);
		mSecondAreaListView.setLayoutParams(new LayoutParams(ScreenUtil.sScreenWidth / 2, ScreenUtil.sScreenHeight
				- ScreenUtil.getPxByDp(300, context)));

		setOnDismiss(mAreaPopup);

		mAreaContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// The isShowing check looks only at mAreaPopup; in map modes each tap calls show
				// on mMetroPopup.
				if ((mAreaPopup != null && mAreaPopup.isShowing())) {
					mAreaPopup.dismiss();
				} else {
					if (getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) {
						mMetroPopup.show(mAreaContainer);
						setOnShow(mMetroPopup);
					} else {
						mAreaPopup.show(mAreaContainer);
						setOnShow(mAreaPopup);
					}
				}
			}
		});

		mHasDiscountContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The room-type tab opens its popover on every tap, with no close toggle.
				mHouseTypePopup.show(mHasDiscountContainer);
				setOnShow(mHouseTypePopup);
			}
		});

		mPriceContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if ((mPricePopup != null && mPricePopup.isShowing())) {
					mPricePopup.dismiss();
				} else {

					mPricePopup.show(mPriceContainer);
					setOnShow(mPricePopup);
				}
			}
		});

		// 出租方式
		mZfContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if ((mRentTypePopup != null && mRentTypePopup.isShowing())) {
					mRentTypePopup.dismiss();
				} else {
					mRentTypePopup.show(mZfContainer);
					setOnShow(mRentTypePopup);
				}
			}
		});

		// 更多/特色
		mMoreContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Modes 0 and 1 open More and switch its icon to pressed; the dismiss listener
				// switches it back.
				if (getType() == USED_HOUSE_MAP_TYPE || getType() == USED_HOUSE_TYPE) {
					mMorePopup.show(mMoreContainer);
					setOnShow(mMorePopup);
					mMoreContainerImg.setImageResource(R.drawable.view_filter_more_pressed);
				} else {
					mFeaturePopup.show(mMoreContainer);
					setOnShow(mFeaturePopup);
				}
			}
		});
	}

	/**
	 * Opening is reported here by the tab click handlers, and only when a listener has been set.
	 */
	private void setOnShow(MenuPopover menuPopover) {
		if(mPopListener != null){
			mPopListener.onOpened(menuPopover);
		}
	}

	/**
	 * Fires however the popover closes, including the dismiss calls in the selection handlers. The
	 * More icon is reset only when a listener is set.
	 */
	private void setOnDismiss(final MenuPopover menuPopover) {
		menuPopover.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				if (mPopListener != null) {
					mPopListener.onDismissed(menuPopover);
					mMoreContainerImg.setImageResource(R.drawable.view_filter_more);
				}
			}

		});
	}

	/**
	 * Rebuilds areas from filterGroups and recreates both area adapters. The final order is the
	 * all row, then nearby in list modes, then one row per group entry in reversed group order.
	 */
	public void setArea(Context context) {
		areas.clear();

		if (!filterGroups.isEmpty() && filterGroups.size() > 0) {

			// Reverses the caller's list in place; this is the same list the later setData setters
			// iterate.
			Collections.reverse(filterGroups);

			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup filterGroup = filterGroups.get(i);

				if ((getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE)
						&& (filterGroup.getGroupKey().equals(TYPE_METRO) || filterGroup.getGroupKey().equals(TYPE_AREA))) {
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {

						if(filterGroup.getGroupKey().equals(TYPE_METRO)){
							// In list modes the whole metro group becomes a single top row whose
							// second list holds the metro lines. The 0 in the label is a fixed id.
							Pair<String, List<Filter>> pair = new Pair<>("地铁" + "," + "0" + "," + filterGroup.getGroupKey(),
									filterGroup.getFilters());
							areas.add(pair);
						}
						
						if(filterGroup.getGroupKey().equals(TYPE_AREA)){
							for (int j = 0; j < filters.size(); j++) {
								Filter filter = filters.get(j);

								// Each area gets a "不限" head row holding the area's own id, with
								// the area's title as its display title, so picking it filters by
								// the whole area.
								Filter firstFilter = new Filter();
								firstFilter.setId(filter.getId());
								firstFilter.setDisplayTitle(filter.getTitle());
								firstFilter.setTitle("不限");
								List<Filter> subFilters = new ArrayList<>(filter.getSubFilters());
								subFilters.add(0, firstFilter);
								Pair<String, List<Filter>> pair = new Pair<>(filter.getTitle() + "," + filter.getId() + "," + filterGroup.getGroupKey(),
										subFilters);
								areas.add(pair);
							}
						}
					}
				} else if ((getType() == USED_HOUSE_MAP_TYPE || getType() == ZF_MAP_TYPE) && filterGroup.getGroupKey().equals(TYPE_METRO)) {
					List<Filter> filters = filterGroup.getFilters();

					if (!filters.isEmpty() && filters.size() > 0) {
						for (int j = 0; j < filters.size(); j++) {
							Filter filter = filters.get(j);

							Filter firstFilter = new Filter();
							firstFilter.setId(filter.getId());
							firstFilter.setDisplayTitle(filter.getTitle());
							firstFilter.setTitle("不限");
							List<Filter> subFilters = filter.getSubFilters();
							subFilters.add(0, firstFilter);
							Pair<String, List<Filter>> pair = new Pair<>(filter.getTitle() + "," + filter.getId(), subFilters);
							areas.add(pair);
						}
					}
				}
			}

			// Inserting nearby and then all at index 0 leaves all at position 0 and nearby at
			// position 1, the positions the top-row click handler checks.
			if (getType() == USED_HOUSE_TYPE || getType() == ZF_TYPE) {
				List<Filter> filter = new ArrayList<>();
				Pair<String, List<Filter>> pair = new Pair<>(context.getString(R.string.filter_nearby), filter);
				areas.add(0, pair);
			}

			List<Filter> filter = new ArrayList<>();
			Pair<String, List<Filter>> pair = new Pair<>(context.getString(R.string.filter_all), filter);
			areas.add(0, pair);

		}

		// mAreaSelectedId both highlights and scrolls to the kept row, so that position must still
		// exist in the rebuilt areas.
		topAreaAdapter = new AreaFilterAdapter(context, areas, mAreaSelectedId);
		mTopAreaListView.setAdapter(topAreaAdapter);
		mTopAreaListView.setSelection(mAreaSelectedId);

		// A new list is made here. The top-row handler later refills this same list in place, and
		// it stays empty when areas is empty.
		mSecondAreas = new ArrayList<Filter>();
		if(areas.size() > 0){
			mSecondAreas.addAll(areas.get(mAreaSelectedId).second);
		}
		mSecondAreaAdapter = new SecondAreaAdapter(context, mSecondAreas, mSecondAreaSelectedId);
		mSecondAreaListView.setAdapter(mSecondAreaAdapter);
		mSecondAreaListView.setSelection(mSecondAreaSelectedId);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Resets only the area tab's text and color to the list-mode default; mapFilters and
	 * OnlyNearBy are unchanged.
	 */
	public void setAreaTitle() {
		mAreaContainerTitle.setText("区域");
		mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
	}

}
