/*
 * Shows a paged list of new-house estates inside a scrolling page with a collapsing app bar, a
 * keyword search kept in sync across two fields, quick-filter chips, and four drop-down filter
 * popups for region, price, area and more options. onViewCreated parses local option data, builds
 * a request bean, and starts the filter-options call and the first list call; the filter response
 * then fills the option lists that the popups and chips share. Popup and chip choices live as
 * check flags on shared ChildrenBean objects until they are copied into the request bean, after
 * which autoRefresh resets to page 1 and reloads. A generation counter throws away list responses
 * that are older than the latest page-1 request. An EventBus event of type 1 rebuilds the options,
 * the request and the popups from scratch.
 */
package com.zalmetix.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseTagListActivity;
import com.zalmetix.app.activities.LoginActivity;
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
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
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
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.ClearEditText;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房新闻fragment
 *
 * @ClassName: HouseNewsFragment
 */
public class HouseNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * mRecyclerView lists the estates held in mNewList; recyclerViewxd shows the quick-filter
     * chips built in initOutsideAdapter as a non-scrolling 4-column grid.
     */
    private RecyclerView mRecyclerView, recyclerViewxd;

    private NestedScrollView mNestedScrollView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout llNotLayout;
    private ImageView ivTop;
    private AppBarLayout mAppBarLayout;
    private TextView tvOldHouse;

    private HouseEstateAdapter mEstateAdapter;
    /**
     * Backing data for mEstateAdapter: a page-1 response replaces its contents, later pages append
     * to it, and its size decides between the empty-state layout and the list.
     */
    private List<HouseEstateBean> mNewList = new ArrayList<>();
    /**
     * Request sent by every list call; filter confirmations, chip taps and searches write into it
     * before a refresh starts. initData replaces it with a fresh instance, which drops every
     * filter and the keyword.
     */
    private RequestHouseEstateListBean mRequestHouseEstateListBean;
    /**
     * Option tree whose ChildrenBean check flags record what the user has ticked in popups and
     * chips, whether or not it has been confirmed yet. It starts from an asset file, and its
     * region, price, area and house-type lists are replaced from the filter response.
     */
    private PopHouseEstateOptionLables mPopHouseEstateOptionLables;
    /**
     * Type passed through newInstance; initRequestHouseEstateListBean maps it to the request's tag
     * type, and the value -1 opens the page with the keyboard on the search field.
     */
    private int mTtagTypeId;

    /**
     * Last filter-options data, with "不限" entries already inserted by getHouseResourceFilter; null
     * until that call succeeds.
     */
    private HouseResourceFilterResponse.DataBean mFilterDataBean;
    /**
     * Scratch buffer that getSelectNodeList fills with the names of picked region nodes, joined by
     * "、"; the region confirm handler empties it before the call and then uses it as the switch
     * label.
     */
    private StringBuilder mSelectNodeBuilder1 = new StringBuilder();
    /**
     * Each popup is created on its first tap and reused after that; setting one to null makes the
     * next tap rebuild it against the current option lists.
     */
    private EasyPopup mAreaPop, mPricePop, mSquareMeasurePop, mMorePop;
    /**
     * Filter switches in the header; each one shows its default title, a selected title or a
     * summary of the confirmed picks.
     */
    private SwitchText mStArea, mStPrice, mStApartment, mStMore;
    private LinearLayout mFilterHeader;
    //搜索组件
    private ClearEditText mSearchView1, mSearchView2;
    /**
     * Name given to the synthetic "any" entry placed at index 0 of option lists; several check
     * handlers treat an entry with this name as exclusive of the other entries.
     */
    private static final String UNLIMITED_TAG = "不限";
    private LinearLayout llNewHouseXDTitle;
    private TextView tvOldHouseXD;
    /**
     * nsvTY counts consecutive scroll callbacks moving toward the end and nsvBY counts those
     * moving toward the top; each direction resets the other counter, and 20 in a row toggles
     * llNewHouseXDTitle.
     */
    private int nsvTY = 0;
    private int nsvBY = 0;
    private boolean flag = true;
    /**
     * Each watcher copies its own field's text into the other field; TextWatcher1 shows how they
     * avoid echoing back and forth.
     */
    private TextWatcher1 watcher1 = new TextWatcher1();
    private TextWatcher2 watcher2 = new TextWatcher2();
    private long lastClickTime = 0;  //记录上一次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 1000; // 1秒内不能重复点击
    private OnHeadlineSelectedListener mCallback;
    /**
     * Page number for the next list request: set to 1 on refresh and increased before each
     * load-more.
     */
    private int mPage = 1;
    /**
     * Incremented on every page-1 request; responses from an older generation are ignored.
     */
    private int mRefreshGeneration = 0;


    public HouseNewsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the type in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back into mTtagTypeId.
     */
    public static HouseNewsFragment newInstance(int type) {
        HouseNewsFragment newsFragment = new HouseNewsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the field's current value, which is 0 on a new instance, when the key
            // is missing.
            mTtagTypeId = getArguments().getInt("type", mTtagTypeId);
        }

    }

    /**
     * Only the two old-house views use this listener, and they call it with 1; when no listener is
     * set, those taps do nothing.
     */
    public void setOnHeadlineSelectedListener(OnHeadlineSelectedListener mListener) {
        mCallback = mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_news, container, false);
        // initUI must run before initView, because initView attaches listeners and adapters to the
        // views that initUI looks up.
        initUI(view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData needs the views from initUI: initRequestHouseEstateListBean may focus
        // mSearchView1, and loadNewHouse attaches listeners to mRefreshLayout.
        initData();
    }

    private void initData() {
        // The sale-status and opening option lists come only from this asset; region, price, area
        // and house-type lists are replaced once getHouseResourceFilter answers.
        mPopHouseEstateOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_estate_option.json"), PopHouseEstateOptionLables.class);
        // The request bean has to exist before loadNewHouse runs, because its doNewRequest reads
        // the bean right away.
        initRequestHouseEstateListBean();
        loadNewHouse();
    }

    private void initUI(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mNestedScrollView = view.findViewById(R.id.nSV);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        llNotLayout = view.findViewById(R.id.llNotLayout);
        ivTop = view.findViewById(R.id.ivTop);
        mAppBarLayout = view.findViewById(R.id.app_bar);
        tvOldHouse = view.findViewById(R.id.tvOldHouse);
        mSearchView1 = view.findViewById(R.id.filter_edit);
        llNewHouseXDTitle = view.findViewById(R.id.llNewHouseXDTitle);
        tvOldHouseXD = view.findViewById(R.id.tvOldHouseXD);
        mSearchView2 = view.findViewById(R.id.filter_editxd);
        mFilterHeader = view.findViewById(R.id.ll_switch_group);
        mStArea = view.findViewById(R.id.switch1);
        mStPrice = view.findViewById(R.id.switch2);
        mStApartment = view.findViewById(R.id.switch3);
        mStMore = view.findViewById(R.id.switch4);
        recyclerViewxd = view.findViewById(R.id.recyclerViewxd);
        recyclerViewxd.setVisibility(View.VISIBLE);
        // The grid reports that it cannot scroll vertically, so the chips never scroll on their
        // own inside the nested scroll view.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewxd.setLayoutManager(layoutManager);
        initPopup();
    }

    private void initPopup() {
        // Each switch gets its default title here, and all four send their clicks to this
        // fragment's onClick, which throttles them.
        mStArea.setText("区域");
        mStArea.setOnClickListener(this);
        mStPrice.setText("价格");
        mStPrice.setOnClickListener(this);
        mStApartment.setText("面积");
        mStApartment.setOnClickListener(this);
        mStMore.setText("更多");
        mStMore.setOnClickListener(this);
    }

    private void initView(View view) {
        initSearchView(mSearchView1);
        initSearchView2(mSearchView2);
        // doNewRequest updates mNewList and then calls notifyDataSetChanged on this adapter.
        mEstateAdapter = new HouseEstateAdapter(getContext(), mNewList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView.setAdapter(mEstateAdapter);

        // The header shortcuts open a tag list with the numbers 5, 3 and 35, the same values that
        // initRequestHouseEstateListBean turns into request tag types.
        view.findViewById(R.id.head_onsale_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseTagListActivity.actionStart(HouseNewsFragment.this.getContext(), "在售新房", 5);
            }
        });
        view.findViewById(R.id.head_recently).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTagListActivity.actionStart(HouseNewsFragment.this.getContext(), "最近开盘", 3);
            }
        });
        view.findViewById(R.id.head_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTagListActivity.actionStart(HouseNewsFragment.this.getContext(), "即将开盘", 35);
            }
        });
        view.findViewById(R.id.head_analyst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewJsBridgeActivity.actionStart(HouseNewsFragment.this.getContext(), "找分析师", "https://h5.example/#/pages/housingCommission/list");
            }
        });
        view.findViewById(R.id.head_fangdai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewJsBridgeActivity.actionStart(HouseNewsFragment.this.getContext(), "房贷计算", "https://h5.example/#/pages/calculator/index");
            }
        });
        view.findViewById(R.id.head_lookforhouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLogin returns null after it starts the login screen, so without a stored user
                // the web page is not opened.
                if (null != isLogin())
                    WebViewJsBridgeActivity.actionStart(HouseNewsFragment.this.getContext(), "委托找房", "https://h5.example/#/pages/housingCommission/list?isCommission=true");
            }
        });
        view.findViewById(R.id.head_lookhousecar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != isLogin())
                    WebViewJsBridgeActivity.actionStart(HouseNewsFragment.this.getContext(), "看房专车", "https://h5.example/#/pages/estate/appointVisit");
            }
        });

        // Scrolls the page and the list back to the top and expands the app bar.
        ivTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                moveView();
            }
        });

        tvOldHouse.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Both old-house views forward to the host callback with 1; the null check makes
                // taps do nothing before a listener is set.
                if (mCallback != null)
                    mCallback.onArticleSelected(1);
            }
        });

        tvOldHouseXD.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mCallback != null)
                    mCallback.onArticleSelected(1);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling toward the end: after 20 consecutive callbacks in this direction the
                // floating title is hidden, and once scrollY reaches 10000 px the back-to-top
                // button appears.
                if (scrollY > oldScrollY) {
                    TLog.d("scrollY2==" + scrollY);
                    nsvBY = 0;
                    nsvTY++;
                    if (nsvTY >= 20) {
                        llNewHouseXDTitle.setVisibility(View.GONE);
                    }
                    if (scrollY >= 10000) {
                        ivTop.setVisibility(View.VISIBLE);
                    }
                }
                // Scrolling toward the top: 20 consecutive callbacks bring the title back, and at
                // or below 5000 px the button hides. Between 5000 and 10000 the button keeps its
                // last state; for example, scrolling up from 12000 to 7000 leaves it visible.
                if (scrollY < oldScrollY) {
                    TLog.d("scrollY1==" + scrollY);
                    nsvTY = 0;
                    nsvBY++;
                    if (nsvBY >= 20) {
                        llNewHouseXDTitle.setVisibility(View.VISIBLE);
                    }
                    if (scrollY <= 5000) {
                        ivTop.setVisibility(View.GONE);
                    }
                }
                // This check runs last, so at the very top the title is hidden whatever the
                // counters say.
                if (scrollY == 0) {
                    llNewHouseXDTitle.setVisibility(View.GONE);
                }
                View localView = v.getChildAt(0);
                localView.getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });
        mEstateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the estate detail page by appending the tapped item's estateId to the
                // detail base address; position indexes the adapter's current data.
                Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + mEstateAdapter.getData().get(position).getEstateId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * @param xnds true:显示  false:隐藏
     */
    private void showOrHindAnimation(boolean xnds) {
        // Visibility is set before the slide starts. With true the title moves from its place down
        // by one full height of itself; with false it moves from one height below back to its
        // place, and fillAfter keeps the final offset.
        if (xnds) {
            llNewHouseXDTitle.setVisibility(View.VISIBLE);
        } else {
            llNewHouseXDTitle.setVisibility(View.GONE);
        }
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF,
                xnds ? 0 : 1,
                TranslateAnimation.RELATIVE_TO_SELF,
                xnds ? 1 : 0
        );
        animation.setDuration(500); // 设置动画打的时间
        animation.setFillAfter(true); // 保持动画的状态
        llNewHouseXDTitle.startAnimation(animation); // 开始动画
    }

    private void initSearchView2(EditText searchView) {
        // Same editor handling as initSearchView, attached to the second field, with watcher2
        // copying its edits into mSearchView1.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Send or Done action, or a hardware Enter key-down, runs the search with
                // trimmed text; returning false still lets the editor carry out its default
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchByKeyword(v.getText().toString().trim());
                    hideSoftInput(getContext());
                }
                return false;
            }
        });
        searchView.addTextChangedListener(watcher2);
    }

    private void initSearchView(EditText searchView) {
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Send or Done action, or a hardware Enter key-down, runs the search with
                // trimmed text and then hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchByKeyword(v.getText().toString().trim());
                    hideSoftInput(getContext());
                }
                return false;
            }
        });
        // watcher1 copies every edit of this field into mSearchView2.
        searchView.addTextChangedListener(watcher1);
    }

    //按关键字搜索
    public void searchByKeyword(String keyWord) {
        // The keyword stays on the request for later refreshes and load-more pages until another
        // search replaces it; an empty string is stored as it is.
        mRequestHouseEstateListBean.setKeyword(keyWord);
        // autoRefresh triggers the registered onRefresh listener, which resets mPage to 1 and
        // reloads, instead of calling doNewRequest directly.
        mRefreshLayout.autoRefresh();
        moveView();
    }

    protected void hideSoftInput(Context mContext) {
        // Hides the keyboard for whichever view in the activity holds focus; if nothing is
        // focused, it does nothing.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        //本次点击事件的时间
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Throttle shared by the four switches: a click counts only if more than 1000 ms have
        // passed since the last accepted click. Example: after an accepted tap at 0 ms, a tap at
        // 800 ms is dropped and one at 1200 ms passes. lastClickTime starts at 0, so the first tap
        // always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) { //时间超出规定时间
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public void onNoDoubleClick(View v) {
        // Each switch toggles its own popup. A tap while the popup is showing dismisses it;
        // otherwise the switch is marked selected with its current title and the popup is shown.
        // The popup's dismiss listener later puts back the unselected icon.
        switch (v.getId()) {
            case R.id.switch1://区域
                if (mAreaPop != null && mAreaPop.isShowing()) {
                    mAreaPop.dismiss();
                } else {
                    mStArea.setSelect(mStArea.getTitle());
                    showAreaPop(mStArea);
                }
                break;
            case R.id.switch2://价格
                if (mPricePop != null && mPricePop.isShowing()) {
                    mPricePop.dismiss();
                } else {
                    mStPrice.setSelect(mStPrice.getTitle());
                    showPricePop(mStPrice);
                }
                break;
            case R.id.switch3://面积
                if (mSquareMeasurePop != null && mSquareMeasurePop.isShowing()) {
                    mSquareMeasurePop.dismiss();
                } else {
                    mStApartment.setSelect(mStApartment.getTitle());
                    showSquareMeasurePop(mStApartment);
                }
                break;
            case R.id.switch4://更多
                if (mMorePop != null && mMorePop.isShowing()) {
                    mMorePop.dismiss();
                } else {
                    mStMore.setSelect(mStMore.getTitle());
                    showMorePop(mStMore);
                }
                break;
        }
    }

    //更多
    private void showMorePop(SwitchText switchText) {
        // Built once and reused; dismissing only hides the popup, so its lists and check flags
        // persist between openings.
        if (null == mMorePop) {
            mMorePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_estate_more_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            // The three option grids and the two buttons are wired once, when the popup is
            // created.
            initMorePopView(mMorePop, switchText);
        }
        mMorePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    private void initMorePopView(EasyPopup popView, SwitchText switchText) {
        initMoreList(popView);
        popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties the three request lists and their check flags, rebuilds the popup
                // grids, redraws the chips that share those entries, resets the label and reloads
                // from the top.
                mRequestHouseEstateListBean.getHouseTypeList().clear();
                mRequestHouseEstateListBean.getSaleStatusList().clear();
                mRequestHouseEstateListBean.getOpenDateTypeList().clear();

                mPopHouseEstateOptionLables.clearHouseTypeNodeListChecked();
                mPopHouseEstateOptionLables.clearStatusChecked();
                mPopHouseEstateOptionLables.clearOpeningChecked();
                initMoreList(popView);
                notifyOutsideList();
                popView.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
        popView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the ticked house types, sale statuses and opening dates into the
                // request. The label shows the name of a single pick, or "更多(n)" when n > 1; for
                // example, two house types plus one status give "更多(3)".
                mRequestHouseEstateListBean.setHouseTypeList(mPopHouseEstateOptionLables.getSelectHouseTypeNodeList());
                mRequestHouseEstateListBean.setSaleStatusList(mPopHouseEstateOptionLables.getSelectSaleStatus());
                mRequestHouseEstateListBean.setOpenDateTypeList(mPopHouseEstateOptionLables.getSelectOpenDays());
                notifyOutsideList();
                int total = moreSelectStatistics();
                if (total > 0) {
                    if (total == 1) {
                        switchText.setSelect(selectOneMore(), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("更多(" + total + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                popView.dismiss();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private String selectOneMore() {
        // Meant for a total of one across the three request lists: it finds the list that holds
        // that one id and returns the name of the first checked entry in the matching option list,
        // or "" if none is checked.
        if (mRequestHouseEstateListBean.getHouseTypeList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables.getHouseTypeNodeList()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean.getSaleStatusList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables.getStatus()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        if (mRequestHouseEstateListBean.getOpenDateTypeList().size() == 1) {
            for (ChildrenBean childrenBean : mPopHouseEstateOptionLables.getOpening()) {
                if (childrenBean.isCheck()) {
                    return childrenBean.getName();
                }
            }
        }
        return "";
    }

    private void initMoreList(EasyPopup mMorePop) {
        // Creates fresh adapters on every call, so calling it again redraws all three grids from
        // the current check flags.
        initPropertyType(mMorePop.findViewById(R.id.rv_property_type), mPopHouseEstateOptionLables.getHouseTypeNodeList(), MoreType.PROPERTY_TYPE);
        initPropertyType(mMorePop.findViewById(R.id.rv_status), mPopHouseEstateOptionLables.getStatus(), MoreType.STATUS);
        initPropertyType(mMorePop.findViewById(R.id.rv_opening), mPopHouseEstateOptionLables.getOpening(), MoreType.OPENING);
    }


    private void initPropertyType(RecyclerView recyclerView, List<ChildrenBean> list, MoreType moreType) {
        // Lays the options out as a 3-column grid without nested scrolling, and every tap is a
        // plain toggle; the request itself changes only when 确定 is pressed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        final BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerView, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                ChildrenBean resultBean = (ChildrenBean) object;
                resultBean.setCheck(!resultBean.isCheck());
                adapter.notifyDataSetChanged();
                // Some of these ChildrenBean objects also back the chip grid, so it is redrawn to
                // show the same check state.
                notifyOutsideList();
            }
        });

    }

    private void notifyOutsideList() {
        // The chip grid has no adapter until the filter-options response arrives, hence the null
        // check.
        if (recyclerViewxd.getAdapter() != null) {
            recyclerViewxd.getAdapter().notifyDataSetChanged();
        }
    }

    //面积
    private void showSquareMeasurePop(SwitchText switchText) {
        if (null == mSquareMeasurePop) {
            // The area popup uses the shared base layout, and its title is hidden in
            // initSquareMeasurePopView.
            mSquareMeasurePop = getBasePopupInstance(switchText);
            initSquareMeasurePopView(mSquareMeasurePop, switchText);
        }
        mSquareMeasurePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    private void initSquareMeasurePopView(EasyPopup popView, SwitchText switchText) {
        popView.findViewById(R.id.tv_pop_title).setVisibility(View.GONE);
        ((TextView) popView.findViewById(R.id.tv_pop_title)).setText("选择面积");
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        final List<ChildrenBean> mDatas = mPopHouseEstateOptionLables.getSquareMeasureNodeList();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Toggles the tapped entry, then passes its new state and position to the option
                // model before redrawing the grid.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                mPopHouseEstateOptionLables.clearSquareMeasureNodeListChecked(mDatas.get(position).isCheck(), position);
                adapter.notifyDataSetChanged();
            }
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the area check flags and the request's area list, resets the label
                // and reloads from the top.
                mPopHouseEstateOptionLables.clearSquareMeasureNodeListChecked(false);
                recyclerView.getAdapter().notifyDataSetChanged();
                popView.dismiss();
                switchText.reset();
                mRequestHouseEstateListBean.getSquareMeasureList().clear();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });

        popView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old list is emptied and then replaced with the model's selected list; one
                // pick shows that entry's name, several picks show "面积(n)".
                mRequestHouseEstateListBean.getSquareMeasureList().clear();
                popView.dismiss();
                mRequestHouseEstateListBean.setSquareMeasureList(mPopHouseEstateOptionLables.getSelectSquareMeasureNodeList());
                if (mRequestHouseEstateListBean.getSquareMeasureList().size() > 0) {
                    if (mRequestHouseEstateListBean.getSquareMeasureList().size() == 1) {
                        switchText.setSelect(selectedOneSquare(mRequestHouseEstateListBean.getSquareMeasureList().get(0)), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("面积(" + mRequestHouseEstateListBean.getSquareMeasureList().size() + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private String selectedOneSquare(String s) {
        // Returns the name of the first checked area option, or "" when the list is empty or
        // nothing is checked.
        if (mPopHouseEstateOptionLables.getSquareMeasureNodeList().size() == 0) {
            return "";
        }
        for (ChildrenBean childrenBean : mPopHouseEstateOptionLables.getSquareMeasureNodeList()) {
            if (childrenBean.isCheck()) {
                return childrenBean.getName();
            }
        }
        return "";
    }

    private EasyPopup getBasePopupInstance(SwitchText switchText) {
        // Builds a full-width popup from the base filter layout that dims mRefreshLayout to 0.4
        // and puts back the switch's unselected icon on dismiss.
        return EasyPopup.create()
                .setContentView(getContext(), R.layout.pop_base_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimView(mRefreshLayout)
                .setDimValue(0.4f)
                .apply();
    }

    //价格
    private void showPricePop(SwitchText switchText) {
        if (null == mPricePop) {
            // Same construction as the other popups, but its height is fixed at half the screen
            // height.
            mPricePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, ViewGroup.LayoutParams.MATCH_PARENT
                            , DensityUtil.getScreenHeight(getActivity()) / 2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();

            initPricePopView(mPricePop, switchText);
        }
        mPricePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    private void initPricePopView(EasyPopup popView, SwitchText switchText) {
        // The price popup reuses the area layout: the left column holds the price groups and the
        // right column holds the chosen group's entries.
        popView.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        final RecyclerView recyclerViewA = popView.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = popView.findViewById(R.id.rv_b);
        recyclerViewB.setVisibility(View.VISIBLE);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        showPriceNodeList(recyclerViewA, recyclerViewB, mPopHouseEstateOptionLables.getPriceNodeList());
        popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every price entry so that only entries named "不限" stay checked, checks
                // the first group again as on first load, and redraws both columns before
                // reloading.
                mRequestHouseEstateListBean.getPriceIntervalList().clear();
                clearNodeListCheckState(mPopHouseEstateOptionLables.getPriceNodeList());
                if (!mPopHouseEstateOptionLables.getPriceNodeList().isEmpty()) {
                    mPopHouseEstateOptionLables.getPriceNodeList().get(0).setCheck(true);
                }
                if (recyclerViewA.getAdapter() != null) {
                    recyclerViewA.getAdapter().notifyDataSetChanged();
                }
                if (recyclerViewB.getAdapter() != null) {
                    recyclerViewB.getAdapter().notifyDataSetChanged();
                }
                popView.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });

        popView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Force mode collects ticks from every group, not only the one on screen. Example:
                // with p2 ticked in group 1 and q1 in group 2 the list is [p2, q1] and the label
                // reads "价格(2)"; a single pick shows its name through selectedPrice.
                mRequestHouseEstateListBean.getPriceIntervalList().clear();
                List<String> list = getSelectNodeList(mPopHouseEstateOptionLables.getPriceNodeList(), UNLIMITED_TAG, true);
                if (list != null && list.size() > 0) {
                    mRequestHouseEstateListBean.getPriceIntervalList().addAll(list);
                    if (list.size() == 1) {
                        switchText.setSelect(selectedPrice(list.get(0)), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("价格(" + list.size() + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                popView.dismiss();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private String selectedPrice(String s) {
        // Looks through each group's children for an entry not named "不限" whose id equals s and
        // returns its name, or "" when no entry matches.
        if (mPopHouseEstateOptionLables.getPriceNodeList().size() == 0) {
            return "";
        }
        for (ChildrenBean childrenBeans : mPopHouseEstateOptionLables.getPriceNodeList()) {
            for (ChildrenBean childrenBean : childrenBeans.getChildren()) {
                if (!childrenBean.getName().equals(UNLIMITED_TAG) && childrenBean.getId().equals(s)) {
                    return childrenBean.getName();
                }
            }
        }
        return "";
    }

    /**
     * 显示 A  B 面板
     *
     * @param recyclerViewA
     * @param recyclerViewB
     * @param beans
     */
    private void showPriceNodeList(final RecyclerView recyclerViewA, final RecyclerView recyclerViewB, final List<ChildrenBean> beans) {
        // The left column lists the groups and colours each one #F55750 when checked and #333333
        // otherwise.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerViewA, beans, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                ChildrenBean b = (ChildrenBean) item;
                TextView tv = (TextView) holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, "" + b.getName(UNLIMITED_TAG));
                if (!b.isCheck()) {
                    tv.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        recyclerViewA.setAdapter(adapter);
        // Shows the first group's entries by default, which matches the first group being checked
        // after setHouseEstateOptionLables.
        if (beans != null && beans.size() > 0 && beans.get(0) != null && beans.get(0).getChildren() != null) {
            showChildNodeList(recyclerViewA, recyclerViewB, beans.get(0).getChildren());
        }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Unchecks every group except ones named "不限", checks the tapped group and swaps
                // the right column to its entries; ticks already made inside other groups are
                // kept.
                clearCurrentNodeListCheckState(beans);
                beans.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                if (beans.get(position).getChildren() != null) {
                    // recyclerViewA is passed in so that ticking in the right column also redraws
                    // the group column.
                    showChildNodeList(recyclerViewA, recyclerViewB, beans.get(position).getChildren());
                }
            }
        });

    }

    private void clearCurrentNodeListCheckState(List<ChildrenBean> mDatas) {
        // Works on one level only: children keep their flags, unlike clearNodeListCheckState.
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setCheck(mDatas.get(i).getName().equals(UNLIMITED_TAG));
        }
    }

    //区域
    private void showAreaPop(SwitchText switchText) {
        if (null == mAreaPop) {
            // Built once with wrap-content height; its three columns are wired in initAreaPopView.
            mAreaPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();

            initAreaPopView(mAreaPop, switchText);
        }
        mAreaPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    private void initAreaPopView(EasyPopup popView, SwitchText switchText) {
        // Region picking uses three columns: top-level entries in A, their children in B
        // (single-select) and the children of the B pick in C (multi-select).
        popView.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        final RecyclerView recyclerViewA = popView.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = popView.findViewById(R.id.rv_b);
        final RecyclerView recyclerViewC = popView.findViewById(R.id.rv_c);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewC.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the whole region tree so that only "不限" entries stay checked, checks the
                // first top entry, and hides B and C before reloading.
                mRequestHouseEstateListBean.getRegionList().clear();
                clearNodeListCheckState(mPopHouseEstateOptionLables.getRegionNodeList());
                mPopHouseEstateOptionLables.getRegionNodeList().get(0).setCheck(true);
                if (recyclerViewA.getAdapter() != null) {
                    recyclerViewA.getAdapter().notifyDataSetChanged();
                }
                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);
                popView.dismiss();
                switchText.reset();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
        popView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: pick A in the first column, b1 in the second, then c1 and c2 in the
                // third. The walk passes A and b1 because their leading "不限" children are
                // unchecked, then collects c1 and c2, so the request gets [c1, c2] and the label
                // reads "c1、c2".
                mRequestHouseEstateListBean.getRegionList().clear();
                mSelectNodeBuilder1.setLength(0);
                List<String> list = getSelectNodeList(mPopHouseEstateOptionLables.getRegionNodeList(), UNLIMITED_TAG);
                if (list != null && list.size() > 0) {
                    mRequestHouseEstateListBean.getRegionList().addAll(list);
                    // When nothing was picked, the top "不限" entry is the only checked leaf; its
                    // null id is not added, so the list stays empty and the label is reset.
                    if (UNLIMITED_TAG.equals(mSelectNodeBuilder1.toString())) {
                        switchText.reset();
                    } else {
                        switchText.setSelect(mSelectNodeBuilder1.toString(), R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                popView.dismiss();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
        // The tree is built from the region list as it is when the popup is created;
        // setHouseEstateOptionLables later drops this popup so that a fresh list gets a fresh
        // tree.
        showAreaTree(recyclerViewA, recyclerViewB, recyclerViewC, mPopHouseEstateOptionLables.getRegionNodeList());
    }


    private void showAreaTree(RecyclerView recyclerViewA, final RecyclerView recyclerViewB, final RecyclerView recyclerViewC, final List<ChildrenBean> beans) {
        TLog.d("beanslist=" + new Gson().toJson(beans));
        final BaseRecyclerAdapter adapter = new PopTextNormalAdapter(recyclerViewA, beans);
        recyclerViewA.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Resets the whole tree, so choosing another entry drops the sub-area picks made
                // under the previous one. For a non-zero position the leading entry is unchecked,
                // and in every case the tapped entry ends up checked, which makes this column
                // single-select.
                clearNodeListCheckState(beans);
                if (position != 0) {
                    beans.get(0).setCheck(false);
                    beans.get(position).setCheck(!beans.get(position).isCheck());
                }
                beans.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // B and C are hidden first; B is shown again only when the tapped entry has
                // children, and C waits for a pick in B.
                recyclerViewB.setVisibility(View.GONE);
                recyclerViewC.setVisibility(View.GONE);
                if (beans.get(position).getChildren() != null) {
                    recyclerViewB.setVisibility(View.VISIBLE);
                    showAreaChildNodeList(recyclerViewB, recyclerViewC, beans.get(position).getChildren());
                }
            }
        });
    }

    private void showAreaChildNodeList(RecyclerView recyclerViewB, final RecyclerView recyclerViewC, final List<ChildrenBean> beans) {
        final BaseRecyclerAdapter adapter = new PopTextNormalAdapter(recyclerViewB, beans);
        recyclerViewB.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Same single-select rule for B. clearNodeListCheckState also resets the children
                // of the tapped entry, so C reopens with only its "不限" entry checked.
                clearNodeListCheckState(beans);
                if (position != 0) {
                    beans.get(0).setCheck(false);
                    beans.get(position).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                if (beans.get(position).getChildren() != null) {
                    recyclerViewC.setVisibility(View.VISIBLE);
                    showChildNodeList(recyclerViewC, beans.get(position).getChildren());
                } else {
                    recyclerViewC.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showChildNodeList(RecyclerView recyclerView, List<ChildrenBean> beans) {
        // Used for region column C, where no outer column needs redrawing, so null is passed in
        // its place.
        showChildNodeList(null, recyclerView, beans);
    }

    private void showChildNodeList(final RecyclerView recyclerViewA, final RecyclerView recyclerView, final List<ChildrenBean> beans) {
        final BaseRecyclerAdapter adapter = new PopTextNormalAdapter(recyclerView, beans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {

                // Toggles a non-zero entry, then checks "不限" only if no other entry is still
                // checked. Example: with [不限✓, x, y], tapping x gives [不限, x✓, y]; tapping x again
                // leaves nothing else checked, so 不限 is checked again.
                if (position != 0) {
                    beans.get(position).setCheck(!beans.get(position).isCheck());

                    boolean state = false;//是否选中了"不限"以外的标签
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).isCheck() && !beans.get(i).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                            state = true;
                            break;
                        }
                    }
                    beans.get(0).setCheck(!state);
                } else {
                    // Tapping position 0 clears every pick and checks only the leading entry.
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setCheck(false);
                    }
                    beans.get(0).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                // Redraws the price group column; region column C passes null here.
                if (recyclerViewA != null && recyclerViewA.getAdapter() != null) {
                    recyclerViewA.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private List<String> getSelectNodeList(List<ChildrenBean> nodes, String unlimitedTag) {
        // Non-force walk: only checked nodes are followed.
        return getSelectNodeList(nodes, unlimitedTag, false);
    }

    private List<String> getSelectNodeList(List<ChildrenBean> nodes, String unlimitedTag, boolean force) {
        // Walks an option tree and returns the ids of the picked nodes, and fills
        // mSelectNodeBuilder1 with their names along the way. A null nodes list gives an empty
        // list, and null entries are skipped.
        List<String> list = new ArrayList<>();
        if (nodes == null) {
            return list;
        }
        for (int i = 0; i < nodes.size(); i++) {
            ChildrenBean node = nodes.get(i);
            if (node == null) {
                continue;
            }
            if (node.isCheck() || force) {
                if (node.getChildren() != null && node.getChildren().size() > 0) {
                    // A checked node whose leading child is a checked "不限" stands for the whole
                    // node: its own id is returned at once and the remaining siblings are not
                    // visited.
                    if (node.getChildren().get(0).getName().equals(unlimitedTag) && node.getChildren().get(0).isCheck()) {
                        // In force mode such a group counts as no choice, and the walk goes on to
                        // the next group.
                        if (!force) {
                            list.add(node.getId());
                            mSelectNodeBuilder1.append(node.getName());
                            return list;
                        }
                    } else {
                        // Children are always walked in non-force mode, so inside a group only
                        // checked entries are collected.
                        list.addAll(getSelectNodeList(node.getChildren(), unlimitedTag));
                    }
                } else {
                    // A leaf adds its id when it has one (the inserted "不限" entries carry null)
                    // and appends its name, with "、" between names.
                    if (node.getId() != null) {
                        list.add(node.getId());
                    }
                    if (mSelectNodeBuilder1.length() > 0) {
                        mSelectNodeBuilder1.append("、");
                    }
                    mSelectNodeBuilder1.append(node.getName());
                }
            }//选中才显示
        }
        return list;
    }


    private void clearNodeListCheckState(List<ChildrenBean> nodes) {
        // Recursive: on every level only entries named "不限" stay checked; null nodes are skipped.
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) != null) {
                nodes.get(i).setCheck(nodes.get(i).getName().equals(UNLIMITED_TAG));
                if (nodes.get(i).getChildren() != null) {
                    clearNodeListCheckState(nodes.get(i).getChildren());
                }
            }
        }
    }


    private void initRequestHouseEstateListBean() {
        // Starts from an initialised request bean with 12 estates per page.
        mRequestHouseEstateListBean = new RequestHouseEstateListBean();
        mRequestHouseEstateListBean.init();
        mRequestHouseEstateListBean.setPageSize(12);

        // Type values map to tag strings as traced: 3→"3", 6→"6", 35→"2", 5→"5", 40→"1"; any other
        // value leaves the tag type unset.
        switch (mTtagTypeId) {
            case 3:
                mRequestHouseEstateListBean.setTagType("3");
                break;
            case 6:
                mRequestHouseEstateListBean.setTagType("6");
                break;
            case 35:
                mRequestHouseEstateListBean.setTagType("2");
                break;
            case 5:
                mRequestHouseEstateListBean.setTagType("5");
                break;
            case 40:
                mRequestHouseEstateListBean.setTagType("1");
                break;
            default:
                break;
        }
        // Type -1 also focuses the first search field and opens the keyboard; this relies on
        // initUI having run first.
        if (mTtagTypeId == -1) {//搜索
            mSearchView1.setFocusable(true);
            mSearchView1.setFocusableInTouchMode(true);
            mSearchView1.requestFocus();
            showSoftInput();
        }
    }

    private void loadNewHouse() {

        // Starts the filter-options call and the first list call at once, then sets the refresh
        // and load-more listeners; when initData runs again on event 1, these setters replace the
        // earlier listeners.
        getHouseResourceFilter();
        doNewRequest();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                doNewRequest();
                // finishRefresh(1500) ends the indicator after 1500 ms, whenever the response
                // actually arrives.
                refreshLayout.finishRefresh(1500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mPage moves forward before the request goes out.
                mPage++;
                doNewRequest();
                refreshlayout.finishLoadMore(1500);
            }
        });
    }

    //请求楼盘列表
    protected void doNewRequest() {
        mRequestHouseEstateListBean.setPageNum(mPage);
        // Every page-1 request starts a new generation, whether it comes from pull-to-refresh,
        // autoRefresh, the initial load or event 1.
        if (mPage == 1) {
            mRefreshGeneration++;
        }
        // Page and generation are captured now, because mPage and mRefreshGeneration may change
        // before the response arrives.
        final int requestPage = mPage;
        final int requestGeneration = mRefreshGeneration;
        AppContext.getApi().getEstatePage(getContext(), mRequestHouseEstateListBean, new JsonCallback(HouseEstateListResponse.class) {

            @Override
            public void onSuccess(Object body, Call call, Response response) {
                HouseEstateListResponse result = (HouseEstateListResponse) body;
                // Example: a refresh sent as generation 2 is followed by another sent as
                // generation 3; when the generation-2 answer comes back late it returns here. A
                // load-more sent before a refresh is dropped the same way.
                if (requestGeneration != mRefreshGeneration) {
                    return;
                }
                if (result == null || result.getData() == null || result.getData() == null) {
                } else {
                    // Page 1 replaces the list and later pages append to it, so a slow page-1
                    // answer cannot land on top of newer data.
                    if (requestPage == 1) {
                        mNewList.clear();
                        mNewList.addAll(result.getData());
                    } else {
                        mNewList.addAll(result.getData());
                    }
                    // The empty-state layout appears only when the combined list is empty, not
                    // when a later page returns nothing.
                    if (mNewList.size() == 0) {
                        llNotLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        llNotLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    mEstateAdapter.notifyDataSetChanged();
                }
                // Runs after every callback that passes the generation check, even when the body
                // carried no data.
                setAppBarLayout();
            }

            @Override
            public void onAfter(Object result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * 根据列表是否有数据控制AppBarLayout能否拖动
     */
    private void setAppBarLayout() {
        // With estates on screen, nested scrolling and app-bar dragging are allowed; with none,
        // both are turned off so the empty page cannot be dragged. Exceptions are ignored only in
        // the first branch.
        if (mNewList.size() > 0) {
            mNestedScrollView.setNestedScrollingEnabled(true);
            if (mAppBarLayout == null) {
                return;
            }
            try {
                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            } catch (Exception e) {
            }
        } else {
            if (mAppBarLayout == null) {
                return;
            }
            mNestedScrollView.setNestedScrollingEnabled(false);
            ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }
    }

    private void getHouseResourceFilter() {

        // Loads the region, price, area and house-type options from the server.
        AppContext.getApi().getHouseResourceFilter(getContext(), new JsonCallback(HouseResourceFilterResponse.class) {

            @Override
            public void onSuccess(Object body, Call call, Response response) {
                HouseResourceFilterResponse result = (HouseResourceFilterResponse) body;
                if (result == null || result.getData() == null) {

                } else {
                    mFilterDataBean = result.getData();
                    if (mFilterDataBean != null && mFilterDataBean.getRegionNodeList() != null) {
                        // "不限" goes on every level of the region tree; for prices it goes only
                        // into each group's entries, not into the group list; for areas it goes on
                        // the single level. House types get none.
                        addUnlimitedTag(mFilterDataBean.getRegionNodeList());
                    }
                    if (mFilterDataBean != null && mFilterDataBean.getPriceNodeList() != null) {
                        for (int i = 0; i < mFilterDataBean.getPriceNodeList().size(); i++) {
                            ChildrenBean node = mFilterDataBean.getPriceNodeList().get(i);
                            if (node != null && node.getChildren() != null) {
                                addUnlimitedTag(node.getChildren());
                            }
                        }
                    }
                    if (mFilterDataBean != null && mFilterDataBean.getSquareMeasureNodeList() != null) {
                        addUnlimitedTag(mFilterDataBean.getSquareMeasureNodeList());
                    }
                }
                // Runs even when the body is empty or lacks data; the region, price, area and
                // house-type options then become empty lists.
                setHouseEstateOptionLables();
            }

            @Override
            public void onAfter(Object result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    private void setHouseEstateOptionLables() {
        // Each option list is replaced with a new ArrayList, so any popup built earlier still
        // holds the old objects; dropFilterPops below handles that.
        mPopHouseEstateOptionLables.setRegionNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getRegionNodeList() != null) {
            mPopHouseEstateOptionLables.getRegionNodeList().clear();
            mPopHouseEstateOptionLables.getRegionNodeList().addAll(mFilterDataBean.getRegionNodeList());
        }
        mPopHouseEstateOptionLables.setPriceNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getPriceNodeList() != null) {
            mPopHouseEstateOptionLables.getPriceNodeList().addAll(mFilterDataBean.getPriceNodeList());
            //默认选中第1个
            if (!mPopHouseEstateOptionLables.getPriceNodeList().isEmpty()) {
                // Checking the first group matches the default right-column content in
                // showPriceNodeList and the state restored by the price cancel button.
                mPopHouseEstateOptionLables.getPriceNodeList().get(0).setCheck(true);
            }
        }
        mPopHouseEstateOptionLables.setSquareMeasureNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getSquareMeasureNodeList() != null) {
            mPopHouseEstateOptionLables.getSquareMeasureNodeList().addAll(mFilterDataBean.getSquareMeasureNodeList());
        }
        mPopHouseEstateOptionLables.setHouseTypeNodeList(new ArrayList<ChildrenBean>());
        if (mFilterDataBean != null && mFilterDataBean.getHouseTypeNodeList() != null) {
            mPopHouseEstateOptionLables.getHouseTypeNodeList().addAll(mFilterDataBean.getHouseTypeNodeList());
        }
        //独立筛选条件
        mPopHouseEstateOptionLables.setAloneFilter(new ArrayList<ChildrenBean>());
        // The list holds the "在售" status first, then "公寓" and "商铺" in house-type order, then
        // "最近开盘". initOutsideAdapter's click handler picks the request list from the tapped
        // entry's name. The entries are the same objects held in the 更多 popup lists, so a check
        // toggled in one place shows in the other.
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
        // Popups are dismissed and dropped so the next tap rebuilds them against these new lists;
        // the chip grid is rebuilt right after.
        dropFilterPops();
        initOutsideAdapter();
    }

    private void dropFilterPops() {
        // Dismisses any open filter popup and sets all four references to null, so each switch
        // builds a new popup on its next tap.
        EasyPopup[] pops = {mAreaPop, mPricePop, mSquareMeasurePop, mMorePop};
        for (EasyPopup pop : pops) {
            if (pop != null) {
                pop.dismiss();
            }
        }
        mAreaPop = null;
        mPricePop = null;
        mSquareMeasurePop = null;
        mMorePop = null;
    }

    private void initOutsideAdapter() {
        // Builds the chip grid on the aloneFilter list. A chip tap changes the request and reloads
        // at once, with no confirm step.
        final List<ChildrenBean> mDatas = mPopHouseEstateOptionLables.getAloneFilter();
        final BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerViewxd, mDatas);
        recyclerViewxd.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                String name = mDatas.get(position).getName();
                if ("在售".equals(name)) {
                    // The id is removed first and added back only if the entry is still unchecked,
                    // that is, about to become checked, so the list never holds it twice. Example:
                    // tapping an unchecked 公寓 adds its id to the house-type list, and tapping it
                    // again removes the id.
                    mRequestHouseEstateListBean.getSaleStatusList().remove(mDatas.get(position).getId());
                    if (!mDatas.get(position).isCheck()) {
                        mRequestHouseEstateListBean.getSaleStatusList().add(mDatas.get(position).getId());
                    }
                } else if (!"最近开盘".equals(name)) {
                    mRequestHouseEstateListBean.getHouseTypeList().remove(mDatas.get(position).getId());
                    if (!mDatas.get(position).isCheck()) {
                        mRequestHouseEstateListBean.getHouseTypeList().add(mDatas.get(position).getId());
                    }
                } else {
                    mRequestHouseEstateListBean.getOpenDateTypeList().remove(mDatas.get(position).getId());
                    if (!mDatas.get(position).isCheck()) {
                        mRequestHouseEstateListBean.getOpenDateTypeList().add(mDatas.get(position).getId());
                    }
                }
                // The flag is flipped after the request lists are updated, because the branches
                // above read the old state.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
                // The chip entries are the same objects shown in the more popup, so its grids and
                // the 更多 label are refreshed to match.
                notifyMoreList();
                mRefreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private void notifyMoreList() {
        // Exceptions from the three grids are swallowed, for example when one of them has no
        // adapter.
        if (mMorePop != null) {
            try {
                mMorePop.<RecyclerView>findViewById(R.id.rv_property_type).getAdapter().notifyDataSetChanged();
                mMorePop.<RecyclerView>findViewById(R.id.rv_status).getAdapter().notifyDataSetChanged();
                mMorePop.<RecyclerView>findViewById(R.id.rv_opening).getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        // The label follows the request lists, not the check flags: a single pick shows its name,
        // several show "更多(n)", and none resets the switch.
        int total = moreSelectStatistics();
        if (total > 0) {
            if (total == 1) {
                mStMore.setSelect(selectOneMore(), R.mipmap.icon_fangyuan_open);
            } else {
                mStMore.setSelect("更多(" + total + ")", R.mipmap.icon_fangyuan_open);
            }
        } else {
            mStMore.reset();
        }
    }

    /**
     * 更多Tab筛选数量统计
     *
     * @return
     */
    private int moreSelectStatistics() {
        // Only the house-type, sale-status and opening-date lists count; region, price and area
        // picks have their own switches.
        return mRequestHouseEstateListBean.getHouseTypeList().size()
                + mRequestHouseEstateListBean.getSaleStatusList().size()
                + mRequestHouseEstateListBean.getOpenDateTypeList().size();
    }

    private void addUnlimitedTag(List<ChildrenBean> nodes) {
        // Does nothing for a null list.
        if (nodes == null) {
            return;
        }
        // Children are handled first, so each list gets its own leading "不限". Example: [A(children
        // [a1, a2]), B] becomes [不限, A(children [不限, a1, a2]), B]; B is left without one because
        // its children are null.
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) != null) {
                if (nodes.get(i).getChildren() != null) {
                    addUnlimitedTag(nodes.get(i).getChildren());
                }
            }
        }
        // The inserted entry has a null id and starts checked, so getSelectNodeList never sends it
        // and the list starts out as "any".
        ChildrenBean node = new ChildrenBean();
        node.setId(null);
        node.setCheck(true);
        node.setName(UNLIMITED_TAG);
        nodes.add(0, node);//标签放到第1位
    }

    private enum MoreType {
        PROPERTY_TYPE, STATUS, OPENING
    }

    /**
     * 滑倒顶部
     */
    private void moveView() {
        //先让其停止fling
        mNestedScrollView.fling(0);
        mNestedScrollView.smoothScrollTo(0, 0);

        // Also resets the list and expands the app bar, so new results after a filter change are
        // seen from the first item.
        mRecyclerView.scrollToPosition(0);
        mAppBarLayout.setExpanded(true);
    }

    private LoginUser isLogin() {
        // Returns the stored user, or starts the login screen and returns null; callers act only
        // on a non-null result.
        LoginUser loginUser = DataUtil.getUser();
        if (loginUser == null) {
            startAnimationActivity(new Intent(getActivity(), LoginActivity.class));
            return null;
        } else {
            return loginUser;
        }
    }

    public void startAnimationActivity(Intent intent) {
        // The transition override is called right after startActivity so that it applies to this
        // launch.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard with an implicit show request; used when the page opens in search
        // mode.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped are not delivered to it.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Handled on the main thread, so the handlers below can change views directly.
        if (null == event) {
            return;
        }
        if (1 == event.getEventType()) {
            // mPage is set to 1 before initData, so its list request starts a new generation and
            // drops any answers still pending.
            mPage = 1;
            initData();

            // initData builds new option and request objects, so the old popups and switch labels
            // are dropped here; getHouseResourceFilter drops popups again when it answers.
            setEasyPopup();
        } else if (9 == event.getEventType()) {
            TLog.d("data==" + event.getData());
            // Event 9 carries an Integer: 1 shows both old-house entry points, and any other value
            // hides them.
            if (((Integer) event.getData()).intValue() == 1) {
                tvOldHouse.setVisibility(View.VISIBLE);
                tvOldHouseXD.setVisibility(View.VISIBLE);
            } else {
                tvOldHouse.setVisibility(View.GONE);
                tvOldHouseXD.setVisibility(View.GONE);
            }
        }
    }

    private void setEasyPopup() {
        // Nulls the popups without dismissing them and puts every switch back to its default
        // state.
        mAreaPop = null;
        mPricePop = null;
        mSquareMeasurePop = null;
        mMorePop = null;
        mStArea.reset();
        mStPrice.reset();
        mStApartment.reset();
        mStMore.reset();
    }

    /**
     * Keeps mSearchView2 in step with mSearchView1. Because watcher2 is removed before the change
     * and added back after it, setText on the other field does not fire a copy back into this one,
     * which would loop.
     */
    private class TextWatcher1 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mSearchView2.removeTextChangedListener(watcher2);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchView2.setText(s);
            // Clearing the field, or leaving only spaces in it, also hides the keyboard.
            if (s.toString().trim().length() <= 0) {
                hideSoftInput(getContext());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            mSearchView2.addTextChangedListener(watcher2);
        }

    }

    /**
     * Keeps mSearchView1 in step with mSearchView2, removing watcher1 during the copy for the same
     * reason as TextWatcher1.
     */
    private class TextWatcher2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mSearchView1.removeTextChangedListener(watcher1);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchView1.setText(s);
            if (s.toString().trim().length() <= 0) {
                hideSoftInput(getContext());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            mSearchView1.addTextChangedListener(watcher1);
        }

    }
}
