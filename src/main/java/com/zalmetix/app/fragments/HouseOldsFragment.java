/*
 * Shows a paged, filterable list of second-hand house listings under a collapsing app bar, with a
 * header of shortcut entries, two mirrored keyword boxes, a grid of quick-tag chips and five
 * filter popups (area, price, house type, more, sort). onCreateView runs initUI and initView.
 * onViewCreated then runs initData, which loads the bundled option lists, builds a fresh request
 * bean with page size 12, and fetches both the filter tree and the first page. Popups edit check
 * flags on ChildrenBean objects held in mPopHouseEstateOptionLables2. Their buttons, or a tap for
 * the sort list and the chips, copy those flags into mRequestHouseEstateListBean2, relabel the
 * matching SwitchText and call autoRefresh, which resets mPage to 1 and calls doNewRequest. Popups
 * are built on first open and reused until an EventBus event of type 1 rebuilds the data and drops
 * them.
 */
package com.zalmetix.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseEsfSaleHouseActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.adapters.HouseEsEstateAdapter;
import com.zalmetix.app.adapters.PopTextAdapter;
import com.zalmetix.app.adapters.PopTextIconAdapter;
import com.zalmetix.app.adapters.PopTextNormalAdapter;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ChildrenBean;
import com.zalmetix.app.model.HouseESHouseEstateListResponse;
import com.zalmetix.app.model.HouseResourceFilterResponse;
import com.zalmetix.app.model.PopHouseEstateOptionLables;
import com.zalmetix.app.model.RequestHouseEstateListESFBean;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.app.views.SwitchText;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.ClearEditText;
import com.zyyoona7.popup.EasyPopup;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the filter switches and the sort icon itself through onClick, which debounces taps
 * before dispatching on the view id in onNoDoubleClick.
 */
public class HouseOldsFragment extends Fragment implements View.OnClickListener {

