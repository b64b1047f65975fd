/*
 * Shows a paged, filterable list of housing estates under a header with a title, a keyword box, a
 * grid of quick filters and four tabs (区域, 价格, 面积, 更多), each of which opens a popup. Filter
 * choices are stored as check flags on ChildrenBean nodes in mPopHouseEstateOptionLables. That
 * object is built from a bundled asset JSON and merged with the server's filter tree when
 * getHouseResourceFilter returns. The quick-filter grid and the More popup hold the same node
 * objects, so a toggle in one shows up in the other after a redraw. Confirming or cancelling a
 * popup writes the chosen ids into mRequestHouseEstateListBean, updates the tab label and calls
 * onRefresh; doRequest then sends that bean with the current page. initViewData must run before
 * the popups, the search box or setTagTypeFilter are used, because they all rely on the views and
 * option lists it creates.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.adapters.HouseEstateAdapter;
import com.zalmetix.app.adapters.PopTextAdapter;
import com.zalmetix.app.adapters.PopTextNormalAdapter;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ChildrenBean;
import com.zalmetix.app.model.HouseEstateBean;
import com.zalmetix.app.model.HouseEstateListResponse;
import com.zalmetix.app.model.HouseResourceFilterResponse;
import com.zalmetix.app.model.PopHouseEstateOptionLables;
import com.zalmetix.app.model.RequestHouseEstateListBean;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.app.views.SwitchText;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A list fragment over HouseEstateBean rows. mDatas, mPage, mRecyclerView, mRecyclerRefreshLayout,
 * onRefresh and the load-more helpers used below are not declared here, so they come from the base
 * class.
 */
public class TabHouseFragment extends BaseListFragment<HouseEstateAdapter, HouseEstateBean> {

    /**
     * Quick-filter grid inside the header, filled by initOutsideAdapter and redrawn by
     * notifyOutsideList.
     */
    private RecyclerView mRvOutside;
    /**
     * The four tabs that open the popups. Their labels are rewritten to show the current selection
     * and are reset to the plain title when nothing is chosen.
     */
    private SwitchText mStArea;
    private SwitchText mStPrice;
    private SwitchText mStApartment;
    private SwitchText mStMore;

    /**
     * Set only by the two-argument factory. initViewData reads mTitle for the header, and
     * mTtagTypeId picks the request's tag type.
     */
    private String mTitle;
    private int mTtagTypeId;

    /**
     * Leaves mTitle null and mTtagTypeId 0, so the header keeps its layout title with no back
     * button, and the request gets no tag type from the switch below.
     */
    public static TabHouseFragment getInstance() {
        return new TabHouseFragment();
    }

    /**
     * Fields are set on the new instance before it is attached, so they are already in place when
     * initViewData builds the header and the first request.
     */
    public static TabHouseFragment getInstance(String title, int tagTypeId) {
        TabHouseFragment tabHouseFragment = new TabHouseFragment();
        tabHouseFragment.mTitle = title;
        tabHouseFragment.mTtagTypeId = tagTypeId;
        return tabHouseFragment;
    }

    @Override
    protected HouseEstateAdapter getAdapter() {
        // Built over the base class's mDatas. doRequest appends to that list, and onItemClick
        // indexes it by position.
        return new HouseEstateAdapter(getContext(), mDatas);
    }

    /**
     * Each popup is created lazily on the first tap of its tab and then reused, so its adapters
     * and check flags persist between shows. resetFilterOptions sets all four back to null so they
     * are rebuilt against the new option lists.
     */
    private EasyPopup mMorePop;
    private EasyPopup mAreaPop;
    /**
     * Option state shared by every popup and the quick-filter grid. The check flag on each
     * ChildrenBean is the current selection.
     */
    private PopHouseEstateOptionLables mPopHouseEstateOptionLables;
    private EasyPopup mPricePop;
    private EasyPopup mSquareMeasurePop;

    /**
     * Server filter tree. It stays null until getHouseResourceFilter succeeds, so option lists
     * built before then hold only the asset data.
     */
    private HouseResourceFilterResponse.DataBean mFilterDataBean;
    /**
     * Criteria sent with every page request. Popup buttons, quick filters and the search box edit
     * its fields and id lists directly.
     */
    private RequestHouseEstateListBean mRequestHouseEstateListBean;
    /**
     * Anchor below which every popup is shown.
     */
    private View mFilterHeader;

    /**
     * Always starts from a fresh bean, which drops any earlier keyword and filter ids. The page
     * size is 12, and mTtagTypeId picks the tag type string: for example 35 sends "2" and 40 sends
     * "1". Unmatched values, including 0 from the no-argument factory, leave the tag type as init
     * left it.
     */
    private void initRequestHouseEstateListBean() {
        mRequestHouseEstateListBean = new RequestHouseEstateListBean();
        mRequestHouseEstateListBean.init();
        mRequestHouseEstateListBean.setPageSize(12);

        switch (mTtagTypeId) {
            case 5:
                mRequestHouseEstateListBean.setTagType("5");
                break;
            case 35:
                mRequestHouseEstateListBean.setTagType("2");
                break;
            case 6:
                mRequestHouseEstateListBean.setTagType("6");
                break;
            case 3:
                mRequestHouseEstateListBean.setTagType("3");
                break;
            case 40:
                mRequestHouseEstateListBean.setTagType("1");
                break;

            case -1:
                // the search view does not exist yet on the first call from initViewData
                if (mSearchView != null) {
                    mSearchView.setFocusable(true);
                    mSearchView.setFocusableInTouchMode(true);
                    mSearchView.requestFocus();
                    showSoftInput();
                }
                break;
        }

    }

