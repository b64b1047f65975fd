/*
 * Builds a filter bar whose buttons open popup lists for area, price, traffic and "more" or
 * feature filters, and reports each pick to an OnListener. Construction inflates view_filters,
 * binds its views and builds the popups. The type is fixed by then (house 0, business 1) and
 * decides whether one button opens a multi-group more list or a single feature list, and whether
 * the discount slot shows a check box or opens a traffic list. setData then splits the FilterGroup
 * list by group key into the prices, areas, traffics and features lists, and builds fresh adapters
 * for them. setOnItemClick has to follow setData, because it attaches handlers to those adapter
 * objects; picks update the button titles and the selection fields that the next setData hands
 * back to the new adapters.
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
import com.zalmetix.app.adapters.MoreFilterAdapter;
import com.zalmetix.app.adapters.PriceFilterAdapter;
import com.zalmetix.app.adapters.SecondAreaAdapter;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterViews extends LinearLayout {

    /**
     * Group keys compared with FilterGroup.getGroupKey() to route each group to its list.
     */
    public static final String TYPE_AREA = "area";
    public static final String TYPE_BRT = "brt";
    public static final String TYPE_MORE = "other";
    public static final String TYPE_PRICE = "price";
    public static final String TYPE_ROOMTYPE = "roomtype";
    public static final String TYPE_RINGROAD = "ringroad";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_TRAFFIC = "traffic";
    public static final String TYPE_TYPE = "type";

    /**
     * Assigned by FilterViews$$ViewInjector during initView, so they cannot be private and are
     * non-null only after ButterKnife.inject has run.
     */
    RelativeLayout mAreaContainer;
    TextView mAreaContainerTitle;
    RelativeLayout mPriceContainer;
    TextView mPriceContainerTitle;
    RelativeLayout mHasDiscountContainer;
    TextView mTrafficContainerTitle;
    RelativeLayout mMoreContainer;
    TextView mFeatureContainerTitle;

    ImageView mMoreContainerImg;

    private View mRootContainer;

    private View mTopAreaContainer;
    private View mTopAreaIndicator;
    private ListView mTopAreaListView;
    private ListView mSecondAreaListView;

    private MenuPopover mAreaPopup;
    private MenuPopover mPricePopup;
    private MenuPopover mTrafficPopup;
    private MenuPopover mMorePopup;
    private MenuPopover mFeaturePopup;

    private ListView mPriceListView;
    private ListView mTrafficListView;
    private ListView mMoreListView;
    private ListView mFeatureListView;
    private CheckedTextView mHasDiscountCheckedTextView;
    private TextView mBtnReset;
    private TextView mBtnConfirm;

    private OnPopListener mPopListener;
    private PriceFilterAdapter mPriceFilterAdapter;
    private PriceFilterAdapter mTrafficFilterAdapter;
    private MoreFilterAdapter mMoreFilterAdapter;
    private PriceFilterAdapter mFeatureFilterAdapter;
    private AreaFilterAdapter topAreaAdapter;
    private SecondAreaAdapter mSecondAreaAdapter;

    /**
     * Selection state of the more list, carried from one MoreFilterAdapter to the next when
     * setMoreData rebuilds it.
     */
    private Map<String, Integer> moreFilter = new HashMap<String, Integer>();

    private ArrayList<Filter> mSecondAreas;

    private List<FilterGroup> filterGroups;
    /**
     * Compared with FilterType values by every setup and click branch through getType().
     */
    private int type;
    private List<Filter> prices = new ArrayList<>();
    private List<Filter> traffics = new ArrayList<>();
    private List<Filter> features = new ArrayList<>();
    /**
     * Each entry pairs "title,id" with that area's sub-filters, and index 0 is the all entry with
     * an empty list; mAreaSelectedId is a position in this list.
     */
    final List<Pair<String, List<Filter>>> areas = new ArrayList<>();

    /**
     * Price, traffic and feature fields hold the chosen Filter's id, with 0 for the all row, while
     * mAreaSelectedId holds a position in areas.
     */
    private int mPriceSelectedId = 0;
    private int mTrafficSelectedId = 0;
    private int mFeaturesSelectedId = 0;
    private int mAreaSelectedId = 0;
    /**
     * Index in the raw sub-filter list of areas.get(mAreaSelectedId), so 0 stands both for no pick
     * and for the first sub-filter.
     */
    private int mSecondAreaSelectedId;

    public interface OnPopListener {
        void onOpened(MenuPopover pop);

        void onDismissed(MenuPopover pop);
    }

    public void setPopListener(OnPopListener popListener) {
        mPopListener = popListener;
    }

    public FilterViews(Context context) {
        super(context);
        initView(context);
    }

    public FilterViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The type is read from attribute index 0 before initView runs, because the setup methods
        // branch on it; the Context-only constructor skips this and keeps type 0, the house value.
        // recycle sits in finally so the TypedArray is returned even if setType throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterLayout);
        try {
            setType(a.getInteger(0, 0));
        } finally {
            a.recycle();
        }

        initView(context);
    }


    private void setOnShow(MenuPopover pop) {
        if (mPopListener != null) {
            mPopListener.onOpened(pop);
        }
    }

    /**
     * Both the onDismissed callback and the reset of the more icon to its plain image run only
     * while a pop listener is set, and they run on every popup passed here.
     */
    private void setOnDismiss(final MenuPopover popover) {
        popover.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopListener != null) {
                    mPopListener.onDismissed(popover);
                    mMoreContainerImg.setImageResource(R.drawable.view_filter_more);
                }
            }
        });
    }

    /**
     * Each call rebuilds the price, area, traffic and more or feature adapters, so handlers from
     * an earlier setOnItemClick stay on the replaced adapters and setOnItemClick has to be called
     * again afterwards.
     */
    public void setData(List<FilterGroup> filterGroups, Context context) {

        this.filterGroups = filterGroups;

        setPriceData(context);
        setArea(context);
        setTrafficData(context);
        setMoreData(context);

    }

    private void initView(Context context) {

        // With this as root, inflate attaches view_filters to this layout and returns this, so the
        // injector binds the fields from this view's own tree; the setup calls below use those
        // fields.
        mRootContainer = inflate(context, R.layout.view_filters, this);
        ButterKnife.inject(this, mRootContainer);

        setupArea(context);
        setupPrice(context);
        setupMore(context);
        setupHasDiscount(context);
    }

    private void setupHasDiscount(Context context) {
        // The traffic popup is built here: for house type the traffic title is hidden and the
        // discount check box is shown, and for business the reverse.
        mHasDiscountCheckedTextView = (CheckedTextView) findViewById(R.id.view_filter_has_discount_checked_text_view);

        mTrafficPopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
        mTrafficPopup.setFocusable(true);
        mTrafficPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTrafficListView = (ListView) mTrafficPopup.getContentView().findViewById(R.id.price_list_view);
        // The list takes the full screen width, and its height is the screen height less
        // getPxByDp(300, context).
        mTrafficListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));
        setOnDismiss(mTrafficPopup);

        if (getType() == FilterType.house.getValue()) {
            mTrafficContainerTitle.setVisibility(GONE);
            mHasDiscountCheckedTextView.setVisibility(VISIBLE);
        } else {
            mTrafficContainerTitle.setVisibility(VISIBLE);
            mHasDiscountCheckedTextView.setVisibility(GONE);
        }

    }

    public void setTrafficData(Context context) {

        // Finding a traffic group clears the list before refilling it. If that group has no
        // filters, the list stays empty with no all row, and if there is no traffic group the
        // previous contents stay.
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_TRAFFIC)) {
                    traffics.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            Filter filter = filters.get(j);
                            traffics.add(filter);
                        }

                        // The all row is prepended with id 0 after the copy, so position 0 maps to
                        // id 0 and the click handler treats it as a cleared choice; for example,
                        // filters [A id 4, B id 9] become [all 0, A 4, B 9].
                        Filter filter = new Filter();
                        filter.setId(0);
                        filter.setTitle(context.getString(R.string.filter_all));
                        traffics.add(0, filter);

                    }
                }
            }
        }

        // The new adapter receives the id chosen before this rebuild together with the refreshed
        // list.
        mTrafficFilterAdapter = new PriceFilterAdapter(context, traffics, mTrafficSelectedId);
        mTrafficListView.setAdapter(mTrafficFilterAdapter);

    }

    private void setupMore(Context context) {
        // Only one of the two popups is ever created, chosen by the type at construction.
        // setMoreData, setOnItemClick and the more button repeat the same type test before they
        // use either one.
        if (getType() == FilterType.house.getValue()) {

            mMorePopup = new MenuPopover(context, R.layout.view_filters_more_popup, false);
            mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mMorePopup.setFocusable(true);
            mMoreListView = (ListView) mMorePopup.getContentView().findViewById(R.id.more_list_view);
            mBtnReset = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_reset);
            mBtnConfirm = (TextView) mMorePopup.getContentView().findViewById(R.id.btn_confirm);
            // Subtracts 260 rather than 300 dp from the screen height, so this list is taller than
            // the single-column popups.
            mMoreListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                    ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(260, context)));

            mFeatureContainerTitle.setVisibility(GONE);
            mMoreContainerImg.setVisibility(VISIBLE);

            setOnDismiss(mMorePopup);

        } else {

            mFeaturePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
            mFeaturePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mFeaturePopup.setFocusable(true);
            mFeatureListView = (ListView) mFeaturePopup.getContentView().findViewById(R.id.price_list_view);
            mFeatureListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                    ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));

            mFeatureContainerTitle.setVisibility(VISIBLE);
            mMoreContainerImg.setVisibility(GONE);

            setOnDismiss(mFeaturePopup);
        }
    }

    public void setMoreData(Context context) {
        if (getType() == FilterType.house.getValue()) {
            List<FilterGroup> groups = new ArrayList<>();
            if (null != filterGroups && filterGroups.size() > 0) {
                for (int i = 0; i < filterGroups.size(); i++) {
                    FilterGroup filterGroup = filterGroups.get(i);

                    //房源的更多筛选排除 area、price、brt、type、ringroad
                    if (!filterGroup.getGroupKey().equals(TYPE_AREA) &&
                            !filterGroup.getGroupKey().equals(TYPE_PRICE) &&
                            !filterGroup.getGroupKey().equals(TYPE_BRT) &&
                            !filterGroup.getGroupKey().equals(TYPE_TYPE) &&
                            !filterGroup.getGroupKey().equals(TYPE_RINGROAD)) {

                        // Traffic and tag groups pass this test, so for house type they appear in
                        // the more list instead of in their own popups.
                        groups.add(filterGroup);
                    }
                }
            }

            // The map comes from the adapter being replaced, so choices made in the more list
            // survive a setData; on the first call the field's initial empty map is used.
            if (null != mMoreFilterAdapter) {
                moreFilter = mMoreFilterAdapter.getMoreFilter();
            }

            mMoreFilterAdapter = new MoreFilterAdapter(context, groups, moreFilter);
            mMoreListView.setAdapter(mMoreFilterAdapter);

        } else {

            // For business, only the tag group feeds the feature list, using the same clear, copy
            // and prepend steps as traffic.
            if (null != filterGroups && filterGroups.size() > 0) {
                for (int i = 0; i < filterGroups.size(); i++) {
                    FilterGroup filterGroup = filterGroups.get(i);
                    if (filterGroup.getGroupKey().equals(TYPE_TAG)) {
                        features.clear();
                        List<Filter> filters = filterGroup.getFilters();
                        if (!filters.isEmpty() && filters.size() > 0) {
                            for (int j = 0; j < filters.size(); j++) {
                                Filter filter = filters.get(j);
                                features.add(filter);
                            }

                            Filter filter = new Filter();
                            filter.setId(0);
                            filter.setTitle(context.getString(R.string.filter_all));
                            features.add(0, filter);
                        }
                    }
                }
            }

            mFeatureFilterAdapter = new PriceFilterAdapter(context, features, mFeaturesSelectedId);
            mFeatureListView.setAdapter(mFeatureFilterAdapter);
        }
    }

    private void setupPrice(Context context) {
        mPricePopup = new MenuPopover(context, R.layout.view_filters_price_popup, false);
        mPricePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPricePopup.setFocusable(true);
        mPriceListView = (ListView) mPricePopup.getContentView().findViewById(R.id.price_list_view);
        mPriceListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));

        setOnDismiss(mPricePopup);
    }

    public void setPriceData(Context context) {

        // Unlike traffic and features, the all row is added even when the price group has no
        // filters, which gives a one-row list.
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_PRICE)) {
                    prices.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            Filter filter = filters.get(j);
                            prices.add(filter);
                        }
                    }

                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle(context.getString(R.string.filter_all));
                    prices.add(0, filter);
                }
            }
        }

        mPriceFilterAdapter = new PriceFilterAdapter(context, prices, mPriceSelectedId);
        mPriceListView.setAdapter(mPriceFilterAdapter);

    }

    /**
     * Must run after setData, because it dereferences the price, area, traffic and more or feature
     * adapters that only setData creates. Each handler updates the matching button title and
     * selection field, then reports through listener.
     */
    public void setOnItemClick(final OnListener listener) {

        mPriceFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The row's title is written first and then replaced by the fixed 价格 label for
                // position 0, so row 0 restores the default look and stores the all row's id 0.
                mPriceContainerTitle.setText(prices.get(position).getTitle());
                if (position == 0) {
                    mPriceContainerTitle.setText("价格");
                    mPriceContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    mPriceContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                }
                mPriceSelectedId = prices.get(position).getId();
                listener.onItemListener(prices.get(position), TYPE_PRICE);
                mPricePopup.dismiss();
            }
        });

        mSecondAreaAdapter.setOnAreaItemClickListener(new SecondAreaAdapter.OnAreaItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // By this point the top-area handler has prepended a 不限 row to mSecondAreas, so
                // position counts that row too.
                String area = mSecondAreas.get(position).getTitle();
                mAreaContainerTitle.setText(area);
                mAreaContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                // The "不限" row stands for the whole top area and carries that area's id. Only a
                // concrete sub-area records an index. The index is the clicked filter's place in
                // the raw sub-list that setArea rebuilds from, whether or not the prepended row is
                // shown; for example, row 3 after the prepended row is sub-filter 2.
                if (area.contains("不限")) {
                    String displayTitle = mSecondAreas.get(position).getDisplayTitle();
                        listener.onItemListener(mSecondAreas.get(position), TYPE_AREA);
                } else {
                    listener.onItemListener(mSecondAreas.get(position), TYPE_AREA);
                    mSecondAreaSelectedId = areas.get(mAreaSelectedId).second.indexOf(mSecondAreas.get(position));
                }
                // Both branches close the popup, unlike a click on a top area other than row 0.
                mAreaPopup.dismiss();
            }
        });

        mTrafficFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Same pattern as price, with 交通 as the default label for row 0.
                mTrafficContainerTitle.setText(traffics.get(position).getTitle());
                if (position == 0) {
                    mTrafficContainerTitle.setText("交通");
                    mTrafficContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                } else {
                    mTrafficContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                }
                mTrafficSelectedId = traffics.get(position).getId();
                listener.onItemListener(traffics.get(position), TYPE_TRAFFIC);
                mTrafficPopup.dismiss();
            }
        });

        // Only house type has the reset and confirm buttons, since setupMore finds them only in
        // that branch.
        if (getType() == FilterType.house.getValue()) {
            mBtnReset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset calls setMoreFilter(), redraws the list and reports a null map with
                    // flag 0 while leaving the popup open. Confirm reports the adapter's current
                    // map with flag 1 and closes the popup.
                    mMoreFilterAdapter.setMoreFilter();
                    mMoreFilterAdapter.notifyDataSetChanged();
                    listener.onMoreListener(null, 0);
                }
            });

            mBtnConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Integer> filter = mMoreFilterAdapter.getMoreFilter();
                    listener.onMoreListener(filter, 1);
                    mMorePopup.dismiss();
                }
            });
        } else {
            mFeatureFilterAdapter.setListener(new PriceFilterAdapter.OnPriceItemClickListener() {
                @Override
                public void onClick(View view, int position) {

                    mFeatureContainerTitle.setText(features.get(position).getTitle());
                    if (position == 0) {
                        mFeatureContainerTitle.setText("特色");
                        mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                    } else {
                        mFeatureContainerTitle.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    mFeaturesSelectedId = features.get(position).getId();
                    listener.onItemListener(features.get(position), TYPE_TAG);
                    mFeaturePopup.dismiss();
                }
            });
        }

        // toggle runs before isChecked is read, so the value sent is the new state: a click on an
        // unchecked box reports 1.
        mHasDiscountCheckedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.toggle();
                int checked = ctv.isChecked() ? 1 : 0;
                listener.onIsChecked(checked);
            }
        });

        topAreaAdapter.setmListener(new AreaFilterAdapter.OnAreaItemClickListener() {
            @Override
            public void onClick(AreaFilterAdapter adapter, View view, int position) {

                // The top position is stored and the sub-index zeroed before branching, so
                // choosing another top area drops the earlier sub-area.
                mAreaSelectedId = position;
                mSecondAreaSelectedId = 0;

                // Row 0 is the all entry with no sub-filters, so it emits a made-up 不限 filter with
                // id 0 and closes the popup at once.
                if (position == 0) {
                    mAreaContainerTitle.setText("区域");
                    Filter filter = new Filter();
                    filter.setId(0);
                    filter.setTitle("不限");
                    listener.onItemListener(filter, TYPE_AREA);

                    mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
                    mAreaPopup.dismiss();

                } else {
                    // Other rows only swap the right-hand list and leave the popup open; nothing
                    // is reported until a sub-area is clicked.
                    mSecondAreas.clear();
                    final String topAreaTitle = areas.get(position).first;
                    String title = topAreaTitle;
                    if (topAreaTitle.contains(",")) {
                        title = topAreaTitle.split(",")[0];
                    }

                    mSecondAreas.addAll(areas.get(position).second);

                    // The header row's id is split from the adapter item at the comma: "North,12"
                    // gives id 12 and display title "North". Integer.valueOf throws if the part
                    // after the comma is not a number, and without a comma this code sets no id.
                    String topArealineLevelTitle = (String) adapter.getItem(position);
                    Filter filter = new Filter();
                    if (topArealineLevelTitle.contains(",")) {
                        String[] temp = topArealineLevelTitle.split(",");
                        filter.setId(Integer.valueOf(temp[1]));
                        filter.setDisplayTitle(temp[0]);
                    }
                    filter.setTitle("不限");
                    mSecondAreas.add(0, filter);

                    // The index passed is always 0 after the reset above, so the new sub-list
                    // opens on its 不限 row.
                    mSecondAreaAdapter.setSelectIndex(mSecondAreaSelectedId, mSecondAreas);

                    adapter.setSelectIndex(position);    // 点击第一级area置为选中
                }
            }
        });
    }

    private void setupArea(Context context) {

        mAreaPopup = new MenuPopover(context, R.layout.view_filters_area_popup, false);
        mAreaPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAreaPopup.setFocusable(true);
        mTopAreaContainer = mAreaPopup.getContentView().findViewById(R.id.top_area_container);
        mTopAreaIndicator = mAreaPopup.getContentView().findViewById(R.id.top_area_selection_indicator);
        mTopAreaListView = (ListView) mAreaPopup.getContentView().findViewById(R.id.top_area_list_view);
        // Both area columns take half the screen width so they sit side by side in the popup.
        mTopAreaContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth / 2,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));

        mSecondAreaListView = (ListView) mAreaPopup.getContentView().findViewById(R.id.second_area_list_view);
        mSecondAreaListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth / 2,
                ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, context)));

        setOnDismiss(mAreaPopup);

        mAreaContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area and price buttons toggle their popups, while the discount slot and the
                // more button only open theirs.
                if (mAreaPopup != null && mAreaPopup.isShowing()) {
                    mAreaPopup.dismiss();
                } else {
                    mAreaPopup.show(mAreaContainer);
                    setOnShow(mAreaPopup);
                }
            }
        });

        mHasDiscountContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For house type this slot holds the discount check box, which has its own
                // handler, so a click on the container does nothing.
                if (getType() != FilterType.house.getValue()) {
                    mTrafficPopup.show(mHasDiscountContainer);
                    setOnShow(mTrafficPopup);
                }
            }
        });

        mPriceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPricePopup != null && mPricePopup.isShowing()) {
                    mPricePopup.dismiss();
                } else {
                    mPricePopup.show(mPriceContainer);
                    setOnShow(mPricePopup);
                }
            }
        });

        mMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getType() == FilterType.house.getValue()) {
                    mMorePopup.show(mMoreContainer);
                    setOnShow(mMorePopup);

                    // The pressed image stays until a popup dismissal resets it in the
                    // setOnDismiss handler.
                    mMoreContainerImg.setImageResource(R.drawable.view_filter_more_pressed);

                } else {
                    mFeaturePopup.show(mMoreContainer);
                    setOnShow(mFeaturePopup);
                }
            }
        });
    }

    public void setArea(Context context) {
        if (!filterGroups.isEmpty() && filterGroups.size() > 0) {
            for (int i = 0; i < filterGroups.size(); i++) {
                FilterGroup filterGroup = filterGroups.get(i);
                if (filterGroup.getGroupKey().equals(TYPE_AREA)) {
                    areas.clear();
                    List<Filter> filters = filterGroup.getFilters();
                    if (!filters.isEmpty() && filters.size() > 0) {
                        for (int j = 0; j < filters.size(); j++) {
                            Filter filter = filters.get(j);
                            // Each top area is keyed "title,id" so the top-area handler can split
                            // the id back out; a filter titled North with id 12 gives the key
                            // "North,12".
                            Pair<String, List<Filter>> mPair = new Pair<String, List<Filter>>(filter.getTitle() + "," +
                                    filter.getId(), filter.getSubFilters());
                            areas.add(mPair);
                        }

                        List<Filter> listFilter = new ArrayList<>();
                        // The all entry has an empty sub-list and sits at index 0, matching the
                        // row 0 case in the top-area handler.
                        Pair<String, List<Filter>> mAllPair = new Pair<String, List<Filter>>(context.getString(R.string.filter_all), listFilter);
                        areas.add(0, mAllPair);
                    }
                }
            }
        }

        // A nonzero sub-index means a sub-area was picked, so the previous top area is shown
        // again. Picking the first sub-filter stores 0, so the list then reopens at the top just
        // as if nothing were picked.
        if (mSecondAreaSelectedId != 0) {
            //area选择后 下次弹出保留上次选过的
            topAreaAdapter = new AreaFilterAdapter(context, areas, mAreaSelectedId);
            mTopAreaListView.setAdapter(topAreaAdapter);
            mTopAreaListView.setSelection(mAreaSelectedId);
        } else {
            topAreaAdapter = new AreaFilterAdapter(context, areas, 0);
            mTopAreaListView.setAdapter(topAreaAdapter);
            mTopAreaListView.setSelection(0);
        }


        // A fresh list without the 不限 row replaces the old one, so positions here match raw
        // sub-filter indexes and mSecondAreaSelectedId points at the stored sub-area.
        mSecondAreas = new ArrayList<>();
        if (areas.size() > 0) {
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

    public interface OnListener {
        void onItemListener(Filter filter, String key);

        void onMoreListener(Map<String, Integer> map, int isClick);

        void onIsChecked(int value);
    }

    /**
     * Restores the area button's default label and colour, the same look that row 0 of the
     * top-area handler sets, and leaves the selection fields unchanged.
     */
    public void setAreaTitle() {
        mAreaContainerTitle.setText("区域");
        mAreaContainerTitle.setTextColor(getResources().getColor(R.color.gray_light_mid_text));
    }

    public enum FilterType {

        /**
         * Values match the type read from attributes; house is 0, which is also the type field's
         * default.
         */
        business(1), house(0);

        private final int val;

        FilterType(int value) {
            this.val = value;
        }

        public int getValue() {
            return val;
        }
    }
}