    /**
     * Minimum gap in milliseconds between two accepted taps on the filter switches and sort icon;
     * a tap counts only if strictly more than this has passed since the last accepted one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Name given to the catch-all entry that addUnlimitedTag2 inserts at index 0 of every filter
     * list level; several check-reset helpers find that entry by comparing names with this
     * constant.
     */
    private static final String UNLIMITED_TAG = "不限";
    private String mParam1;
    private String mParam2;
    //关联 activity，用于接口回调
    private OnHeadlineSelectedListener mCallback;
    /**
     * Backing list of the result adapter. doNewRequest mutates this same instance in place (clear,
     * addAll) and then calls notifyDataSetChanged, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<HouseESHouseEstateListResponse.DataBean.ListBean> mOldList = new ArrayList<>();
    private HouseEsEstateAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Filter tree from the server (region, price and area nodes) after addUnlimitedTag2 has run on
     * it; setHouseEstateOptionLables2 copies its node references into the option model.
     */
    private HouseResourceFilterResponse.DataBean mFilterDataBean2;
    /**
     * Parameters sent with every list request: page, page size, keyword, sort and all filter
     * lists. Popup check flags only reach the server once a confirm button, a sort tap or a chip
     * tap copies them here.
     */
    private RequestHouseEstateListESFBean mRequestHouseEstateListBean2;
    /**
     * Option model whose ChildrenBean check flags are the on-screen selection state of every popup
     * and of the quick chips. Several lists in it share the same bean instances, so toggling one
     * view can change another.
     */
    private PopHouseEstateOptionLables mPopHouseEstateOptionLables2;
    private EasyPopup mSort2;
    private EasyPopup mAreaPop2;
    private EasyPopup mPricePop2;
    private EasyPopup mSquareMeasurePop2;
    private EasyPopup mMorePop2;
    /**
     * Collects the label for the area switch while getSelectNodeListid walks the region tree; the
     * area confirm button empties it first so labels from earlier selections don't pile up.
     */
    private StringBuilder mSelectNodeBuilder2 = new StringBuilder();
    /**
     * Anonymous subclass of UiHandler; the no-argument Handler constructor binds it to the looper
     * of the thread that builds the fragment. Messages go to handleUiMessage only while the weak
     * reference still resolves to this fragment.
     */
    protected Handler mUiHandler = new UiHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // IllegalStateException from handleUiMessage is swallowed, so a message arriving while
            // the fragment is detached does not crash the loop.
            if (getFragmentReference() != null && getFragmentReference().get() != null) {
                try {
                    getFragmentReference().get().handleUiMessage(msg);
                } catch (IllegalStateException e) {
                }
            }
        }
    };
    private View mFilterHeader2;
    private SwitchText mStArea2;
    private SwitchText mStPrice2;
    private SwitchText mStApartment2;
    private SwitchText mStMore2;
    private RecyclerView mRvOutside2;
    private ImageView mIvSort;
    private ImageView ivZD;
    private LinearLayout llOldHouseTitle;
    private NestedScrollView nSV;
    private LinearLayout llNotLayout;
    ClearEditText mSearchView1;
    ClearEditText mSearchView2;
    private AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout toolbar_layout;
    /**
     * Kept as fields so each watcher can be removed and re-added by identity while the other
     * search box is being mirrored.
     */
    private TextWatcher1 watcher1 = new TextWatcher1();
    private TextWatcher2 watcher2 = new TextWatcher2();
    /**
     * The search box gets focus and the keyboard in initRequestHouseEstateListBean2 only when this
     * equals -1.
     */
    private int mTtagTypeId2;
    /**
     * Starts at 0, so the first tap after creation always passes the debounce check in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Counts scroll callbacks in a row that moved the content down; nsvBY below counts upward
     * ones. Each direction resets the other, and 20 in a row toggles the title bar in the scroll
     * listener of initView.
     */
    private int nsvTY = 0;
    private int nsvBY = 0;
    /**
     * 1-based page number. Refresh resets it to 1 and load-more increments it. doNewRequest reads
     * it when sending and keeps that value for the response.
     */
    private int mPage = 1;
    /**
     * Incremented on every page-1 request; responses from an older generation are ignored.
     */
    private int mRefreshGeneration = 0;

    public HouseOldsFragment() {
        // Required empty public constructor
    }

    /**
     * 使用此工厂方法创建新实例
     * 此片段使用的参数。
     */
    public static HouseOldsFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle, which the framework keeps and hands back in onCreate when
        // it recreates the fragment.
        HouseOldsFragment fragment = new HouseOldsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI has to run before initView: initView reads mRecyclerView, ivZD, nSV and
        // llOldHouseTitle, which initUI looks up.
        View view = inflater.inflate(R.layout.fragment_house_olds, container, false);
        initUI(view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading runs here rather than in onCreateView so that the views from initUI exist;
        // initData touches mRefreshLayout and may focus mSearchView2.
        initData();
    }

    /**
     * Also called again from onMessageEvent, so every run replaces the option model and request
     * bean, drops all selected filters and the keyword held in the request, and starts a fresh
     * first-page load.
     */
    private void initData() {
        // Asset lists (feature, floor, orientation and so on) come from the bundled JSON.
        // setHouseEstateOptionLables2 later replaces the region, price and area lists
        // with server data.
        mPopHouseEstateOptionLables2 = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_estate_option1.json"), PopHouseEstateOptionLables.class);

        // Must come before loadNewHouse, because doNewRequest reads the request bean at once.
        initRequestHouseEstateListBean2();

        // The filter request and the list request run side by side. The chips and the
        // server-backed option lists only appear once the filter response arrives.
        loadNewHouse();


    }

    /**
     * 第一次请求信息
     */
    private void loadNewHouse() {

        // Its success callback fills the region, price and area options and builds the quick
        // chips; doNewRequest below needs none of that, because the new request bean carries no
        // filters yet.
        getHouseResourceFilter2();
        doNewRequest();

        // Pull-to-refresh and every autoRefresh call from the popups land here, so each filter
        // change reloads page 1 and bumps the generation inside doNewRequest.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                doNewRequest();
                // The spinner stops after 1500 ms whatever the network does; it is not tied to the
                // response, which may arrive earlier or later.
                refreshlayout.finishRefresh( 1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number moves forward before the request, so doNewRequest sends the next
                // page. A load that returns an empty later page leaves the list as it was, but
                // mPage stays advanced.
                mPage += 1;
                doNewRequest();
                // As with refresh, the footer closes after a fixed 2000 ms, not when the response
                // arrives.
                refreshlayout.finishLoadMore(2000);
            }
        });

    }

    /**
     * Fetches the server filter tree and adds the catch-all entries to it. It then always rebuilds
     * the option lists through setHouseEstateOptionLables2, even when the response or its data is
     * null; with no data the region, price and area lists end up empty.
     */
    private void getHouseResourceFilter2() {
        AppContext.getApi().getESHouseResourceFilter(getContext(), new JsonCallback(HouseResourceFilterResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                HouseResourceFilterResponse result = (HouseResourceFilterResponse) t;
                if (result == null || result.getData() == null) {

                } else {
                    // The catch-all entries are added in place, so mFilterDataBean2 itself holds
                    // them, and the option model later shares these same node objects.
                    mFilterDataBean2 = result.getData();
                    if (mFilterDataBean2 != null && mFilterDataBean2.getRegionNodeList() != null) {
                        addUnlimitedTag2(mFilterDataBean2.getRegionNodeList());
                    }
                    //循环加标签
                    if (mFilterDataBean2 != null && mFilterDataBean2.getPriceNodeList() != null) {
                        // Price gets catch-all entries only inside each top-level node's children;
                        // the top-level price list has none, which is why its index 0 is a real
                        // price range.
                        for (int i = 0; i < mFilterDataBean2.getPriceNodeList().size(); i++) {
                            ChildrenBean childrenBean = mFilterDataBean2.getPriceNodeList().get(i);
                            if (childrenBean != null && childrenBean.getChildren() != null) {
                                addUnlimitedTag2(childrenBean.getChildren());
                            }
                        }
                    }
                    if (mFilterDataBean2 != null && mFilterDataBean2.getSquareMeasureNodeList() != null) {
                        addUnlimitedTag2(mFilterDataBean2.getSquareMeasureNodeList());
                    }
                }
                // Runs outside the null check, so a null response still resets the server-backed
                // lists to empty ones and rebuilds the chip adapter.
                setHouseEstateOptionLables2();
            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);

            }
        });
    }


    /**
     * Creates the request bean with page size 12, so every page request asks for 12 listings.
     * Focusing the search box needs mSearchView2 from initUI to exist.
     */
    private void initRequestHouseEstateListBean2() {
        mRequestHouseEstateListBean2 = new RequestHouseEstateListESFBean();
        mRequestHouseEstateListBean2.init();
        mRequestHouseEstateListBean2.setPageSize(12);
        if (mTtagTypeId2 == -1) {
            mSearchView2.setFocusable(true);
            mSearchView2.setFocusableInTouchMode(true);
            mSearchView2.requestFocus();
            showSoftInput();
        }
    }

    /**
     * 给在线地址的每一层都加上不限这个选项
     *
     * @param childList
     */
    private void addUnlimitedTag2(List<ChildrenBean> childList) {
        // Recursive: every child list gets its own catch-all entry before the current level gets
        // one at index 0. Example: [A(children [a1, a2]), B(children null)] becomes [tag,
        // A(children [tag, a1, a2]), B(children null)]. A node whose children list is null gets
        // nothing, while an empty but non-null list still gets the entry.
        if (childList == null) {
            return;
        }
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i) != null && childList.get(i).getChildren() != null) {
                addUnlimitedTag2(childList.get(i).getChildren());
            }
        }
        // 添加默认的不限
        ChildrenBean normal = new ChildrenBean();
        // The catch-all entry has a null id. getSelectNodeListid and getSelectNodeList2 skip null
        // ids, so choosing it adds no id to the request but still adds its name to the label.
        normal.setId(null);
        normal.setCheck(true);
        normal.setName(UNLIMITED_TAG);
        // Inserted checked at the front, so each level starts with "no restriction" chosen and
        // position 0 always means the catch-all in the click handlers below.
        childList.add(0, normal);
    }

    /**
     * Rebuilds the region, price, area, house-type and sort lists of the option model, then picks
     * the quick-chip entries out of the asset lists and sets the chip adapter. Runs only from the
     * filter callback, so the chips stay empty until that callback has run.
     */
    private void setHouseEstateOptionLables2() {
        // Fresh ArrayLists are used, but they hold the same node objects as mFilterDataBean2, so
        // check flags set in the popups also change the server tree.
        mPopHouseEstateOptionLables2.setRegionNodeList(new ArrayList<>());
        if (mFilterDataBean2 != null && mFilterDataBean2.getRegionNodeList() != null) {
            mPopHouseEstateOptionLables2.getRegionNodeList().addAll(mFilterDataBean2.getRegionNodeList());
        }

        mPopHouseEstateOptionLables2.setPriceNodeList(new ArrayList<>());
        if (mFilterDataBean2 != null && mFilterDataBean2.getPriceNodeList() != null) {
            mPopHouseEstateOptionLables2.getPriceNodeList().addAll(mFilterDataBean2.getPriceNodeList());
            // Marks the first top-level price range as checked; initPricePopView2 clears that flag
            // again before the grid is first shown.
            if (!mPopHouseEstateOptionLables2.getPriceNodeList().isEmpty()) {
                mPopHouseEstateOptionLables2.getPriceNodeList().get(0).setCheck(true);
            }
        }

        mPopHouseEstateOptionLables2.setSquareMeasureNodeList(new ArrayList<>());
        if (mFilterDataBean2 != null && mFilterDataBean2.getSquareMeasureNodeList() != null) {
            mPopHouseEstateOptionLables2.getSquareMeasureNodeList().addAll(mFilterDataBean2.getSquareMeasureNodeList());
        }

        // House-type choices are fixed here with ids "1" to "5"; the house-type confirm button
        // sends the selected entries through setBedRoomQuantity.
        List<ChildrenBean> houseResourceNodeList = new ArrayList<>();
        ChildrenBean a = new ChildrenBean();
        a.setId("1");
        a.setName("一室");
        ChildrenBean b = new ChildrenBean();
        b.setId("2");
        b.setName("二室");
        ChildrenBean c = new ChildrenBean();
        c.setId("3");
        c.setName("三室");
        ChildrenBean d = new ChildrenBean();
        d.setId("4");
        d.setName("四室");
        ChildrenBean e = new ChildrenBean();
        e.setId("5");
        e.setName("四室以上");
        houseResourceNodeList.add(a);
        houseResourceNodeList.add(b);
        houseResourceNodeList.add(c);
        houseResourceNodeList.add(d);
        houseResourceNodeList.add(e);
        mPopHouseEstateOptionLables2.setHouseResourceNodeList(houseResourceNodeList);
        // Sort entries come in pairs sharing one id: odd positions sort ascending, even positions
        // sort descending. Example: position 3 (id "12") sends orderField "12" with "asc",
        // position 4 sends "12" with "desc". initSortPopView2 depends on this order, and position
        // 0 clears the sort.
        List<ChildrenBean> houseSortNodeList = new ArrayList<>();
        ChildrenBean houseSortNode_1 = new ChildrenBean();
        houseSortNode_1.setId("");
        houseSortNode_1.setName("默认排序");
        houseSortNode_1.setCheck(true);
        ChildrenBean houseSortNode_2 = new ChildrenBean();
        houseSortNode_2.setId("4");
        houseSortNode_2.setName("总价-从低到高");
        ChildrenBean houseSortNode_3 = new ChildrenBean();
        houseSortNode_3.setId("4");
        houseSortNode_3.setName("总价-从高到低");
        ChildrenBean houseSortNode_4 = new ChildrenBean();
        houseSortNode_4.setId("12");
        houseSortNode_4.setName("单价-从低到高");
        ChildrenBean houseSortNode_5 = new ChildrenBean();
        houseSortNode_5.setId("12");
        houseSortNode_5.setName("单价-从高到低");
        ChildrenBean houseSortNode_6 = new ChildrenBean();
        houseSortNode_6.setId("3");
        houseSortNode_6.setName("面积-由小到大");
        ChildrenBean houseSortNode_7 = new ChildrenBean();
        houseSortNode_7.setId("3");
        houseSortNode_7.setName("面积-由大到小");
        houseSortNodeList.add(houseSortNode_1);
        houseSortNodeList.add(houseSortNode_2);
        houseSortNodeList.add(houseSortNode_3);
        houseSortNodeList.add(houseSortNode_4);
        houseSortNodeList.add(houseSortNode_5);
        houseSortNodeList.add(houseSortNode_6);
        houseSortNodeList.add(houseSortNode_7);
        mPopHouseEstateOptionLables2.setHouseSortNodeList(houseSortNodeList);

        // Quick-tag chips. Feature and house-type entries are picked from the asset lists, in the
        // order those lists have, not in the order of the if tests. The chips share ChildrenBean
        // instances with the feature and purpose lists shown in the more popup.
        mPopHouseEstateOptionLables2.setAloneFilter(new ArrayList<>());
        for (int i = 0; i < mPopHouseEstateOptionLables2.getFeature().size(); i++) {
            ChildrenBean childrenBean = mPopHouseEstateOptionLables2.getFeature().get(i);
            if ("优质好房".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
            if ("满五年".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
            if ("近地铁".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
            if ("随时看房".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
        }
        // Purpose entries go to the end of the chip list, after the features, so they fall into
        // the default branch of the chip click handler and are stored by id.
        for (int i = 0; i < mPopHouseEstateOptionLables2.getPurpose().size(); i++) {
            ChildrenBean childrenBean = mPopHouseEstateOptionLables2.getPurpose().get(i);
            if ("公寓".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
            if ("商铺".equals(childrenBean.getName())) {
                mPopHouseEstateOptionLables2.getAloneFilter().add(childrenBean);
            }
        }
        // The chip adapter is rebuilt each time the filter data arrives, so after an event-driven
        // reload it points at the new option model.
        initOutsideAdapter2();
    }

    /**
     * Chip taps change the request bean at once instead of waiting for a confirm button, and then
     * refresh the list.
     */
    private void initOutsideAdapter2() {
        List<ChildrenBean> mDatas = mPopHouseEstateOptionLables2.getAloneFilter();
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextAdapter(mRvOutside2, mDatas);
        mRvOutside2.setAdapter(adapter);
        // The handler closes over mDatas, the chip list of the model that was current when it was
        // set.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // Positions 0–3 are the features, kept by name in houseLabel; later chips are house
                // types, kept by id in propertyTypeList. The entry is removed first so it can never
                // appear twice, and it is re-added only if the chip is still unchecked, i.e. about
                // to become checked.
                switch (position) {
                    case 0:
                        mRequestHouseEstateListBean2.getHouseLabel().remove(mDatas.get(position).getName());
                        if (!mDatas.get(position).isCheck()) {
                            mRequestHouseEstateListBean2.getHouseLabel().add(mDatas.get(position).getName());
                        }
                        break;
                    case 1:
                        mRequestHouseEstateListBean2.getHouseLabel().remove(mDatas.get(position).getName());
                        if (!mDatas.get(position).isCheck()) {
                            mRequestHouseEstateListBean2.getHouseLabel().add(mDatas.get(position).getName());
                        }
                        break;
                    case 2:
                        mRequestHouseEstateListBean2.getHouseLabel().remove(mDatas.get(position).getName());
                        if (!mDatas.get(position).isCheck()) {
                            mRequestHouseEstateListBean2.getHouseLabel().add(mDatas.get(position).getName());
                        }
                        break;
                    case 3:
                        mRequestHouseEstateListBean2.getHouseLabel().remove(mDatas.get(position).getName());
                        if (!mDatas.get(position).isCheck()) {
                            mRequestHouseEstateListBean2.getHouseLabel().add(mDatas.get(position).getName());
                        }
                        break;
                    default:
                        mRequestHouseEstateListBean2.getPropertyTypeList().remove(mDatas.get(position).getId());
                        if (!mDatas.get(position).isCheck()) {
                            mRequestHouseEstateListBean2.getPropertyTypeList().add(mDatas.get(position).getId());
                        }
                        break;
                }
                // The check flag is flipped only after the switch above has read the old state, so
                // "still unchecked" there means "about to be checked".
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
                // Feature chips are the same objects as the entries in the more popup's feature
                // grid, so that grid is repainted and the More label recounted from the request
                // bean.
                notifyMoreList2();

                // autoRefresh goes through the refresh listener set in loadNewHouse, which resets
                // mPage to 1 before requesting.
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
    }

    /**
     * Keeps the more popup and the More switch in step after a chip tap. When the popup was never
     * built only the label is updated; any exception from the view lookup or a missing adapter is
     * ignored.
     */
    private void notifyMoreList2() {
        if (mMorePop2 != null) {
            try {
                // 找到弹出窗口对应View中RecyclerView
                RecyclerView rv_status = mMorePop2.findViewById(R.id.rv_status);
                rv_status.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {

            }


        }
        // The label follows the same rule as the more popup's confirm button: one selection shows
        // its own name, several show a count such as "更多(3)", none resets the switch.
        int moreSelectStatistics = moreSelectStatistics2();
        if (moreSelectStatistics > 0) {
            if (moreSelectStatistics == 1) {
                mStMore2.setSelect(selectedOneMore(), R.mipmap.icon_fangyuan_open);
            } else {
                mStMore2.setSelect("更多(" + moreSelectStatistics + ")", R.mipmap.icon_fangyuan_open);
            }
        } else {
            mStMore2.reset();
        }
    }

    /**
     * Wires the second search box. A search runs only on a send, done or Enter-down action, not
     * while the user types.
     */
    private void initSearchView2(EditText mSearchView2) {
        mSearchView2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is matched only on ACTION_DOWN, so a hardware key press searches once and
                // not again on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    searchByKeyword2(v.getText().toString().trim());
                    hideSoftInput(getContext());
                }
                // Returning false leaves the action unconsumed, so the input method still does its
                // default handling after the search.
                return false;
            }
        });

        // Its text is mirrored into the first box by watcher2.
        mSearchView2.addTextChangedListener(watcher2);
    }

    /**
     * Same wiring as initSearchView2, for the first box; both boxes send their trimmed text
     * through searchByKeyword2.
     */
    private void initSearchView1(EditText mSearchView1) {
        mSearchView1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    searchByKeyword2(v.getText().toString().trim());
                    hideSoftInput(getContext());
                }
                return false;
            }
        });
        mSearchView1.addTextChangedListener(watcher1);
    }

    /**
     * Hides the keyboard from whichever view has focus; when no view in the activity has focus
     * nothing happens.
     */
    protected void hideSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Stores the keyword in the request bean and reloads page 1 through autoRefresh; an empty
     * string is sent when either box is cleared.
     */
    public void searchByKeyword2(String keyword) {
        mRequestHouseEstateListBean2.setKeyword(keyword);
        mRefreshLayout.autoRefresh();
        //滑动到控件
        moveView();
    }

    /**
     * Example with the 1000 ms gap: taps at 0, 600 and 1200 ms after a tap accepted at time T pass
     * only at T+1200, since the 600 ms tap is dropped and does not move lastClickTime.
     */
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public void onNoDoubleClick(View v) {

        // Each switch toggles its popup: a second tap while it is showing dismisses it, otherwise
        // the switch is highlighted and the popup shown.
        switch (v.getId()) {
            case R.id.switch21:
                if (mAreaPop2 != null && mAreaPop2.isShowing()) {
                    mAreaPop2.dismiss();
                } else {
                    // setSelect with the current title highlights the switch without changing its
                    // text; the popup's dismiss listener calls setUnSelect afterwards.
                    mStArea2.setSelect(mStArea2.getTitle());
                    showAreaPop2(mStArea2);
                }
                break;
            case R.id.switch22:
                if (mPricePop2 != null && mPricePop2.isShowing()) {
                    mPricePop2.dismiss();
                } else {
                    mStPrice2.setSelect(mStPrice2.getTitle());
                    showPricePop2(mStPrice2);
                }
                break;
            case R.id.switch23:
                if (mSquareMeasurePop2 != null && mSquareMeasurePop2.isShowing()) {
                    mSquareMeasurePop2.dismiss();
                } else {
                    mStApartment2.setSelect(mStApartment2.getTitle());
                    showSquareMeasurePop2(mStApartment2);
                }
                break;
            case R.id.switch24:
                if (mMorePop2 != null && mMorePop2.isShowing()) {
                    mMorePop2.dismiss();
                } else {
                    mStMore2.setSelect(mStMore2.getTitle());
                    showMorePop2(mStMore2);
                }
                break;
            case R.id.ivSort:
                if (mSort2 != null && mSort2.isShowing()) {
                    mSort2.dismiss();
                } else {
                    showSortPop2();
                }
            default:
                break;
        }
    }

    /**
     * Builds the sort popup only once; later calls reuse it, so the checked entry stays as the
     * user left it.
     */
    private void showSortPop2() {
        if (mSort2 == null) {
            mSort2 = EasyPopup.create().setContentView(getContext(), R.layout.pop_eshouse_sort, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    }).setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    //设置背景昏暗度
                    .setDimValue(0.4f)
                    .apply();
            initSortPopView2(mSort2);
        }
        // All popups anchor below the filter switch row and dim mRefreshLayout while showing.
        mSort2.showAtAnchorView(mFilterHeader2, 2, 0);
    }

    /**
     * The sort list is single-choice and applies at once: a tap sets orderField and orderType,
     * swaps the sort icon, reloads page 1 and closes the popup.
     */
    private void initSortPopView2(EasyPopup sort) {
        RecyclerView mRvContent = sort.findViewById(R.id.recyclerView);
        List<ChildrenBean> mDatas = mPopHouseEstateOptionLables2.getHouseSortNodeList();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextIconAdapter(mRvContent, mDatas);
        mRvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // The tapped entry is toggled, then clearHouseSortNodeListChecked receives the
                // tapped position.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                mPopHouseEstateOptionLables2.clearHouseSortNodeListChecked(position);

                adapter.notifyDataSetChanged();
                // Position 0 clears both sort fields and shows the neutral icon; any other
                // position shows the highlighted icon.
                if (position == 0) {
                    mRequestHouseEstateListBean2.setOrderField("");
                    mRequestHouseEstateListBean2.setOrderType("");
                    mIvSort.setImageResource(R.drawable.icon_qiehuan);
                } else {
                    // Parity picks the direction. Example: position 2 is "总价-从高到低", even, so
                    // orderField "4" with "desc"; position 1 is odd, so "4" with "asc".
                    if (position % 2 == 0) {
                        mRequestHouseEstateListBean2.setOrderField(mDatas.get(position).getId());

                        mRequestHouseEstateListBean2.setOrderType("desc");
                        mIvSort.setImageResource(R.drawable.icon_paixu_red);
                    } else {
                        mRequestHouseEstateListBean2.setOrderField(mDatas.get(position).getId());

                        mRequestHouseEstateListBean2.setOrderType("asc");
                        mIvSort.setImageResource(R.drawable.icon_paixu_red);
                    }
                }


                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
                sort.dismiss();
            }
        });
    }

    /**
     * The more popup takes half the screen height; its dismiss listener turns the More switch back
     * to the unselected look without changing its text.
     */
    private void showMorePop2(final SwitchText switchText) {
        if (mMorePop2 == null) {
            mMorePop2 = EasyPopup.create().setContentView(getContext(), R.layout.pop_eshouse_more_filter, -1, DensityUtil.getScreenHeight(getActivity()) / 2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    }).setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    //设置背景昏暗度
                    .setDimValue(0.4f)
                    .apply();
            initMorePopView2(mMorePop2, switchText);
        }
        mMorePop2.showAtAnchorView(mFilterHeader2, 2, 0);
    }

    /**
     * The house-type popup reuses the price popup layout from getBasePopupInstance2, with the
     * price inputs and title bar hidden.
     */
    private void showSquareMeasurePop2(SwitchText switchText) {
        if (mSquareMeasurePop2 == null) {
            mSquareMeasurePop2 = getBasePopupInstance2(switchText);
            initSquareMeasurePopView2(mSquareMeasurePop2, switchText);
        }
        mSquareMeasurePop2.showAtAnchorView(mFilterHeader2, 2, 0);
    }

    private void initSquareMeasurePopView2(EasyPopup apartmentPop, SwitchText switchText) {
        ((TextView) apartmentPop.findViewById(R.id.tvSubTitle)).setText("房型选择");
        apartmentPop.findViewById(R.id.llInputPrice).setVisibility(View.GONE);
        apartmentPop.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);

        RecyclerView recyclerView = apartmentPop.findViewById(R.id.rv_p);
        // The fixed five-entry house-type list from setHouseEstateOptionLables2; taps toggle
        // entries freely (multi-select) and touch only check flags until a button is pressed.
        List<ChildrenBean> mDatas = mPopHouseEstateOptionLables2.getHouseResourceNodeList();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        // Cancel clears both the check flags and the request's bedroom list, then reloads page 1
        // with no house-type filter.
        apartmentPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopHouseEstateOptionLables2.clearHouseResourceNodeListChecked();
                recyclerView.getAdapter().notifyDataSetChanged();
                apartmentPop.dismiss();
                switchText.reset();
                mRequestHouseEstateListBean2.getBedRoomQuantity().clear();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
        apartmentPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from the check flags at confirm time, so closing the popup
                // by tapping outside leaves the request unchanged.
                mRequestHouseEstateListBean2.getBedRoomQuantity().clear();
                apartmentPop.dismiss();
                mRequestHouseEstateListBean2.setBedRoomQuantity(mPopHouseEstateOptionLables2.getSelectHouseResourceNodeList());
                // Label rule: one selected type shows its name from selectOneHouseRes, several
                // show a count such as "房源(2)", none resets the switch.
                if (mRequestHouseEstateListBean2.getBedRoomQuantity().size() > 0) {

                    if (mRequestHouseEstateListBean2.getBedRoomQuantity().size() == 1) {
                        switchText.setSelect(selectOneHouseRes(), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("房源(" + mRequestHouseEstateListBean2.getBedRoomQuantity().size() + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
    }

    /**
     * Returns the name of the first checked house-type entry, or an empty string when none is
     * checked or the list is empty.
     */
    private String selectOneHouseRes() {
        if (mPopHouseEstateOptionLables2.getHouseResourceNodeList().size() == 0) {
            return "";
        }
        for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getHouseResourceNodeList()) {
            if (childrenBean.isCheck()) {
                return childrenBean.getName();
            }
        }
        return "";
    }

    /**
     * Builds a dimmed, wrap-content popup on the price layout whose dismiss listener sets the
     * given switch to the unselected look.
     */
    private EasyPopup getBasePopupInstance2(final SwitchText switchText) {
        return EasyPopup.create().setContentView(getContext(), R.layout.pop_esf_house_price, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                    }
                }).setBackgroundDimEnable(true)
                .setDimView(mRefreshLayout)
                //设置背景昏暗度
                .setDimValue(0.4f)
                .apply();
    }

    /**
     * The area popup is created and its three-level tree wired only once; later openings show the
     * same instance with its check state.
     */
    private void showAreaPop2(SwitchText switchText) {
        if (mAreaPop2 == null) {
            mAreaPop2 = EasyPopup.create().setContentView(getContext(), R.layout.pop_esf_more_area, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    }).setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    //设置背景昏暗度
                    .setDimValue(0.4f)
                    .apply();
            initAreaPopView2(mAreaPop2, switchText);
        }
        mAreaPop2.showAtAnchorView(mFilterHeader2, 2, 0);
    }

    /**
     * Resets a whole tree: at every depth the entries named UNLIMITED_TAG become checked and all
     * others unchecked, so each level falls back to "no restriction".
     */
    private void clearNodeListCheckState2(List<ChildrenBean> nodeList) {
        if (nodeList == null) {
            return;
        }
        for (int i = 0; i < nodeList.size(); i++) {
            if (nodeList.get(i) != null) {
                if (nodeList.get(i).getName().equals(UNLIMITED_TAG)) {
                    if (nodeList.get(i) != null) {
                        nodeList.get(i).setCheck(true);
                    }
                } else {
                    if (nodeList.get(i) != null) {
                        nodeList.get(i).setCheck(false);
                    }
                }
                // Recurses only into non-null children, so the reset reaches every depth that
                // exists.
                if (nodeList.get(i) != null && nodeList.get(i).getChildren() != null) {
                    clearNodeListCheckState2(nodeList.get(i).getChildren());
                }
            }

        }
    }

    /**
     * Three recycler columns show region levels one to three: the first level is always visible,
     * and the second and third appear as the user drills down.
     */
    private void initAreaPopView2(EasyPopup areaPop, SwitchText switchText) {
        areaPop.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        RecyclerView recyclerViewA = areaPop.findViewById(R.id.rv_a);
        RecyclerView recyclerViewB = areaPop.findViewById(R.id.rv_b);
        RecyclerView recyclerViewC = areaPop.findViewById(R.id.rv_c);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewC.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Cancel clears the request's area ids and the tree's check flags, hides the lower columns
        // and reloads page 1 without an area filter.
        areaPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestHouseEstateListBean2.getAreaIds().clear();
                clearNodeListCheckState2(mPopHouseEstateOptionLables2.getRegionNodeList());
                // Checks the first top-level entry, which is the catch-all added by
                // addUnlimitedTag2 when the filter data arrived.
                mPopHouseEstateOptionLables2.getRegionNodeList().get(0).setCheck(true);
                if (recyclerViewA.getAdapter() != null)
                    recyclerViewA.getAdapter().notifyDataSetChanged();

                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);
                areaPop.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
        // Confirm turns the checked tree into area ids and a label; the request list is cleared
        // first so ids from an earlier confirm are not kept.
        areaPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestHouseEstateListBean2.getAreaIds().clear();

                // getSelectNodeListid appends to this builder, so it has to be emptied before each
                // walk.
                mSelectNodeBuilder2.setLength(0);
                // Example: top level with A checked, A's children with a1 checked, and a1's
                // children with only the catch-all checked gives [id of a1] and the label "a1".
                // With only the top catch-all checked, no id is collected and the switch is reset.
                List<Integer> select = getSelectNodeListid(mPopHouseEstateOptionLables2.getRegionNodeList(), UNLIMITED_TAG);
                if (select != null && select.size() > 0) {
                    mRequestHouseEstateListBean2.getAreaIds().addAll(select);
                    // When the collected label is exactly the catch-all name the switch is reset
                    // instead of showing that text.
                    if (UNLIMITED_TAG.equals(mSelectNodeBuilder2.toString())) {
                        switchText.reset();
                    } else {
                        switchText.setSelect(mSelectNodeBuilder2.toString(), R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                areaPop.dismiss();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
        // Only the first column is filled here; the lower ones are filled from its click handlers.
        showAreaTree2(recyclerViewA, recyclerViewB, recyclerViewC, mPopHouseEstateOptionLables2.getRegionNodeList());
    }

    /**
     * The first level is single-choice: a tap resets the whole tree through
     * clearNodeListCheckState2, so picking another region drops every choice made beneath the
     * previous one.
     */
    private void showAreaTree2(final RecyclerView recyclerViewParent, final RecyclerView recyclerViewB, final RecyclerView recyclerViewC, final List<ChildrenBean> nodeList) {
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextNormalAdapter(recyclerViewParent, nodeList);
        recyclerViewParent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                clearNodeListCheckState2(nodeList);
                // After the reset the tapped entry is unchecked, so the toggle here always checks
                // it; for position 0 the reset already checked the catch-all.
                if (position != 0) {
                    nodeList.get(0).setCheck(false);
                    nodeList.get(position).setCheck(!nodeList.get(position).isCheck());
                }
                nodeList.get(position).setCheck(true);

                adapter.notifyDataSetChanged();
                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);
                // Both lower columns are hidden first, and the second is shown again only when the
                // tapped region has children; a leaf region leaves only the first column.
                if (nodeList.get(position).getChildren() != null) {
                    recyclerViewB.setVisibility(View.VISIBLE);
                    showAreaChildNodeList2(recyclerViewB, recyclerViewC, nodeList.get(position).getChildren());
                }
            }
        });
    }

    /**
     * The second level is also single-choice: the reset leaves only its catch-all and any deeper
     * catch-alls checked, then the tapped entry is checked and its children fill the third column.
     */
    private void showAreaChildNodeList2(final RecyclerView recyclerViewParent, final RecyclerView recyclerViewC, final List<ChildrenBean> nodeList) {
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextNormalAdapter(recyclerViewParent, nodeList);
        recyclerViewParent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                clearNodeListCheckState2(nodeList);
                if (position != 0) {
                    nodeList.get(0).setCheck(false);
                    nodeList.get(position).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                // A second-level entry without children hides the third column, so it never shows
                // children of an earlier pick.
                if (nodeList.get(position).getChildren() != null) {
                    recyclerViewC.setVisibility(View.VISIBLE);
                    showChildNodeList2(recyclerViewC, nodeList.get(position).getChildren());
                } else {
                    recyclerViewC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Convenience overload with no parent column to repaint.
     */
    private void showChildNodeList2(final RecyclerView recyclerView, final List<ChildrenBean> nodeList) {
        showChildNodeList2(null, recyclerView, nodeList);
    }

    /**
     * The third level is multi-choice, with the catch-all at position 0 on whenever nothing else
     * is chosen. A non-null parent column is repainted after each tap.
     */
    private void showChildNodeList2(final RecyclerView parentRecycableView, final RecyclerView recyclerView, final List<ChildrenBean> nodeList) {
        final BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextNormalAdapter(recyclerView, nodeList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // Tapping the catch-all clears every other choice on this level and checks only
                // the catch-all.
                if (position == 0) {
                    for (int i = 0; i < nodeList.size(); i++) {
                        nodeList.get(i).setCheck(false);
                    }
                    nodeList.get(0).setCheck(true);
                } else {
                    // Example: [tag on, x, y], tap x gives x on and the scan finds it, so the tag
                    // is turned off; tap x again and nothing else is on, so the tag comes back on.
                    nodeList.get(position).setCheck(!nodeList.get(position).isCheck());
                    boolean selected = false;
                    for (int i = 0; i < nodeList.size(); i++) {
                        if (nodeList.get(i).isCheck()) {
                            if (!nodeList.get(i).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                                selected = true;
                                break;
                            }
                        }
                    }
                    nodeList.get(0).setCheck(!selected);
                }
                adapter.notifyDataSetChanged();
                if (null != parentRecycableView && parentRecycableView.getAdapter() != null) {
                    parentRecycableView.getAdapter().notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Repaints the quick chips after the more popup changes check flags on the feature and purpose
     * beans they share; does nothing before the chip adapter exists.
     */
    private void notifyOutsideList2() {
        if (mRvOutside2.getAdapter() != null) {
            mRvOutside2.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Wires one three-column grid of the more popup. Taps only toggle the bean's check flag and
     * repaint the chips; the request bean changes when the confirm button is pressed.
     */
    private void initPropertyType2(RecyclerView recyclerViewParent, List<ChildrenBean> mDatas, MoreType2 moreType) {

        recyclerViewParent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is turned off so the grid lays out inside the popup's scroll container
        // instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerViewParent, false);
        final BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextAdapter(recyclerViewParent, mDatas);
        recyclerViewParent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, Object o, int position) {
                final ChildrenBean propertyType = (ChildrenBean) o;
                propertyType.setCheck(!propertyType.isCheck());


                adapter.notifyDataSetChanged();
                notifyOutsideList2();
            }
        });

    }

    /**
     * Binds the eight option grids of the more popup to their lists in the option model; calling
     * it again replaces each grid's adapter with a new one on the same lists.
     */
    private void initMoreList2(EasyPopup morePop) {
        initPropertyType2(morePop.findViewById(R.id.rv_property_type), mPopHouseEstateOptionLables2.getArea(), MoreType2.PROPERTY_TYPE2);

        initPropertyType2(morePop.findViewById(R.id.rv_status), mPopHouseEstateOptionLables2.getFeature(), MoreType2.STATUS2);

        initPropertyType2(morePop.findViewById(R.id.rv_opening), mPopHouseEstateOptionLables2.getFloor(), MoreType2.OPENING2);
        initPropertyType2(morePop.findViewById(R.id.rv_orientation), mPopHouseEstateOptionLables2.getOrientation(), MoreType2.OPENING2);
        initPropertyType2(morePop.findViewById(R.id.rv_decoration), mPopHouseEstateOptionLables2.getZhuanxiu(), MoreType2.OPENING2);
        initPropertyType2(morePop.findViewById(R.id.rv_lage), mPopHouseEstateOptionLables2.getLouage(), MoreType2.OPENING2);
        initPropertyType2(morePop.findViewById(R.id.rv_use), mPopHouseEstateOptionLables2.getPurpose(), MoreType2.OPENING2);
        initPropertyType2(morePop.findViewById(R.id.rv_ownership), mPopHouseEstateOptionLables2.getOwnership(), MoreType2.OPENING2);

    }

    /**
     * The more popup covers building area, labels, floor, orientation, decoration, building age,
     * purpose and ownership. Cancel clears all eight, confirm copies all eight from the check
     * flags.
     */
    private void initMorePopView2(final EasyPopup morePop, final SwitchText switchText) {
        initMoreList2(morePop);

        // The request lists are cleared before the option flags, and the adapters are then rebuilt
        // by initMoreList2, so both sides agree that nothing is selected.
        morePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestHouseEstateListBean2.getBuildingAreaLimit().clear();
                mRequestHouseEstateListBean2.getHouseLabel().clear();
                mRequestHouseEstateListBean2.getFloorLocationDescList().clear();
                mRequestHouseEstateListBean2.getOrientations().clear();
                mRequestHouseEstateListBean2.getDecorations().clear();
                mRequestHouseEstateListBean2.getHouseYearList().clear();
                mRequestHouseEstateListBean2.getPropertyTypeList().clear();
                mRequestHouseEstateListBean2.getPropertyRightTypeList().clear();

                mPopHouseEstateOptionLables2.clearHouseAreaNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseFeatureNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseFloorNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseOrientationNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseZhuanxiuNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseLouageNodeListChecked();
                mPopHouseEstateOptionLables2.clearHousePurposeNodeListChecked();
                mPopHouseEstateOptionLables2.clearHouseOwnershipNodeListChecked();


                initMoreList2(morePop);
                // The chips share the feature and purpose beans that were just cleared, so they
                // are repainted too.
                notifyOutsideList2();
                morePop.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
        morePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request list is replaced with the current selection, including labels and
                // types that quick chips added, since those chips share the same check flags.
                mRequestHouseEstateListBean2.setBuildingAreaLimit(mPopHouseEstateOptionLables2.getSelectBuildingAreaNodeList());
                mRequestHouseEstateListBean2.setHouseLabel(mPopHouseEstateOptionLables2.getSelectHouseLabelNodeList());
                mRequestHouseEstateListBean2.setFloorLocationDescList(mPopHouseEstateOptionLables2.getSelectFloorLocationDescListNodeList());
                mRequestHouseEstateListBean2.setOrientations(mPopHouseEstateOptionLables2.getSelectOrientationsNodeList());
                mRequestHouseEstateListBean2.setDecorations(mPopHouseEstateOptionLables2.getSelectDecorationsNodeList());
                mRequestHouseEstateListBean2.setHouseYearList(mPopHouseEstateOptionLables2.getSelectHouseYearListNodeList());

                mRequestHouseEstateListBean2.setPropertyTypeList(mPopHouseEstateOptionLables2.getSelectPropertyTypeListNodeList());
                mRequestHouseEstateListBean2.setPropertyRightTypeList(mPopHouseEstateOptionLables2.getSelectPropertyRightTypeListNodeList());


                notifyOutsideList2();

                // The total across all eight lists decides the label. Example: two features and
                // one orientation give 3, so the switch reads "更多(3)".
                int moreSelectStatistics = moreSelectStatistics2();
                if (moreSelectStatistics > 0) {
                    if (moreSelectStatistics == 1) {
                        //只选了一项时，框里面显示该项的标签
                        switchText.setSelect(selectedOneMore(), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("更多(" + moreSelectStatistics + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                morePop.dismiss();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
    }

    /**
     * Called only when moreSelectStatistics2 is 1, so exactly one of the eight request lists has
     * one entry. It is looked up in the fixed order ownership, purpose, building age, decoration,
     * orientation, floor, label, building area, and an empty string comes back when no list
     * matches.
     */
    private String selectedOneMore() {
        if (mRequestHouseEstateListBean2.getPropertyRightTypeList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getOwnership()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean2.getPropertyTypeList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getPurpose()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean2.getHouseYearList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getLouage()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean2.getDecorations().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getZhuanxiu()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean2.getOrientations().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getOrientation()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        // Floor and label values are stored as the displayed strings, so the single entry is
        // returned directly without scanning check flags.
        if (mRequestHouseEstateListBean2.getFloorLocationDescList().size() == 1) {
            return mRequestHouseEstateListBean2.getFloorLocationDescList().get(0);
        }
        if (mRequestHouseEstateListBean2.getHouseLabel().size() == 1) {
            return mRequestHouseEstateListBean2.getHouseLabel().get(0);
        }
        if (mRequestHouseEstateListBean2.getBuildingAreaLimit().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables2.getArea()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        return "";
    }

    /**
     * Sums the sizes of the eight more-popup lists in the request bean; the quick chips add to two
     * of them, so chip taps count here too.
     */
    private int moreSelectStatistics2() {
        int result = 0;
        result += mRequestHouseEstateListBean2.getBuildingAreaLimit().size();
        result += mRequestHouseEstateListBean2.getHouseLabel().size();
        result += mRequestHouseEstateListBean2.getFloorLocationDescList().size();
        result += mRequestHouseEstateListBean2.getOrientations().size();
        result += mRequestHouseEstateListBean2.getDecorations().size();
        result += mRequestHouseEstateListBean2.getHouseYearList().size();
        result += mRequestHouseEstateListBean2.getPropertyTypeList().size();
        result += mRequestHouseEstateListBean2.getPropertyRightTypeList().size();
        return result;
    }

    /**
     * Builds a two-column price picker: a single-choice parent list in parentRecycableView with
     * item_pop_text rows colored by check state, and the children of the chosen parent shown
     * through the multi-choice third-level handler. The first parent's children are shown at once.
     */
    private void showPriceNodeList2(final RecyclerView parentRecycableView, final RecyclerView recyclerView, final List<ChildrenBean> nodeList) {
        BaseRecyclerAdapter<ChildrenBean> adapter = new BaseRecyclerAdapter<ChildrenBean>(parentRecycableView, nodeList, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, ChildrenBean item, int position) {
                final ChildrenBean regionNode = item;
                TextView textView = holder.getView(R.id.tv_text);

                holder.setText(R.id.tv_text, "" + regionNode.getName(UNLIMITED_TAG));

                if (!regionNode.isCheck()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        parentRecycableView.setAdapter(adapter);
        if (nodeList != null && nodeList.size() > 0 && nodeList.get(0) != null
                && nodeList.get(0).getChildren() != null) {
            showChildNodeList2(parentRecycableView, recyclerView, nodeList.get(0).getChildren());
        }
        // A tap resets this level so that only catch-all entries stay on, checks the tapped parent
        // and shows its children; a parent without children leaves the previous child list in
        // place.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                clearCurrentNodeListCheckState2(nodeList);
                nodeList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                if (nodeList.get(position).getChildren() != null) {
                    showChildNodeList2(parentRecycableView, recyclerView, nodeList.get(position).getChildren());
                }
            }
        });
    }

    /**
     * Resets a single level without descending: each entry is checked exactly when its name equals
     * UNLIMITED_TAG.
     */
    private void clearCurrentNodeListCheckState2(List<ChildrenBean> childNodeList) {
        if (childNodeList == null) {
            return;
        }
        for (int i = 0; i < childNodeList.size(); i++) {
            childNodeList.get(i).setCheck(childNodeList.get(i).getName().equals(UNLIMITED_TAG));
        }
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one min/max pair for each
     * checked entry, which may be an empty list. Only the level passed in is read, not the
     * children.
     */
    private List<RequestHouseEstateListESFBean.PriceLimitBean> getPriceNodeList2(List<ChildrenBean> childNodeList) {
        List<RequestHouseEstateListESFBean.PriceLimitBean> result = new ArrayList<>();
        if (childNodeList == null || 0 == childNodeList.size()) {
            return null;
        }
        for (int i = 0; i < childNodeList.size(); i++) {
            ChildrenBean node = childNodeList.get(i);
            if (node.isCheck()) {
                RequestHouseEstateListESFBean.PriceLimitBean priceLimit = new RequestHouseEstateListESFBean.PriceLimitBean();
                priceLimit.setMin(node.getMin());
                priceLimit.setMax(node.getMax());
                result.add(priceLimit);
            }
        }
        return result;
    }

    /**
     * Hides the keyboard using the activity's decor view, so it works even when no view has focus,
     * unlike hideSoftInput.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Wires the price popup: a multi-choice grid of top-level price ranges plus min and max boxes.
     * Typed values take priority over the grid on confirm.
     */
    private void initPricePopView2(final EasyPopup pricePop, final SwitchText switchText) {
        pricePop.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        RecyclerView recyclerView = pricePop.findViewById(R.id.rv_p);

        final EditText minPriceEt = pricePop.findViewById(R.id.etMinPrice);
        final EditText maxPriceEt = pricePop.findViewById(R.id.etMaxPrice);
        final List<ChildrenBean> mDatas = mPopHouseEstateOptionLables2.getPriceNodeList();
        // With no price ranges the popup is shown without a grid or button handlers.
        if (mDatas.size() == 0) {
            return;
        }
        // Clears the check that setHouseEstateOptionLables2 put on the first range, so the grid
        // opens with nothing chosen.
        mDatas.get(0).setCheck(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseRecyclerAdapter<ChildrenBean> adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        // Cancel empties the request's price ranges and both text boxes and resets the check
        // flags, then reloads page 1.
        pricePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestHouseEstateListBean2.getPriceLimit().clear();
                maxPriceEt.getText().clear();
                minPriceEt.getText().clear();

                // The reset checks catch-all entries inside the children and unchecks plain
                // top-level ranges; index 0 is unchecked again because it is a real range.
                clearNodeListCheckState2(mPopHouseEstateOptionLables2.getPriceNodeList());
                if (!mPopHouseEstateOptionLables2.getPriceNodeList().isEmpty()) {
                    mPopHouseEstateOptionLables2.getPriceNodeList().get(0).setCheck(false);
                }
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();

                pricePop.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
        pricePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                String minPriceStr = minPriceEt.getText().toString().trim();
                String maxPriceStr = maxPriceEt.getText().toString().trim();

                // If either box is blank the grid selection is used; both boxes have to be filled
                // for a typed range to apply.
                if (StringUtil.isEmpty(minPriceStr) || StringUtil.isEmpty(maxPriceStr)) {
                    mRequestHouseEstateListBean2.getPriceLimit().clear();
                    List<RequestHouseEstateListESFBean.PriceLimitBean> priceLimitBeanList = getPriceNodeList2(mPopHouseEstateOptionLables2.getPriceNodeList());
                    if (priceLimitBeanList != null && priceLimitBeanList.size() > 0) {
                        mRequestHouseEstateListBean2.getPriceLimit().addAll(priceLimitBeanList);
                        // One chosen range shows its name from selectedPrice, several show a count
                        // such as "价格(2)", none resets the switch; the popup closes and the list
                        // reloads either way.
                        if (priceLimitBeanList.size() == 1) {
                            //只选中一个放列表上
                            switchText.setSelect(selectedPrice(), R.mipmap.icon_fangyuan_open);
                        } else {
                            switchText.setSelect("价格(" + priceLimitBeanList.size() + ")", R.mipmap.icon_fangyuan_open);
                        }
                    } else {
                        switchText.reset();
                    }
                    pricePop.dismiss();
                } else {
                    // The typed maximum must be strictly larger than the minimum. Example: 80 and
                    // 150 send one range with the label "80-150万"; 100 and 100 show the toast and
                    // keep the popup open.
                    if (Double.valueOf(maxPriceStr) > Double.valueOf(minPriceStr)) {
                        // Grid checks are cleared so they don't suggest a range that the typed one
                        // has replaced.
                        mPopHouseEstateOptionLables2.clearPriceNodeListChecked();
                        adapter.notifyDataSetChanged();
                        RequestHouseEstateListESFBean.PriceLimitBean priceLimitBean = new RequestHouseEstateListESFBean.PriceLimitBean();
                        priceLimitBean.setMin(Double.valueOf(minPriceStr));
                        priceLimitBean.setMax(Double.valueOf(maxPriceStr));
                        mRequestHouseEstateListBean2.getPriceLimit().clear();
                        mRequestHouseEstateListBean2.getPriceLimit().add(priceLimitBean);
                        switchText.setSelect(minPriceStr + "-" + maxPriceStr + "万", R.mipmap.icon_fangyuan_open);
                        pricePop.dismiss();
                    } else {
                        // Returning here skips the refresh, so invalid input changes neither the
                        // request nor the list.
                        ToastUtil.showTextToast("输入数据不正确");
                        return;
                    }
                }
                mRefreshLayout.autoRefresh();
                //滑动到控件
                moveView();
            }
        });
    }

    /**
     * Returns the name of the first checked top-level price range, or an empty string when none is
     * checked.
     */
    private String selectedPrice() {
        if (mPopHouseEstateOptionLables2.getPriceNodeList().size() == 0) {
            return "";
        }
        for (ChildrenBean priceNode : mPopHouseEstateOptionLables2.getPriceNodeList()) {
            if (priceNode.isCheck()) {
                return priceNode.getName();
            }
        }
        return "";
    }

    /**
     * Uses the same layout as the house-type popup but at half the screen height, with the price
     * inputs kept visible.
     */
    private void showPricePop2(SwitchText switchText) {
        if (mPricePop2 == null) {
            mPricePop2 = EasyPopup.create().setContentView(getContext(), R.layout.pop_esf_house_price, -1, DensityUtil.getScreenHeight(getActivity()) / 2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    }).setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    //设置背景昏暗度
                    .setDimValue(0.4f)
                    .apply();
            initPricePopView2(mPricePop2, switchText);
        }
        mPricePop2.showAtAnchorView(mFilterHeader2, 2, 0);
    }

    /**
     * Collects checked region ids as integers with containNotChecked false, appending names to
     * mSelectNodeBuilder2 along the way.
     */
    private List<Integer> getSelectNodeListid(List<ChildrenBean> nodeList, String checkAllName) {
        return getSelectNodeListid(nodeList, checkAllName, false);
    }

    /**
     * Depth-first over checked nodes; every id is parsed with Integer.valueOf, so the collected
     * ids have to be numeric strings. A checked node whose first child is a checked catch-all
     * counts as the whole node: its own id and name are taken and this level returns at once.
     */
    private List<Integer> getSelectNodeListid(List<ChildrenBean> nodeList, String checkAllName, boolean containNotChecked) {
        List<Integer> result = new ArrayList<>();
        if (nodeList == null) {
            return result;
        }
        for (int i = 0; i < nodeList.size(); i++) {
            ChildrenBean node = nodeList.get(i);
            // With containNotChecked true every node is visited, but in the shown calls it is
            // false, so only checked nodes count.
            if (node != null && (node.isCheck() || containNotChecked)) {
                if (node.getChildren() != null && node.getChildren().size() > 0) {
                    //如果选择了全部子类
                    if (node.getChildren().get(0).getName().equals(checkAllName) && node.getChildren().get(0).isCheck()) {
                        // When containNotChecked is true this branch adds nothing and does not
                        // descend into the children.
                        if (!containNotChecked) {
                            result.add(Integer.valueOf(node.getId()));
                            mSelectNodeBuilder2.append(node.getName());
                            return result;
                        }
                    } else {
                        // The recursive call always passes containNotChecked as false, whatever
                        // this call was given.
                        result.addAll(getSelectNodeListid(node.getChildren(), checkAllName));
                    }

                } else {
                    // Leaf catch-all entries have a null id, so they add only their name to the
                    // label.
                    if (node.getId() != null) {
                        result.add(Integer.valueOf(node.getId()));
                    }
                    // "、" goes before every name except the first in the builder. Example: leaves
                    // x and y give "x、y".
                    if (mSelectNodeBuilder2.length() > 0) {
                        mSelectNodeBuilder2.append("、");
                    }
                    mSelectNodeBuilder2.append(node.getName());
                }
            }
        }
        return result;
    }

    /**
     * String-id version of getSelectNodeListid with containNotChecked false; it shares
     * mSelectNodeBuilder2 for the label.
     */
    private List<String> getSelectNodeList2(List<ChildrenBean> nodeList, String checkAllName) {
        return getSelectNodeList2(nodeList, checkAllName, false);
    }

    /**
     * Same walk and early return as getSelectNodeListid, but ids stay strings and are not parsed.
     */
    private List<String> getSelectNodeList2(List<ChildrenBean> nodeList, String checkAllName, boolean containNotChecked) {
        List<String> result = new ArrayList<>();
        if (nodeList == null) {
            return result;
        }
        for (int i = 0; i < nodeList.size(); i++) {
            ChildrenBean node = nodeList.get(i);
            if (node != null && (node.isCheck() || containNotChecked)) {
                if (node.getChildren() != null && node.getChildren().size() > 0) {
                    //如果选择了全部子类
                    if (node.getChildren().get(0).getName().equals(checkAllName) && node.getChildren().get(0).isCheck()) {
                        if (!containNotChecked) {
                            result.add(node.getId());
                            mSelectNodeBuilder2.append(node.getName());
                            return result;
                        }
                    } else {
                        result.addAll(getSelectNodeList2(node.getChildren(), checkAllName));
                    }

                } else {
                    if (node.getId() != null) {
                        result.add(node.getId());
                    }
                    if (mSelectNodeBuilder2.length() > 0) {
                        mSelectNodeBuilder2.append("、");
                    }
                    mSelectNodeBuilder2.append(node.getName());
                }
            }
        }
        return result;
    }

    /**
     * Wires the header shortcuts. Web pages open in WebViewJsBridgeActivity, the two new-house
     * entries call the host back with 0, and three entries run only after isLogin finds a user.
     */
    private void headView(View view) {
        view.findViewById(R.id.head_fangdai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "房贷计算", "https://h5.example/#/pages/calculator/index");
            }
        });
        // The callback is optional; without a listener set through setOnHeadlineSelectedListener
        // the tap does nothing.
        view.findViewById(R.id.tvNewHouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onArticleSelected(0);
                }
            }
        });
        view.findViewById(R.id.tvNewHousexd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onArticleSelected(0);
                }
            }
        });
        view.findViewById(R.id.head_newhouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "https://h5.example/#/pages/housingResource/secondHandHouse?tagName=新上房源&title=新上房源", true);
            }
        });
        view.findViewById(R.id.head_goodhouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "https://h5.example/#/pages/housingResource/secondHandHouse?tagName=优质好房&title=优质好房", true);
            }
        });
        view.findViewById(R.id.head_metro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "https://h5.example/#/pages/housingResource/secondHandHouse?tagName=近地铁&title=近地铁", true);
            }
        });
        view.findViewById(R.id.head_broker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin already opens the login screen when no user is stored, so a null result
                // only needs to skip the page.
                if (isLogin() != null) {
                    WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "https://h5.example/#/pages/housingCommission/list?authTypes=3&title=找经纪人", true);
                }
            }
        });
        view.findViewById(R.id.head_lookforhouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin() != null) {
                    WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), "委托找房", "https://h5.example/#/pages/housingCommission/list?isCommission");
                }
            }
        });
        view.findViewById(R.id.head_salehouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin() != null) {
                    startAnimationActivity(new Intent(getContext(), HouseEsfSaleHouseActivity.class));
                }
            }
        });
    }

    /**
     * Returns the stored user or null; when it is null the login screen is started as a side
     * effect, so callers just test for null.
     */
    private LoginUser isLogin() {
        LoginUser loginUser = DataUtil.getUser();
        if (loginUser == null) {
            startAnimationActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return loginUser;
    }

    /**
     * Every activity launched this way gets the slide-in-from-right transition.
     */
    public void startAnimationActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_of_left);
    }

    /**
     * Builds a page address carrying the user's avatar URL (URL-encoded as UTF-8) and user id; it
     * reads loginUser without a null check, so it expects a stored user.
     */
    private String getCommentUrl(String url) {
        StringBuilder sbuilder = new StringBuilder();
        LoginUser loginUser = DataUtil.getUser();
        try {
            sbuilder.append("http://test.example/#");
            sbuilder.append(url);
            sbuilder.append("&userAvatar=");
            sbuilder.append(URLEncoder.encode(loginUser.getAvatarImageUrl(), "UTF-8"));
            sbuilder.append("&userId=");
            sbuilder.append(loginUser.getUserID());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sbuilder.toString();
    }

    /**
     * Sets the host callback that the two new-house header entries use.
     */
    public void setOnHeadlineSelectedListener(OnHeadlineSelectedListener onHeadlineSelectedListener) {
        this.mCallback = onHeadlineSelectedListener;
    }

    /**
     * Called after every filter change and by the back-to-top icon, so the user sees page 1 from
     * the start.
     */
    private void moveView() {

        // fling(0) stops any fling still running, so the smooth scroll to the top that follows is
        // not overridden.
        nSV.fling(0);
        nSV.smoothScrollTo(0, 0);
        mRecyclerView.scrollToPosition(0);
        mAppBarLayout.setExpanded(true);

    }

    /**
     * 获得屏幕高度
     */
    private int getWindHeight() {
        // Returns the display height in pixels as reported by Display.getSize.
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.y;
    }

    /**
     * Sets up the result list and its scroll-driven header behavior; it relies on views looked up
     * in initUI.
     */
    private void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HouseEsEstateAdapter(getContext(), mOldList);
        mRecyclerView.setAdapter(mAdapter);
        // A tap opens the listing's detail page with its id, titled with the listing title, using
        // the item at that position in mOldList.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                WebViewJsBridgeActivity.actionStart(HouseOldsFragment.this.getContext(), mOldList.get(position).getTitle(), "https://h5.example/#/pages/houseDetail/index?id=" + mOldList.get(position).getId());

            }
        });

        ivZD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveView();
            }
        });
        // Scroll offsets here are in pixels. The title bar and the back-to-top icon are shown or
        // hidden from the direction and the offset.
        nSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {//向下滑动
                    // The icon appears when scrolling down at 10000 px or more and disappears when
                    // scrolling up at 5000 px or less; in between it keeps its state, so it does
                    // not flicker around one threshold.
                    if (scrollY >= 10000) {
                        ivZD.setVisibility(View.VISIBLE);
                    }
                    nsvBY = 0;
                    nsvTY++;
                    // The title bar hides only after 20 downward callbacks in a row; any upward
                    // callback resets the count.
                    if (nsvTY >= 20) {
                        llOldHouseTitle.setVisibility(View.GONE);
                    }
                }
                if (scrollY < oldScrollY) {//向上滑动
                    nsvTY = 0;
                    nsvBY++;
                    if (nsvBY >= 20) {
                        llOldHouseTitle.setVisibility(View.VISIBLE);
                    } else {

                    }
                    if (scrollY <= 5000) {
                        ivZD.setVisibility(View.GONE);
                    }
                }
                // At the very top the title bar is hidden whatever the counters say.
                if (scrollY == 0) {
                    llOldHouseTitle.setVisibility(View.GONE);
                }
                //获取 scrollview 的子controllview 的高度
                View view = v.getChildAt(0);
                int contentHeight = view.getMeasuredHeight();
                //判断手指是否停留在controllview末端
                if (v.getMeasuredHeight() + scrollY == contentHeight) {//停留在底部

                } else {//滑动中

                }
            }
        });
    }

    /**
     * Turns app-bar dragging on when more than one listing is loaded and off otherwise. Nested
     * scrolling of nSV is enabled with more than one listing, disabled with none, and left as it
     * was with exactly one.
     */
    private void setAppBarLayout() {
        if (mOldList.size() > 1) {
            if (mAppBarLayout == null) {
                return;
            }
            nSV.setNestedScrollingEnabled(true);
            // The casts require mAppBarLayout to sit in a CoordinatorLayout with an
            // AppBarLayout.Behavior; this branch is not wrapped in try, unlike the one below.
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });

        } else {
            if (mOldList.size() == 0) {
                nSV.setNestedScrollingEnabled(false);
            }

            if (mAppBarLayout == null) {
                return;
            }
            // Any exception from looking up or changing the behavior is ignored here, so the list
            // still shows.
            try {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    // 数据不足时禁止拖动 AppBarLayout
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } catch (Exception e) {

            }


        }

    }

    /**
     * Looks up all views and wires the search boxes, the chip grid, the four filter switches, the
     * sort icon and the header; it must run before initView and initData use these fields.
     */
    private void initUI(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        ivZD = view.findViewById(R.id.ivZD);
        toolbar_layout= view.findViewById(R.id.toolbar_layout);
        mAppBarLayout= view.findViewById(R.id.app_bar);
        llOldHouseTitle = view.findViewById(R.id.llOldHouseTitle);
        nSV = view.findViewById(R.id.nSV);
        llNotLayout = view.findViewById(R.id.llNotLayout);


        // The two boxes are linked through watcher1 and watcher2, so text typed in one shows in
        // the other.
        mSearchView1 = view.findViewById(R.id.filter_edit1);
        mSearchView2 = view.findViewById(R.id.filter_editxd);
        initSearchView1(mSearchView1);
        initSearchView2(mSearchView2);

        mFilterHeader2 = view.findViewById(R.id.ll_switch_group2);

        // The chip grid has four columns and does not scroll vertically, so it lays out at full
        // height and the outer scroll view scrolls it.
        mRvOutside2 = view.findViewById(R.id.recyclerView2);
        mRvOutside2.setVisibility(View.VISIBLE);
        GridLayoutManager fixedLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        mRvOutside2.setLayoutManager(fixedLayoutManager);
        // All four switches and the sort icon share this fragment's onClick, so they share one
        // debounce clock.
        mStArea2 = view.findViewById(R.id.switch21);
        mStArea2.setText("区域");
        mStArea2.setOnClickListener(this);
        mStPrice2 = view.findViewById(R.id.switch22);
        mStPrice2.setText("价格");
        mStPrice2.setOnClickListener(this);
        mStApartment2 = view.findViewById(R.id.switch23);
        mStApartment2.setText("房源");
        mStApartment2.setOnClickListener(this);
        mStMore2 = view.findViewById(R.id.switch24);
        mStMore2.setText("更多");
        mStMore2.setOnClickListener(this);

        mIvSort = view.findViewById(R.id.ivSort);
        mIvSort.setOnClickListener(this);

        headView(view);
    }

    /**
     * Toggles the soft keyboard with SHOW_IMPLICIT; used when the search box is focused at
     * start-up.
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void reload() {
    }

    public void setTagTypeFilter(int ttagTypeId) {

    }

    /**
     * 文字内容变更监听器
     *
     */
    private class TextWatcher2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Detaching watcher1 before touching the first box keeps the mirroring one-way;
            // otherwise each box's setText would fire the other's watcher again and again.
            mSearchView1.removeTextChangedListener(watcher1);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The second box's text is mirrored trimmed into the first; TextWatcher1 copies it
            // without trimming.
            mSearchView1.setText(s.toString().trim());
            // Clearing a box (or leaving only spaces) hides the keyboard and reloads with an empty
            // keyword, while other edits wait for an editor action.
            if (s.toString().trim().length() <= 0) {
                hideSoftInput(getContext());
                searchByKeyword2("");
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Re-attached after the change, so typing directly into the first box is mirrored
            // again.
            mSearchView1.addTextChangedListener(watcher1);
        }

    }

    /**
     * 文字内容变更监听器
     *
     */
    private class TextWatcher1 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Mirror of TextWatcher2 for the first box: watcher2 is detached before, and
            // re-attached after, the copy into the second box.
            mSearchView2.removeTextChangedListener(watcher2);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchView2.setText(s);
            if (s.toString().trim().length() <= 0) {
                hideSoftInput(getContext());
                searchByKeyword2("");
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            mSearchView2.addTextChangedListener(watcher2);
        }
    }

    /**
     * Sends the current request for mPage and merges the response into mOldList. Page 1 replaces
     * the list and switches between the list and the empty layout; later pages are appended.
     */
    protected void doNewRequest() {
        mRequestHouseEstateListBean2.setPageNum(mPage);
        // Only page-1 requests start a new generation, so a load-more response is also dropped
        // once a newer refresh has begun.
        if (mPage == 1) {
            mRefreshGeneration++;
        }
        // Page and generation are copied into final locals because mPage and mRefreshGeneration
        // may change before the response arrives.
        final int requestPage = mPage;
        final int requestGeneration = mRefreshGeneration;
        AppContext.getApi().getESHouseEstatePage(getContext(), mRequestHouseEstateListBean2, new JsonCallback(HouseESHouseEstateListResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                HouseESHouseEstateListResponse result = (HouseESHouseEstateListResponse) t;
                // Example: a refresh sent at generation 3 is still running when the user refreshes
                // again (generation 4); the late reply for 3 fails this test and neither changes
                // the list nor runs setAppBarLayout.
                if (requestGeneration != mRefreshGeneration) {
                    return;
                }

                if (result == null || result.getData() == null) {

                } else {
                    // 第一页为空时也要清空列表并显示空布局
                    if (result.getData() != null && result.getData().getList() != null && (result.getData().getList().size() > 0 || requestPage == 1)) {
                        // An empty page 1 still clears the list so the empty layout can show,
                        // while an empty later page was already skipped by the condition above.
                        if (requestPage == 1) {
                            mOldList.clear();
                            mOldList.addAll(result.getData().getList());
                        } else {
                            mOldList.addAll(result.getData().getList());
                        }
                        if (mOldList.size() == 0) {
                            llNotLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            llNotLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                }
                // Runs after every current response, including a null one, so the app-bar drag
                // setting follows the list size that now shows.
                setAppBarLayout();
            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);

            }
        });
    }

    /**
     * Passed to initPropertyType2 for each more-popup grid.
     */
    private enum MoreType2 {PROPERTY_TYPE2, STATUS2, OPENING2}

    /**
     * Registers on start and unregisters on stop, so events posted while the fragment is stopped
     * are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; only event type 1 is handled and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case 1:
                    // Page is reset first so the doNewRequest inside initData asks for page 1 and
                    // starts a new generation.
                    mPage = 1;
                    initData();
                    // The popups are dropped after initData because their adapters point at the
                    // old option model's lists; the next opening builds them against the new
                    // model.
                    setEasyPopup();
            }
        }
    }
    /**
     * Forgets every popup so it is rebuilt on next open, resets the four switch labels and scrolls
     * back to the top.
     */
    private void setEasyPopup() {

        mAreaPop2 = null;
        mPricePop2 = null;
        mSquareMeasurePop2 = null;
        mMorePop2 = null;
        mSort2 = null;

        mStArea2.reset();
        mStPrice2.reset();
        mStApartment2.reset();
        mStMore2.reset();
        moveView();
    }

    /**
     * 处理UI线程消息
     *
     * @param msg
     */
    protected void handleUiMessage(Message msg) {

    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a finished fragment in
     * memory through this reference.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<HouseOldsFragment> mFragmentReference;

        public UiHandler(HouseOldsFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        public WeakReference<HouseOldsFragment> getFragmentReference() {
            return mFragmentReference;
        }

    }

}