    /**
     * Returns every filter to its starting point in this order: a new request bean, a freshly
     * parsed asset object (so the status and opening flags come back as the file has them), region
     * and price trees reset so only 不限 entries are checked, and lists rebuilt by
     * setHouseEstateOptionLables, which checks the first price category again.
     */
    private void resetFilterOptions() {
        initRequestHouseEstateListBean();
        mPopHouseEstateOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_estate_option.json"), PopHouseEstateOptionLables.class);
        // The reset acts on the server nodes themselves. setHouseEstateOptionLables copies those
        // same node objects into the option lists, so the cleared flags carry over to what the
        // popups show.
        if (mFilterDataBean != null) {
            clearNodeListCheckState(mFilterDataBean.getRegionNodeList());
            clearNodeListCheckState(mFilterDataBean.getPriceNodeList());
        }

        setHouseEstateOptionLables();

        // Popups are dropped first so the next tap rebuilds them. If this runs before initViewData
        // has found the switches, the first reset call throws on null; the catch prints the error,
        // and the popups have already been cleared.
        try {
            mAreaPop = null;
            mPricePop = null;
            mSquareMeasurePop = null;
            mMorePop = null;
            mStArea.reset();
            mStPrice.reset();
            mStApartment.reset();
            mStMore.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initViewData() {
        super.initViewData();
        // The option object must exist before setHouseEstateOptionLables runs, which happens from
        // getHouseResourceFilter's callback and from resetFilterOptions.
        mPopHouseEstateOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_estate_option.json")
                , PopHouseEstateOptionLables.class);

        initRequestHouseEstateListBean();

        // Inflating against the list's parent with attachToRoot false gives the header the right
        // layout params without adding it. setShowTopLayout then places it.
        View headerView = getLayoutInflater().inflate(R.layout.view_base_filter_header, (ViewGroup) mRecyclerView.getParent(), false);
        setShowTopLayout(headerView, true);

        // Only a non-empty title other than 找房 replaces the layout's title text and colours and
        // shows the back button. The button finishes the host through finishAnimationActivity, and
        // NoDoubleClickListener filters repeated taps.
        if (!StringUtils.isEmpty(mTitle) && !mTitle.equals("找房")) {
            ((TextView)headerView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView)headerView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#333333"));
            ((TextView)headerView.findViewById(R.id.tv_title)).setBackgroundColor(Color.parseColor("#ffffff"));
            headerView.findViewById(R.id.tv_left_back).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.tv_left_back).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    finishAnimationActivity();
                }
            });
        }
        ((TextView)headerView.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);

        // The field must be assigned here for the -1 paths in initRequestHouseEstateListBean and
        // setTagTypeFilter. The same view is also passed to initSearchView.
        mSearchView = headerView.findViewById(R.id.filter_edit);
        initSearchView(headerView.findViewById(R.id.filter_edit));

        mFilterHeader = headerView.findViewById(R.id.ll_switch_group);

        // Four-column grid whose adapter initOutsideAdapter sets once the option lists are built.
        mRvOutside = headerView.findViewById(R.id.recyclerView);
        mRvOutside.setVisibility(View.VISIBLE);
        mRvOutside.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The fragment itself is the click listener for all four tabs. onNoDoubleClick switches on
        // these view ids, switch1 to switch4.
        mStArea = headerView.findViewById(R.id.switch1);
        mStArea.setText("区域");
        mStArea.setOnClickListener(this);

        mStPrice = headerView.findViewById(R.id.switch2);
        mStPrice.setText("价格");
        mStPrice.setOnClickListener(this);

        mStApartment = headerView.findViewById(R.id.switch3);
        mStApartment.setText("面积");
        mStApartment.setOnClickListener(this);

        mStMore = headerView.findViewById(R.id.switch4);
        mStMore.setText("更多");
        mStMore.setOnClickListener(this);


        // 获取筛选数据
        getHouseResourceFilter();

    }

    /**
     * Loads the server filter tree and shows the host's loading view while the call runs. Only the
     * two base activity types are handled; any other host shows no loading view.
     */
    private void getHouseResourceFilter() {
        try {
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).showLoadingView();
            } else if (getContext() instanceof BaseMVCActivity) {
                ((BaseMVCActivity) getContext()).showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // JsonCallback parses the body as HouseResourceFilterResponse, and onSuccess casts it
        // back.
        AppContext.getApi().getHouseResourceFilter(getContext(), new JsonCallback(HouseResourceFilterResponse.class) {
            @Override
            public void onSuccess(Object response, Call call, Response rawResponse) {
                HouseResourceFilterResponse houseResourceFilterResponse = (HouseResourceFilterResponse) response;
                if (houseResourceFilterResponse != null && houseResourceFilterResponse.getData() != null) {
                    mFilterDataBean = houseResourceFilterResponse.getData();
                    // Adds a checked 不限 node to every level of the region tree. For example,
                    // [A(a1, a2), B] becomes [不限, A(不限, a1, a2), B].
                    if (mFilterDataBean != null && mFilterDataBean.getRegionNodeList() != null) {
                        addUnlimitedTag(mFilterDataBean.getRegionNodeList());
                    }
                    // For price, only each category's children and the levels below them get a 不限
                    // node. The top-level categories themselves get none.
                    if (mFilterDataBean != null && mFilterDataBean.getPriceNodeList() != null) {
                        for (int i = 0; i < mFilterDataBean.getPriceNodeList().size(); i++) {
                            ChildrenBean childrenBean = mFilterDataBean.getPriceNodeList().get(i);
                            if (childrenBean != null && childrenBean.getChildren() != null) {
                                addUnlimitedTag(childrenBean.getChildren());
                            }
                        }
                    }
                    // Size nodes get a 不限 node at the top level and at any level below it.
                    if (mFilterDataBean != null && mFilterDataBean.getSquareMeasureNodeList() != null) {
                        addUnlimitedTag(mFilterDataBean.getSquareMeasureNodeList());
                    }
                }

                // 完善筛选数据
                setHouseEstateOptionLables();

            }

            // Mirrors the loading call above for the same two host types, hiding what
            // showLoadingView opened.
            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);
                try {
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).hideLoadingView();
                    } else if (getContext() instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) getContext()).hideLoadingView();
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds each option list as a new ArrayList holding the same ChildrenBean objects as
     * mFilterDataBean, so flags set in the popups land on the server nodes too. The status and
     * opening lists come only from the asset and must be non-null, since their sizes are read
     * unguarded. The method ends by rebuilding the quick-filter grid.
     */
    private void setHouseEstateOptionLables() {

        // 区域
        mPopHouseEstateOptionLables.setRegionNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getRegionNodeList() != null) {
            mPopHouseEstateOptionLables.getRegionNodeList().addAll(mFilterDataBean.getRegionNodeList());
        }

        // 价格
        mPopHouseEstateOptionLables.setPriceNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getPriceNodeList() != null) {
            mPopHouseEstateOptionLables.getPriceNodeList().addAll(mFilterDataBean.getPriceNodeList());
            // Top-level price nodes get no 不限 entry, only their children do, so the first category
            // starts selected. This matches showPriceNodeList, which shows index 0's children
            // first, when the price list holds at least one node.
            if (!mPopHouseEstateOptionLables.getPriceNodeList().isEmpty()) {
                mPopHouseEstateOptionLables.getPriceNodeList().get(0).setCheck(true);
            }
        }

        // 面积
        mPopHouseEstateOptionLables.setSquareMeasureNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getSquareMeasureNodeList() != null) {
            mPopHouseEstateOptionLables.getSquareMeasureNodeList().addAll(mFilterDataBean.getSquareMeasureNodeList());
        }

        // 房屋户型--物业类型
        mPopHouseEstateOptionLables.setHouseTypeNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getHouseTypeNodeList() != null) {
            mPopHouseEstateOptionLables.getHouseTypeNodeList().addAll(mFilterDataBean.getHouseTypeNodeList());
        }

        // 外边显示的数据
        mPopHouseEstateOptionLables.setAloneFilter(new ArrayList<ChildrenBean>());
        // Quick filters are added in this order: the first status named 在售, every house type named
        // 公寓 or 商铺 in list order, then the first opening named 最近开盘. They are the same objects the
        // More popup lists hold, which keeps the two views in step. House types appear only once
        // server data has arrived.
        for (int i = 0; i < mPopHouseEstateOptionLables.getStatus().size(); i++) {
            ChildrenBean childrenBean = mPopHouseEstateOptionLables.getStatus().get(i);
            if ("在售".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables.getAloneFilter().add(childrenBean);
                break;
            }
        }

        for (int i = 0; i < mPopHouseEstateOptionLables.getHouseTypeNodeList().size(); i++) {
            ChildrenBean childrenBean = mPopHouseEstateOptionLables.getHouseTypeNodeList().get(i);
            if ("公寓".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables.getAloneFilter().add(childrenBean);
            }
            if ("商铺".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables.getAloneFilter().add(childrenBean);
            }
        }

        for (int i = 0; i < mPopHouseEstateOptionLables.getOpening().size(); i++) {
            ChildrenBean childrenBean = mPopHouseEstateOptionLables.getOpening().get(i);
            if ("最近开盘".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables.getAloneFilter().add(childrenBean);
                break;
            }
        }

        initOutsideAdapter();
    }

    /**
     * Recurses into children first, then inserts a new 不限 node at index 0 with a null id and its
     * flag set. The null id keeps 不限 out of the ids getSelectNodeList returns. A null list is
     * ignored, and null elements are skipped for recursion but stay in the list.
     */
    private void addUnlimitedTag(List<ChildrenBean> childrenBeans) {
        if (childrenBeans == null) {
            return;
        }

        for (int i = 0; i < childrenBeans.size(); i++) {
            if (childrenBeans.get(i) != null && childrenBeans.get(i).getChildren() != null) {
                addUnlimitedTag(childrenBeans.get(i).getChildren());
            }
        }

        ChildrenBean unlimitedBean = new ChildrenBean();
        unlimitedBean.setId(null);
        unlimitedBean.setCheck(true);
        unlimitedBean.setName(UNLIMITED_TAG);

        childrenBeans.add(0, unlimitedBean);
    }

    /**
     * Resets a single level: each item is checked only if its name is 不限, and items and names must
     * be non-null. On the top price level, which has no 不限 entry, every category ends up unchecked
     * until the caller checks one.
     */
    private void clearCurrentNodeListCheckState(List<ChildrenBean> childrenBeans) {
        if (childrenBeans == null) {
            return ;
        }

        for (int i = 0; i < childrenBeans.size(); i++) {
            childrenBeans.get(i).setCheck(childrenBeans.get(i).getName().equals(UNLIMITED_TAG));
        }

    }

    /**
     * Recursive form of the reset above: on this level and every level below, only 不限 entries stay
     * checked. Null items are skipped, but a non-null item with a null name would throw.
     */
    private void clearNodeListCheckState(List<ChildrenBean> childrenBeans) {
        if (childrenBeans == null) {
            return ;
        }

        for (int i = 0; i < childrenBeans.size(); i++) {
            if (childrenBeans.get(i) != null) {
                childrenBeans.get(i).setCheck(childrenBeans.get(i).getName().equals(UNLIMITED_TAG));

                if (childrenBeans.get(i).getChildren() != null) {
                    clearNodeListCheckState(childrenBeans.get(i).getChildren());
                }
            }
        }

    }

    /**
     * Name of the catch-all entry. The code finds that entry by comparing names, not ids.
     */
    private static final String UNLIMITED_TAG = "不限";

    /**
     * Display text that getSelectNodeList appends to as it walks. It is never cleared inside that
     * method, so callers that read it reset it first, as the area confirm button does with
     * setLength(0).
     */
    private StringBuilder mSelectNodeBuilder = new StringBuilder();
    /**
     * Collects only checked nodes. The parameter shadows the constant of the same name, and every
     * shown caller passes the constant.
     */
    private List<String> getSelectNodeList(List<ChildrenBean> childrenBeans, String UNLIMITED_TAG) {
        return getSelectNodeList(childrenBeans, UNLIMITED_TAG, false);
    }

    /**
     * Walks the tree and returns ids. A checked node whose first child is a checked 不限 stands for
     * the whole node: its own id and name are added and the scan of that level stops. Otherwise it
     * recurses; a checked leaf adds its non-null id and its name joined by 、. Example: top [不限
     * off, A on, B off] with A's children [不限 on, a1, a2] gives [A.id] and text A. With A's
     * children [不限 off, a1 on, a2 on] it gives [a1.id, a2.id] and text a1、a2.
     */
    private List<String> getSelectNodeList(List<ChildrenBean> childrenBeans, String UNLIMITED_TAG, boolean isAllSelect) {

        List<String> selectRegionList = new ArrayList<>();

        if (childrenBeans == null) {
            return selectRegionList;
        }
        for (int i = 0; i < childrenBeans.size(); i++) {
            ChildrenBean childrenBean = childrenBeans.get(i);
            // With isAllSelect, every node at this level is visited whatever its flag. This lets
            // the price popup gather picks from all categories at once, not just the highlighted
            // one.
            if (childrenBean != null && (childrenBean.isCheck() || isAllSelect)) {

                if (childrenBean.getChildren() != null && childrenBean.getChildren().size() > 0) {

                    // When isAllSelect is true, a node whose 不限 child is checked adds nothing and
                    // the loop moves on, so an untouched price category gives no ids. Example:
                    // [P1(不限 off, p1a on), P2(不限 on, p2a off)] yields [p1a.id].
                    if (childrenBean.getChildren().get(0).getName().equals(UNLIMITED_TAG) && childrenBean.getChildren().get(0).isCheck()) {
                        if (!isAllSelect) {
                            selectRegionList.add(childrenBean.getId());
                            mSelectNodeBuilder.append(childrenBean.getName());
                            break;
                        }
                    } else {
                        // The recursive call uses the three-argument form's default of false, so
                        // isAllSelect applies only to the level it was passed for.
                        selectRegionList.addAll(getSelectNodeList(childrenBean.getChildren(), UNLIMITED_TAG));
                    }
                } else if (childrenBean != null) {
                    // The 不限 leaf has a null id. Selecting only the top 不限 therefore returns an
                    // empty list while still writing 不限 into the text.
                    if (childrenBean.getId() != null) {
                        selectRegionList.add(childrenBean.getId());
                    }
                    if (mSelectNodeBuilder.length() > 0) {
                        mSelectNodeBuilder.append("、");
                    }
                    mSelectNodeBuilder.append(childrenBean.getName());
                }
            }
        }

        return selectRegionList;
    }


    /**
     * Shared with initRequestHouseEstateListBean and setTagTypeFilter, which focus it and open the
     * keyboard.
     */
    private EditText mSearchView;
    /**
     * The parameter shadows the field, and initViewData passes the same view for both.
     */
    private void initSearchView(EditText mSearchView) {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or a hardware Enter key-down runs a search with the trimmed text, so
                // an empty box clears the keyword. Returning false leaves the action unconsumed,
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // 搜索并隐藏键盘
                    searchByKeyword(v.getText().toString().trim());
                    hideSoftInput(getContext());
                }
                return false;
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box only hides the keyboard. The request keeps the last keyword
                // until a new search is sent.
                if (s.toString().length() <= 0) {
                    hideSoftInput(getContext());
                }
            }
        });
    }

    /**
     * Sends the criteria bean with the current page number. When data comes back,
     * checkAdapterLoadMoreStatus gets the next page number and the number of rows returned, and
     * the rows are appended to mDatas; a null response or null data reports 0. onAfter ends the
     * refresh indicator.
     */
    @Override
    protected void doRequest() {
        // 请求数据
        mRequestHouseEstateListBean.setPageNum(mPage);
        AppContext.getApi().getEstatePage(getContext(),
                mRequestHouseEstateListBean, new JsonCallback(HouseEstateListResponse.class) {
                    @Override
                    public void onSuccess(Object response, Call call, Response rawResponse) {
                        HouseEstateListResponse houseResourceListResponse = (HouseEstateListResponse) response;
                        if (houseResourceListResponse != null
                                && houseResourceListResponse.getData() != null
                                && houseResourceListResponse.getData() != null) {
                            checkAdapterLoadMoreStatus(mPage +1, houseResourceListResponse.getData().size());
                            mDatas.addAll(houseResourceListResponse.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            checkAdapterLoadMoreStatus(0);
                        }
                    }

                    @Override
                    public void onAfter(Object t, Exception e) {
                        super.onAfter(t, e);
                        closeRefreshing();
                    }
                });
    }

    /**
     * Opens the estate detail page in the web view activity. The URL is HOUSE_ESTATE_DETAIL
     * followed by estateId= and the tapped row's id, with position indexing mDatas directly.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
        intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + mDatas.get(position).getEstateId());
        startAnimationActivity(intent);
    }


    /**
     * Binds a new adapter on every call, so the grid shows the aloneFilter list most recently
     * built by setHouseEstateOptionLables.
     */
    private void initOutsideAdapter() {
        // This local mDatas hides the fragment's list data of the same name. Here it is the
        // quick-filter list, and the switch below picks the request list from the tapped item's
        // name: 在售, 最近开盘, or otherwise a house type.
        final List<ChildrenBean> mDatas = mPopHouseEstateOptionLables.getAloneFilter();
        final BaseRecyclerAdapter adapter = new PopTextAdapter(mRvOutside, mDatas);
        mRvOutside.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                String name = mDatas.get(position).getName();
                int type = "在售".equals(name) ? 0 : "最近开盘".equals(name) ? 3 : 1;
                switch (type) {
                    case 0:
                        // Each branch removes the id first and re-adds it only if the item is
                        // still unchecked, that is, about to be turned on, because the flag is
                        // flipped after the switch. Example: 在售 is off with id s, so remove does
                        // nothing, s is added and the flag turns on. Tapping again removes s and
                        // the flag turns off. The remove also prevents a duplicate id.
                        mRequestHouseEstateListBean.getSaleStatusList().remove(mDatas.get(position).getId());
                        if (mDatas.get(position).isCheck() == false)
                            mRequestHouseEstateListBean.getSaleStatusList().add(mDatas.get(position).getId());
                        break;
                    case 1:
                    case 2:
                        mRequestHouseEstateListBean.getHouseTypeList().remove(mDatas.get(position).getId());
                        if (mDatas.get(position).isCheck() == false)
                            mRequestHouseEstateListBean.getHouseTypeList().add(mDatas.get(position).getId());
                        break;
                    case 3:
                        mRequestHouseEstateListBean.getOpenDateTypeList().remove(mDatas.get(position).getId());
                        if (mDatas.get(position).isCheck() == false)
                            mRequestHouseEstateListBean.getOpenDateTypeList().add(mDatas.get(position).getId());
                        break;
                }
                // The flag is flipped after the request lists are updated. notifyMoreList then
                // redraws the More popup grids, which hold the same objects, and recomputes the
                // More tab label before the list reloads.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
                notifyMoreList();
                onRefresh();
            }
        });
    }

    /**
     * Public entry for a keyword search. The keyword stays in the bean for later pages and filter
     * changes until resetFilterOptions replaces the bean.
     */
    public void searchByKeyword(String keyword) {
        mRequestHouseEstateListBean.setKeyword(keyword);
        onRefresh();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each tab toggles its popup. A showing popup is dismissed; otherwise the tab is marked
        // selected with its current title, and the popup is created if needed and shown.
        switch (v.getId()) {
            case R.id.switch1:
                if (mAreaPop != null && mAreaPop.isShowing()) {
                    mAreaPop.dismiss();
                } else {
                    mStArea.setSelect(mStArea.getTitle());
                    showAreaPop(mStArea);
                }
                break;
            case R.id.switch2:
                if (mPricePop != null && mPricePop.isShowing()) {
                    mPricePop.dismiss();
                } else {
                    mStPrice.setSelect(mStPrice.getTitle());
                    showPricePop(mStPrice);
                }
                break;
            case R.id.switch3:
                if (mSquareMeasurePop != null && mSquareMeasurePop.isShowing()) {
                    mSquareMeasurePop.dismiss();
                } else {
                    mStApartment.setSelect(mStApartment.getTitle());
                    showSquareMeasurePop(mStApartment);
                }
                break;
            case R.id.switch4:
                if (mMorePop != null && mMorePop.isShowing()) {
                    mMorePop.dismiss();
                } else {
                    mStMore.setSelect(mStMore.getTitle());
                    showMorePop(mStMore);
                }
                break;
        }
    }

    /**
     * 初始化PopupWindow参数
     */
    private EasyPopup getBasePopupInstance(final SwitchText switchText) {
        // Generic popup on the pop_base_filter layout, used by the size tab. Dismissing it
        // restores the tab's unselected arrow, and the refresh layout is dimmed to 0.4 while it
        // shows.
        return EasyPopup.create()
                .setContentView(getContext(), R.layout.pop_base_filter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimView(mRecyclerRefreshLayout)
                .setDimValue(0.4f)
                .apply();
    }


    /**
     * Multi-select list whose index 0 must be the 不限 entry. Tapping 不限 clears every other pick;
     * tapping any other item toggles it and then turns 不限 on exactly when no other item is on.
     * Example: [不限 on, a off, b off] becomes [off, on, off] after tapping a, and [on, off, off]
     * after tapping a again.
     */
    private void showChildNodeList(final RecyclerView recyclerViewC, final List<ChildrenBean> childrenBeans) {
        final BaseRecyclerAdapter adapterB = new PopTextNormalAdapter(recyclerViewC, childrenBeans);
        recyclerViewC.setAdapter(adapterB);
        adapterB.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                if (position == 0) {
                    for (int i = 0 ; i < childrenBeans.size(); i++) {
                        childrenBeans.get(i).setCheck(false);
                    }
                    childrenBeans.get(0).setCheck(true);
                } else {
                    childrenBeans.get(position).setCheck(!childrenBeans.get(position).isCheck());

                    // The flag becomes true as soon as a checked item is found whose
                    // getName(UNLIMITED_TAG) is not 不限, and 不限 takes its inverse.
                    boolean isAllUnSelect = false;
                    for (int i = 0 ; i < childrenBeans.size(); i++) {
                        if (childrenBeans.get(i).isCheck() && !childrenBeans.get(i).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                            isAllUnSelect = true;
                            break;
                        }
                    }
                    childrenBeans.get(0).setCheck(!isAllUnSelect);
                }

                adapterB.notifyDataSetChanged();
            }
        });
    }


    /**
     * Same selection rules as the two-list form, plus a redraw of the parent list so the price
     * categories repaint after a child changes.
     */
    private void showChildNodeList(final RecyclerView recyclerViewParent, final RecyclerView recyclerViewChild, final List<ChildrenBean> childrenBeans) {
        final BaseRecyclerAdapter adapterB = new PopTextNormalAdapter(recyclerViewChild, childrenBeans);
        recyclerViewChild.setAdapter(adapterB);
        adapterB.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                if (position == 0) {
                    for (int i = 0 ; i < childrenBeans.size(); i++) {
                        childrenBeans.get(i).setCheck(false);
                    }
                    childrenBeans.get(0).setCheck(true);
                } else {
                    childrenBeans.get(position).setCheck(!childrenBeans.get(position).isCheck());

                    boolean isAllUnSelect = false;
                    for (int i = 0 ; i < childrenBeans.size(); i++) {
                        if (childrenBeans.get(i).isCheck() && !childrenBeans.get(i).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                            isAllUnSelect = true;
                            break;
                        }
                    }
                    childrenBeans.get(0).setCheck(!isAllUnSelect);
                }

                adapterB.notifyDataSetChanged();
                if (recyclerViewParent != null && recyclerViewParent.getAdapter() != null) {
                    recyclerViewParent.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Middle area level, single-select. The list and everything under it is reset to 不限, then the
     * tapped item, if it is not 不限, is checked on its own; picks made under a previously chosen
     * item are therefore dropped. Its children, if any, fill the third list through the
     * multi-select showChildNodeList; otherwise the third list is hidden.
     */
    private void showAreaChildNodeList(final RecyclerView recyclerViewB, final RecyclerView recyclerViewC, final List<ChildrenBean> childrenBeans) {
        final BaseRecyclerAdapter adapterB = new PopTextNormalAdapter(recyclerViewB, childrenBeans);
        recyclerViewB.setAdapter(adapterB);
        adapterB.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                // 清空当前列表选中状态，然后选中坐标为position的条目 position=0不限状态不会直接改变
                clearNodeListCheckState(childrenBeans);

                if (position != 0) {
                    childrenBeans.get(0).setCheck(false);
                    childrenBeans.get(position).setCheck(true);
                }
                adapterB.notifyDataSetChanged();

                if (childrenBeans.get(position).getChildren() != null) {
                    recyclerViewC.setVisibility(View.VISIBLE);
                    showChildNodeList(recyclerViewC, childrenBeans.get(position).getChildren());
                } else {
                    recyclerViewC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Top area level, using the same reset. For a tap other than 不限, 不限 is unchecked and the item
     * ends up checked: the toggle turns it on because the reset just cleared it, and the following
     * setCheck(true) keeps it on. Both lower lists are hidden first, and only the second
     * reappears, so the third stays hidden until a middle item is picked.
     */
    private void showAreaTree(final RecyclerView recyclerViewA, final RecyclerView recyclerViewB, final RecyclerView recyclerViewC, final List<ChildrenBean> childrenBeans) {
        final BaseRecyclerAdapter adapterA = new PopTextNormalAdapter(recyclerViewA, childrenBeans);
        recyclerViewA.setAdapter(adapterA);
        adapterA.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                // 清空当前列表选中状态，然后选中坐标为position的条目 position=0不限状态不会直接改变
                clearNodeListCheckState(childrenBeans);

                if (position != 0) {
                    childrenBeans.get(0).setCheck(false);
                    childrenBeans.get(position).setCheck(!childrenBeans.get(position).isCheck());
                }
                childrenBeans.get(position).setCheck(true);
                adapterA.notifyDataSetChanged();

                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);

                if (childrenBeans.get(position).getChildren() != null) {
                    recyclerViewB.setVisibility(View.VISIBLE);
                    showAreaChildNodeList(recyclerViewB, recyclerViewC, childrenBeans.get(position).getChildren());
                }
            }
        });
    }

    /**
     * 区域 价格设置popWindow 的
     * @param areaPop
     */
    private void initAreaPopView(final EasyPopup areaPop, final SwitchText configSwitchText) {
        // Area popup setup. The title bar is hidden and three vertical lists are used, one for
        // each tree level.
        areaPop.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        final RecyclerView recyclerViewA = areaPop.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = areaPop.findViewById(R.id.rv_b);
        final RecyclerView recyclerViewC = areaPop.findViewById(R.id.rv_c);

        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerViewC.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        areaPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves only 不限 entries checked, including index 0 of the top list. It
                // redraws the top list, hides the lower lists and reloads with no region ids.
                mRequestHouseEstateListBean.getRegionList().clear();


                clearNodeListCheckState(mPopHouseEstateOptionLables.getRegionNodeList());
                mPopHouseEstateOptionLables.getRegionNodeList().get(0).setCheck(true);

                if (recyclerViewA.getAdapter() != null) {
                    recyclerViewA.getAdapter().notifyDataSetChanged();
                }
                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);

                areaPop.dismiss();

                configSwitchText.reset();//恢复未选择状态

                onRefresh();
            }
        });
        areaPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text builder is cleared first because getSelectNodeList only appends to it.
                // Example: choosing district A and leaving 不限 checked below it yields A's id, and
                // the tab reads A. Leaving only the top 不限 checked yields no ids, so the tab is
                // reset.
                mRequestHouseEstateListBean.getRegionList().clear();
                mSelectNodeBuilder.setLength(0);

                // 获取选中的节点id 添加到请求参数
                List<String> selectRegionList = getSelectNodeList(mPopHouseEstateOptionLables.getRegionNodeList(), UNLIMITED_TAG);
                if (selectRegionList != null && selectRegionList.size() > 0) {
                    mRequestHouseEstateListBean.getRegionList().addAll(selectRegionList);

                    if (UNLIMITED_TAG.equals(mSelectNodeBuilder.toString())) {
                        configSwitchText.reset();//恢复未选择状态
                    } else {
                        configSwitchText.setSelect(mSelectNodeBuilder.toString(), R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    configSwitchText.reset();
                }

                areaPop.dismiss();

                onRefresh();
            }
        });

        // 初始化列表控件 显示区域节点树
        showAreaTree(recyclerViewA, recyclerViewB, recyclerViewC, mPopHouseEstateOptionLables.getRegionNodeList());
    }

    /**
     * 显示区域pop
     * @param switchText 显示pop的view
     */
    private void showAreaPop(final SwitchText switchText) {
        // Built once and reused, so reopening shows the last picks. The dismiss listener keeps the
        // tab passed in at creation.
        if (mAreaPop == null) {
            mAreaPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            // 初始化区域控件
            initAreaPopView(mAreaPop, switchText);
        }
        mAreaPop.showAtAnchorView(this.mFilterHeader, 2, 0);
    }

    /**
     * Two-column price picker. The left list shows categories in red when checked and dark grey
     * otherwise. The right list shows the children of the chosen category through the three-list
     * showChildNodeList, so child taps also repaint the left list.
     */
    private void showPriceNodeList(final RecyclerView recyclerViewParent, final RecyclerView recyclerViewChild, final List<ChildrenBean> childrenBeans) {
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerViewParent, childrenBeans, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder helper, Object item, int position) {
                ChildrenBean textBean = (ChildrenBean) item;
                TextView textView = (TextView) helper.getView(R.id.tv_text);
                helper.setText(R.id.tv_text, textBean.getName(UNLIMITED_TAG) + "");
                if (!textBean.isCheck()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        recyclerViewParent.setAdapter(adapter);

        if (childrenBeans != null && childrenBeans.size() > 0
                && childrenBeans.get(0) != null && childrenBeans.get(0).getChildren() != null) {
            showChildNodeList(recyclerViewParent, recyclerViewChild, childrenBeans.get(0).getChildren());
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {

                // 清空当前列表选中状态，然后选中坐标为position的条目
                clearCurrentNodeListCheckState(childrenBeans);
                childrenBeans.get(position).setCheck(true);
                adapter.notifyDataSetChanged();

                if (childrenBeans.get(position).getChildren() != null) {
                    showChildNodeList(recyclerViewParent, recyclerViewChild, childrenBeans.get(position).getChildren());
                }

            }
        });

    }

    /**
     * 价格 价格设置popWindow 的
     * @param pricePop
     */
    private void initPricePopView(final EasyPopup pricePop, final SwitchText configSwitchText) {
        // Price popup setup. It uses the area layout with the title bar hidden, two vertical
        // lists, and the second list forced visible.
        pricePop.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        final RecyclerView recyclerViewA = pricePop.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = pricePop.findViewById(R.id.rv_b);
        recyclerViewB.setVisibility(View.VISIBLE);

        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // 初始化二级列表状态
        showPriceNodeList(recyclerViewA, recyclerViewB, mPopHouseEstateOptionLables.getPriceNodeList());

        pricePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the price ids and every price flag, checks the first category
                // again as the initial build did, redraws both lists and reloads.
                mRequestHouseEstateListBean.getPriceIntervalList().clear();

                clearNodeListCheckState(mPopHouseEstateOptionLables.getPriceNodeList());
                // The emptiness check covers the case where there are no categories because server
                // data never arrived.
                if (!mPopHouseEstateOptionLables.getPriceNodeList().isEmpty()) {
                    mPopHouseEstateOptionLables.getPriceNodeList().get(0).setCheck(true);
                }

                if (recyclerViewA.getAdapter() != null) {
                    recyclerViewA.getAdapter().notifyDataSetChanged();
                }

                if (recyclerViewB.getAdapter() != null) {
                    recyclerViewB.getAdapter().notifyDataSetChanged();
                }

                pricePop.dismiss();

                configSwitchText.reset();//恢复未选择状态

                onRefresh();
            }
        });
        pricePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes isAllSelect so picks in every category count, and the tab shows
                // the total. For example, one range in one category and two in another reads
                // 价格(3).
                mRequestHouseEstateListBean.getPriceIntervalList().clear();

                // 获取选中的节点id 添加到请求参数
                List<String> selectPriceList = getSelectNodeList(mPopHouseEstateOptionLables.getPriceNodeList(), UNLIMITED_TAG, true);
                if (selectPriceList != null && selectPriceList.size() > 0) {
                    mRequestHouseEstateListBean.getPriceIntervalList().addAll(selectPriceList);
                    configSwitchText.setSelect("价格("+selectPriceList.size()+")", R.mipmap.icon_fangyuan_open);
                } else {
                    configSwitchText.reset();
                }

                pricePop.dismiss();

                onRefresh();
            }
        });
    }

    /**
     * 显示价格pop
     * @param switchText 显示pop的view
     */
    private void showPricePop(final SwitchText switchText) {
        if (mPricePop == null) {
            // The height is half the screen height rather than wrapping the content, unlike the
            // area and More popups.
            mPricePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getActivity()) / 2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            // 初始化价格控件
            initPricePopView(mPricePop, switchText);
        }
        mPricePop.showAtAnchorView(this.mFilterHeader, 2, 0);
    }

    /**
     * Size popup on the generic layout. The title view is hidden even though its text is set. A
     * tap flips the item, then passes the new flag and the position to
     * clearSquareMeasureNodeListChecked before redrawing the three-column grid.
     */
    private void initSquareMeasurePopView(final EasyPopup apartmentPop, final SwitchText configSwitchText) {
        apartmentPop.findViewById(R.id.tv_pop_title).setVisibility(View.GONE);
        ((TextView) apartmentPop.findViewById(R.id.tv_pop_title)).setText("选择面积");
        final RecyclerView recyclerView = apartmentPop.findViewById(R.id.recyclerView);
        final List<ChildrenBean> mDatas = mPopHouseEstateOptionLables.getSquareMeasureNodeList();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());

                mPopHouseEstateOptionLables.clearSquareMeasureNodeListChecked(mDatas.get(position).isCheck(), position);

                adapter.notifyDataSetChanged();
            }
        });

        apartmentPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the flags through the option object, empties the request's size
                // list, resets the tab and reloads.
                mPopHouseEstateOptionLables.clearSquareMeasureNodeListChecked(false);
                recyclerView.getAdapter().notifyDataSetChanged();
                apartmentPop.dismiss();

                configSwitchText.reset();//恢复未选择状态
                mRequestHouseEstateListBean.getSquareMeasureList().clear();
                onRefresh();
            }
        });
        apartmentPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm replaces the request's size list with getSelectSquareMeasureNodeList and
                // labels the tab with the count, so two sizes read 面积(2).
                mRequestHouseEstateListBean.getSquareMeasureList().clear();

                apartmentPop.dismiss();

                mRequestHouseEstateListBean.setSquareMeasureList(mPopHouseEstateOptionLables.getSelectSquareMeasureNodeList());
                if (mRequestHouseEstateListBean.getSquareMeasureList().size() > 0) {
                    configSwitchText.setSelect("面积("+mRequestHouseEstateListBean.getSquareMeasureList().size()+")", R.mipmap.icon_fangyuan_open);
                } else {
                    configSwitchText.reset();// 恢复未选择状态
                }
                onRefresh();
            }
        });
    }

    private void showSquareMeasurePop(final SwitchText switchText) {
        if (mSquareMeasurePop == null) {
            // Created through getBasePopupInstance on the first tap and reused on later ones.
            mSquareMeasurePop = getBasePopupInstance(switchText);// 初始化面积控件

            initSquareMeasurePopView(mSquareMeasurePop, switchText);
        }
        mSquareMeasurePop.showAtAnchorView(this.mFilterHeader, 2, 0);

    }

    /**
     * Shared setup for the three More grids: three columns, with nested scrolling turned off so
     * scrolling is left to the popup's container. A tap only flips the flag and redraws the
     * quick-filter grid, which shows some of the same nodes; the request lists change only when
     * the popup's confirm button runs.
     */
    private void initPropertyType(RecyclerView rv_property_type, final List<ChildrenBean> mDatas, final MoreType moreType) {

        rv_property_type.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewCompat.setNestedScrollingEnabled(rv_property_type, false);
        final BaseRecyclerAdapter adapter = new PopTextAdapter(rv_property_type, mDatas);
        rv_property_type.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
                notifyOutsideList();
            }
        });
    }

    /**
     * Binds fresh adapters over the house-type, status and opening lists. Cancel calls it again
     * after the flags are cleared.
     */
    private void initMoreList(EasyPopup morePop) {
        // 物业类型
        RecyclerView mRvPropertyType = morePop.findViewById(R.id.rv_property_type);
        initPropertyType(mRvPropertyType, mPopHouseEstateOptionLables.getHouseTypeNodeList(), MoreType.PROPERTY_TYPE);

        // 在售状态
        RecyclerView mRvStatus = morePop.findViewById(R.id.rv_status);
        initPropertyType(mRvStatus, mPopHouseEstateOptionLables.getStatus(), MoreType.STATUS);

        // 开盘时间
        RecyclerView mRvOpening = morePop.findViewById(R.id.rv_opening);
        initPropertyType(mRvOpening, mPopHouseEstateOptionLables.getOpening(), MoreType.OPENING);
    }

    /**
     * Requires initOutsideAdapter to have set the grid's adapter.
     */
    private void notifyOutsideList() {
        mRvOutside.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called after a quick-filter tap. If the More popup exists, its three grids are redrawn, and
     * any exception there, such as a grid with no adapter, is ignored. The More tab label is then
     * recomputed from the request lists.
     */
    private void notifyMoreList() {
        if (mMorePop != null) {
            try {
                mMorePop.<RecyclerView>findViewById(R.id.rv_property_type).getAdapter().notifyDataSetChanged();
                mMorePop.<RecyclerView>findViewById(R.id.rv_status).getAdapter().notifyDataSetChanged();
                mMorePop.<RecyclerView>findViewById(R.id.rv_opening).getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        int moreCount = moreSelectStatistics();
        if (moreCount > 0) {
            mStMore.setSelect("更多(" + moreCount + ")", R.mipmap.icon_fangyuan_open);
        } else {
            mStMore.reset();// 恢复未选择状态
        }
    }

    /**
     * Counts ids in the request lists, not checked flags, so taps in the More popup that were
     * never confirmed do not change it. Example: one sale status and two house types give 3, shown
     * as 更多(3).
     */
    private int moreSelectStatistics() {
        int moreCount = 0;
        moreCount += mRequestHouseEstateListBean.getHouseTypeList().size();
        moreCount += mRequestHouseEstateListBean.getSaleStatusList().size();
        moreCount += mRequestHouseEstateListBean.getOpenDateTypeList().size();
        return moreCount;
    }

    private void initMorePopView(final EasyPopup morePop, final SwitchText configSwitchText) {
        initMoreList(morePop);

        morePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties all three request lists and their flags, rebinds the grids,
                // redraws the quick filters, resets the tab and reloads.
                mRequestHouseEstateListBean.getHouseTypeList().clear();
                mRequestHouseEstateListBean.getSaleStatusList().clear();
                mRequestHouseEstateListBean.getOpenDateTypeList().clear();


                mPopHouseEstateOptionLables.clearHouseTypeNodeListChecked();
                mPopHouseEstateOptionLables.clearStatusChecked();
                mPopHouseEstateOptionLables.clearOpeningChecked();

                initMoreList(morePop);

                notifyOutsideList();

                morePop.dismiss();

                configSwitchText.reset();//恢复未选择状态
                onRefresh();
            }
        });
        morePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm replaces the three request lists from the current flags, which can
                // include picks made in the quick-filter grid, then labels the tab from their
                // total.
                mRequestHouseEstateListBean.setHouseTypeList(mPopHouseEstateOptionLables.getSelectHouseTypeNodeList());
                mRequestHouseEstateListBean.setSaleStatusList(mPopHouseEstateOptionLables.getSelectSaleStatus());
                mRequestHouseEstateListBean.setOpenDateTypeList(mPopHouseEstateOptionLables.getSelectOpenDays());

                notifyOutsideList();

                int moreCount = moreSelectStatistics();
                if (moreCount > 0) {
                    configSwitchText.setSelect("更多(" + moreCount + ")", R.mipmap.icon_fangyuan_open);
                } else {
                    configSwitchText.reset();// 恢复未选择状态
                }

                morePop.dismiss();

                onRefresh();
            }
        });
    }

    /**
     * 显示更多pop
     * @param switchText 显示pop的view
     */
    private void showMorePop(final SwitchText switchText) {
        if (mMorePop == null) {
            // Built once on the pop_estate_more_filter layout. initMorePopView wires it before the
            // first show.
            mMorePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_estate_more_filter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            // 初始化更多控件
            initMorePopView(mMorePop, switchText);
        }
        mMorePop.showAtAnchorView(this.mFilterHeader, 2, 0);
    }

    /**
     * Passed to initPropertyType to mark which of the three More grids it is building.
     */
    private enum MoreType {
        PROPERTY_TYPE, STATUS, OPENING
    }

    /**
     * 设置标签类型过滤条件
     * @param tagTypeValue
     */
    public void setTagTypeFilter(int tagTypeValue) {
        // Only 45 and -1 are handled, and other values do nothing. 45 resets every filter and
        // reloads. -1 resets, then focuses the search box and opens the keyboard without
        // reloading; it needs initViewData to have run, since mSearchView is used unguarded. The
        // reset takes the tag type from mTtagTypeId, not from this argument.
        switch (tagTypeValue) {
            case 45:
                // 筛选条件重置
                resetFilterOptions();
                // 网络请求
                onRefresh();
                break;
            case -1:
                resetFilterOptions();

                mSearchView.setFocusable(true);
                mSearchView.setFocusableInTouchMode(true);
                mSearchView.requestFocus();
                showSoftInput();
                break;
        }
    }

    /**
     * Public reload that keeps every current filter and the keyword.
     */
    public void reload() {
        onRefresh();
    }

    /**
     * The inflated header provides its own title row, so the base title bar is turned off.
     */
    @Override
    protected boolean isShowTitleBar() {
        return false;
    }
}
