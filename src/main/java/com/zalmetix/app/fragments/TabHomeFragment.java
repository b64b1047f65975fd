/*
 * Builds the home screen as one scrolling list. A custom title bar sits on top, then four header
 * sections: the navigation area with its banners, a two-tab service card, hot estates by tag, and
 * analysts with articles. Below them runs a paged estate list for the selected bottom tag. On
 * setup each section is first drawn from the JSON stored through UserCacheUtil; then six requests
 * run, and each success redraws its section and writes fresh JSON back. Taps open web pages, start
 * a mini program or post BaseEvent messages on EventBus. A type-1 event only sets isReLoadData,
 * and the next onResume reloads every section after 300 ms.
 */
package com.zalmetix.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseMapTabActivity;
import com.zalmetix.app.activities.HouseTagListActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.PlatformListActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.adapters.HomeHousebannerAdapter;
import com.zalmetix.app.adapters.HouseEstateAdapter;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.AnalystResponse;
import com.zalmetix.app.model.ArticleResponse;
import com.zalmetix.app.model.DealVolumeByDateResponse;
import com.zalmetix.app.model.EsfCountResponse;
import com.zalmetix.app.model.HomePageAdvertResponse;
import com.zalmetix.app.model.HomePageNavigationResponse;
import com.zalmetix.app.model.HomePageTagsResponse;
import com.zalmetix.app.model.HouseEstateBean;
import com.zalmetix.app.model.HouseEstateByTagListResponse;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.model.RealTimeLatestlinkratioDataResponse;
import com.zalmetix.app.model.RealTimeLatestlinkratioResponse;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.app.views.BannerLayout;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.util.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter and mDatas come from BaseListFragment; mDatas holds the bottom estate rows that
 * cacheData fills and doRequest pages into, and every header view sits above those rows.
 */
public class TabHomeFragment extends BaseListFragment<HouseEstateAdapter, HouseEstateBean> {

    /**
     * Custom title bar placed through setShowTopLayout; it holds the city name in tv_site and the
     * map entry, and onResume rewrites the city name after a reload.
     */
    private View mTitleBar;
    /**
     * Holds the advert banner, the navigation grid, the deal-volume row and banner, and the
     * three-column tag grid. Most render methods look views up in it, so it must be inflated
     * before any cached or fetched data is drawn.
     */
    private View mNavigationHeader;
    /**
     * Holds the analyst row, the article list and the bottom tag strip whose selection decides
     * what the paged list loads.
     */
    private View mArticleHeader;
    private View mHotEstateHeader;
    private View mHouseKeeperHeader;
    /**
     * Replaced with a new adapter each time initDealVolume runs.
     */
    private HomeHousebannerAdapter mHomeHousebannerAdapter;
    /**
     * Id of the checked bottom tag. doRequest does nothing while it is zero or less, so the paged
     * list loads only after initBottomTag picks a tag.
     */
    private int mBottomTabTagId;
    /**
     * Tag type compared in initEsfShow, getEsfCount and the navigation click handler; the
     * navigation tag of this type is the one whose badge gets its count from getEsfCount.
     */
    private final int ESF_TAG_TYPE = 8;

    private int count = 0;
    /**
     * Counts and price ratios shared by cacheData, the getDealVolumeByDate request chain and
     * initDealVolume; initDealVolume returns at once while it is null.
     */
    private RealTimeLatestlinkratioDataResponse mRealTimeLatestlinkratioDataResponse;

    /**
     * Creates the fragment with no arguments; all view setup happens later in initViewData.
     */
    public static TabHomeFragment getInstance() {
        TabHomeFragment fragment = new TabHomeFragment();
        return fragment;
    }

    /**
     * Hides the base title bar; initViewData puts this fragment's own title bar into the top
     * layout instead.
     */
    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // isReLoadData is set by onMessageEvent on a type-1 event. The reload itself waits until
        // the fragment is resumed, so events that arrive while another screen is in front are
        // handled here.
        if (isReLoadData) {
            // The 300 ms delay lets the reload start after onResume returns. The flag is cleared
            // first inside the runnable, and the city label is refreshed only if a location is
            // saved and the title bar exists.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData = false;
                    LocationBean locationBean = UserCacheUtil.getCurrentLocation();
                    if (null != locationBean && mTitleBar != null) {
                        TextView site = mTitleBar.findViewById(R.id.tv_site);
                        site.setText(locationBean.getName());
                    }
                    // Same rule as in initHeaderViews: the deal-volume row shows only when a
                    // location is saved and its name contains the city string that
                    // getDealVolumeByDate(int) queries. With no location, the null test
                    // short-circuits and the row is hidden.
                    mNavigationHeader.findViewById(R.id.ll_deal_volume).setVisibility(locationBean == null || !locationBean.getName().contains("成都") ? View.GONE : View.VISIBLE);
                    // Re-fetches every section for the new location. The old content stays on
                    // screen until each response arrives and redraws its own part.
                    loadSubmodule();

                }
            }, 300);
        }
    }

    @Override
    protected HouseEstateAdapter getAdapter() {
        // Binds the adapter to the shared mDatas list, so cacheData and doRequest update the
        // bottom list by adding to mDatas and calling notifyDataSetChanged.
        return new HouseEstateAdapter(getContext(), mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        mRecyclerRefreshLayout.setFocusable(true);
        mRecyclerRefreshLayout.setFocusableInTouchMode(true);

        // Inflating against the list's parent with attachToRoot false gives the view that parent's
        // layout params without adding it; setShowTopLayout then places it.
        mTitleBar = getLayoutInflater().inflate(R.layout.view_home_page_titlebar, (ViewGroup) mRecyclerView.getParent(), false);
        setShowTopLayout(mTitleBar, true);
        // Both clicks go to this fragment's onNoDoubleClick, which switches on the view id.
        mTitleBar.findViewById(R.id.tv_site).setOnClickListener(this);
        mTitleBar.findViewById(R.id.tv_map_house).setOnClickListener(this);
        LocationBean locationBean = UserCacheUtil.getCurrentLocation();
        if (null != locationBean) {
            TextView site = mTitleBar.findViewById(R.id.tv_site);
            site.setText(locationBean.getName());
        }
        // Runs after the title bar is set up; initHeaderViews also draws the cached data and
        // starts all the network requests.
        initHeaderViews();
    }

    /**
     * Returns the stored user, or null after starting LoginActivity. Callers return at once on
     * null, so each guarded page opens only for a logged-in user.
     */
    private LoginUser isLogin() {
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            startAnimationActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return user;
    }

    private void initHeaderViews() {
        // Headers are added in the order navigation, service card, hot estates, articles, which is
        // the order they appear above the estate rows.
        mNavigationHeader = getLayoutInflater().inflate(R.layout.layout_home_navigation_header, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mNavigationHeader);
        mNavigationHeader.findViewById(R.id.filter_edit).setOnClickListener(this);
        mNavigationHeader.findViewById(R.id.ll_deal_volume).setOnClickListener(this);
        LocationBean locationBean = UserCacheUtil.getCurrentLocation();
        // Initial visibility of the deal-volume row; onResume applies the same test again after a
        // reload.
        mNavigationHeader.findViewById(R.id.ll_deal_volume).setVisibility(locationBean != null && locationBean.getName().contains("成都") ? View.VISIBLE : View.GONE);

        mHouseKeeperHeader = getLayoutInflater().inflate(R.layout.layout_home_keeper_header, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mHouseKeeperHeader);
        // The two tabs only restyle the card. initHouseKeeper also rebinds the action button, so
        // the button opens the page that belongs to the selected tab.
        mHouseKeeperHeader.findViewById(R.id.tv_entrust).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                initHouseKeeper(true);
            }
        });

        mHouseKeeperHeader.findViewById(R.id.tv_car).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                initHouseKeeper(false);
            }
        });
        // Draws the card with the entrust tab selected by default.
        initHouseKeeper(true);

        mHotEstateHeader = getLayoutInflater().inflate(R.layout.layout_home_hot_estate_header, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mHotEstateHeader);
        mHotEstateHeader.findViewById(R.id.tv_hot_estate_more).setOnClickListener(this);

        mArticleHeader = getLayoutInflater().inflate(R.layout.layout_home_article_header, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mArticleHeader);
        mArticleHeader.findViewById(R.id.tv_analyst_more).setOnClickListener(this);
        mArticleHeader.findViewById(R.id.tv_article_more).setOnClickListener(this);

        // Cached content is drawn first so the page is filled before the network answers;
        // loadSubmodule then replaces each section as its response arrives.
        cacheData();
        loadSubmodule();
    }

    /**
     * Switches the service card between its two tabs. The chosen tab gets bold dark text and the
     * underline drawable, the other gets plain gray text and no drawable, and the title,
     * description, action text and image change to match.
     */
    private void initHouseKeeper(boolean isEntrust) {
        TextView tvEntrust = mHouseKeeperHeader.findViewById(R.id.tv_entrust);
        TextView tvCar = mHouseKeeperHeader.findViewById(R.id.tv_car);
        Drawable drawable = getResources().getDrawable(R.mipmap.bg_tab);
        // setCompoundDrawables draws nothing without bounds; sizing them to the drawable's minimum
        // width and height draws it at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isEntrust) {
            tvEntrust.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvEntrust.setTextColor(Color.parseColor("#333333"));
            tvEntrust.setCompoundDrawables(null, null, null, drawable);
            // Negative padding pulls the underline drawable 5 dp up toward the tab text.
            tvEntrust.setCompoundDrawablePadding(-DensityUtil.dip2px(5));
            tvCar.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvCar.setTextColor(Color.parseColor("#666666"));
            tvCar.setCompoundDrawables(null, null, null, null);
            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_title)).setText("资深分析师，全城帮您挑好房");
            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_desc)).setText("专属定制·急速响应·专业推荐");
            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_action)).setText("立即委托");
            ((ImageView) mHouseKeeperHeader.findViewById(R.id.iv_keeper)).setImageResource(R.mipmap.pic_zhaofangweituo);
        } else {
            tvEntrust.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvEntrust.setTextColor(Color.parseColor("#666666"));
            tvEntrust.setCompoundDrawables(null, null, null, null);

            tvCar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvCar.setTextColor(Color.parseColor("#333333"));
            tvCar.setCompoundDrawables(null, null, null, drawable);
            tvCar.setCompoundDrawablePadding(-DensityUtil.dip2px(5));

            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_title)).setText("看房专车，全程接送");
            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_desc)).setText("在线预约免费看房专车");
            ((TextView) mHouseKeeperHeader.findViewById(R.id.tv_action)).setText("预约看房");
            ((ImageView) mHouseKeeperHeader.findViewById(R.id.iv_keeper)).setImageResource(R.mipmap.pic_kanfangzhuanche);
        }
        // Rebound on every tab switch. The listener captures isEntrust, so after the car tab is
        // tapped the button opens the car page; both targets need a logged-in user.
        mHouseKeeperHeader.findViewById(R.id.tv_action).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LoginUser user = isLogin();
                if (user == null) {
                    return;
                }
                if (isEntrust) {
                    WebViewJsBridgeActivity.actionStart(getContext(), AppConfig.WEB_HOUSE_ENTRUST_LIST);
                } else {
                    WebViewJsBridgeActivity.actionStart(getContext(), AppConfig.WEB_HOUSE_CAR);
                }
            }
        });
        mHouseKeeperHeader.findViewById(R.id.rl_room_select).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Posts event type 5 with the news index URL formatted with 2; initNavigation
                // posts the same event for tool component 10.
                EventBus.getDefault().post(new BaseEvent(5, String.format(AppConfig.WEB_HOUSE_NEWS_INDEX, 2)));
            }
        });
        mHouseKeeperHeader.findViewById(R.id.rl_coupon).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same event as the room-select entry, but with the news index URL formatted with
                // 3.
                EventBus.getDefault().post(new BaseEvent(5, String.format(AppConfig.WEB_HOUSE_NEWS_INDEX, 3)));
            }
        });
    }

    /**
     * Six requests start together with no order among them. Each success callback draws only its
     * own section, so a failed request leaves that section on its cached content.
     */
    private void loadSubmodule() {
        getPlatformHomePageAdvert();
        getHomePageNavigation();
        getDealVolumeByDate();
        getHomePageTags();
        getPlatformRecommendAuth();
        getPlatformRecommendArticleList();
    }

    /**
     * Reads the last saved JSON for each section and draws it through the same methods the network
     * callbacks use. A section with nothing cached stays as it was inflated until its request
     * answers.
     */
    private void cacheData() {
        //cacheBanner
        List<HomePageAdvertResponse.DataBean> lastHomeBannerData = UserCacheUtil.getHomeBannerData();
        if (lastHomeBannerData != null && lastHomeBannerData.size() > 0) {
            initHomePageAdvert(lastHomeBannerData);
        }

        //cacheHomeNavigation
        HomePageNavigationResponse.DataBean lastHomeNavigationData = UserCacheUtil.getHomeNavigationData();
        if (lastHomeNavigationData != null) {
            setHomePageNavigationData(lastHomeNavigationData);
        }

        // Kept in the field so the getDealVolumeByDate chain can replace it later; initDealVolume
        // draws the deal banner from it.
        mRealTimeLatestlinkratioDataResponse = UserCacheUtil.getHomeRealData();
        if (null != mRealTimeLatestlinkratioDataResponse) {
            initDealVolume();
        }

        //cacheHomeNavigationTag
        UserCacheUtil.getHomeNavigationTagData();

        //cacheAnalyst
        List<AnalystResponse.DataBean> lastHomePlatformrecommendauthData = UserCacheUtil.getHomePlatformrecommendauthData();
        // Only null is tested here, so an empty cached analyst list still builds an empty adapter.
        if (null != lastHomePlatformrecommendauthData) {
            initAnalystAdapter(lastHomePlatformrecommendauthData);
        }

        //cacheHomeArtical
        List<ArticleResponse.DataBean> lastHomeArticleData = UserCacheUtil.getHomeArticleData();
        if (lastHomeArticleData != null && lastHomeArticleData.size() > 0) {
            initArticleAdapter(lastHomeArticleData);
        }

        //cacheBottom
        List<HouseEstateBean> lastHomeBottomData = UserCacheUtil.getHomeBottomData();
        // Fills mDatas from the last saved page, so the bottom list has rows before doRequest
        // returns.
        if (null != lastHomeBottomData && lastHomeBottomData.size() > 0) {
            mDatas.addAll(lastHomeBottomData);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getPlatformHomePageAdvert() {
        // The argument 2 is passed to the API as given. The JSON is saved before drawing, so
        // cacheData shows this same banner list on the next start.
        AppContext.getApi().getPlatformHomePageAdvert(getContext(), 2, new JsonCallback<HomePageAdvertResponse>(HomePageAdvertResponse.class) {

            @Override
            public void onSuccess(HomePageAdvertResponse response, Call call, Response httpResponse) {
                if (response != null && response.getData() != null) {
                    String json = new Gson().toJson(response.getData());
                    UserCacheUtil.setHomeBannerData(json);

                    initHomePageAdvert(response.getData());
                }
            }
        });
    }

    /**
     * Builds the advert banner from the image URLs in list order, so a tap's position indexes
     * straight back into beans. A null or empty list hides the banner and sets no click handler.
     */
    private void initHomePageAdvert(List<HomePageAdvertResponse.DataBean> beans) {
        BannerLayout bannerLayout = mNavigationHeader.findViewById(R.id.banner);
        if (beans == null || beans.size() <= 0) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        List<String> urls = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            urls.add(beans.get(i).getImage());
        }
        bannerLayout.setViewUrls(urls);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomePageAdvertResponse.DataBean bean = beans.get(position);
                int i = -1;
                // Maps linkType "1", "2" and "3" to 0, 1 and 2; any other value leaves -1, which
                // the next switch ignores.
                switch (bean.getLinkType()) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                }
                switch (i) {
                    case 0:
                        try {
                            // For this link type the url field holds a numeric estate id. A url of
                            // "1024" opens the estate detail page with estateId=1024. A
                            // non-numeric url throws NumberFormatException, which is caught and
                            // printed, so the tap does nothing.
                            int estateId = Integer.valueOf(bean.getUrl());
                            Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + estateId);
                            startAnimationActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Link type "2" has no action on tap.
                    case 1:
                        break;
                    case 2:
                        // Link type "3" opens the url as a web page titled with the advert title,
                        // and only when the url is not empty.
                        if (!StringUtils.isEmpty(bean.getUrl())) {
                            WebViewJsBridgeActivity.actionStart(getContext(), bean.getTitle(), bean.getUrl());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A null data field skips both the cache write and the redraw, so the cached navigation stays
     * in place.
     */
    private void getHomePageNavigation() {
        AppContext.getApi().getHomePageNavigation(getContext(), new JsonCallback<HomePageNavigationResponse>(HomePageNavigationResponse.class) {

            @Override
            public void onSuccess(HomePageNavigationResponse response, Call call, Response httpResponse) {
                if (response.getData() != null) {
                    String json = new Gson().toJson(response.getData());
                    UserCacheUtil.setHomeNavigationData(json);
                    setHomePageNavigationData(response.getData());
                }
            }
        });
    }

    /**
     * Order matters here. initNavigation sets the grid's adapter at once, so when getEsfCount's
     * callback runs later there is an adapter to refresh.
     */
    private void setHomePageNavigationData(HomePageNavigationResponse.DataBean dataBean) {
        initNavigation(dataBean);
        initEsfShow(dataBean);
        getEsfCount(dataBean);
    }

    /**
     * Posts one type-9 event per tag up to the first tag of ESF_TAG_TYPE. For tag types 3, 5, 8
     * and 2 it posts -1, -1 and then 1, and stops. If no tag matches, it posts one -1 per tag.
     * Nothing is posted unless both the tool list and the tag list are present.
     */
    private void initEsfShow(HomePageNavigationResponse.DataBean dataBean) {
        if (dataBean.getToolList() != null && dataBean.getTagList() != null) {
            for (HomePageNavigationResponse.DataBean.TagListBean bean :
                    dataBean.getTagList()) {
                TLog.d("bean==" + bean.getLinkType() + " === " + bean.getTagType());
                if (bean.getTagType() == ESF_TAG_TYPE) {
                    EventBus.getDefault().post(new BaseEvent(9, 1));
                    break;
                } else {
                    EventBus.getDefault().post(new BaseEvent(9, -1));
                }
            }
        }
    }

    /**
     * Fetches a total count and stores it on the first navigation tag of ESF_TAG_TYPE. The grid
     * adapter's list holds the same TagListBean objects, because addAll in initNavigation copies
     * references, so notifyDataSetChanged redraws the badge with the new count.
     */
    private void getEsfCount(HomePageNavigationResponse.DataBean dataBean) {
        AppContext.getApi().getEsfCount(getContext(), new JsonCallback<EsfCountResponse>(EsfCountResponse.class) {
            @Override
            public void onSuccess(EsfCountResponse response, Call call, Response httpResponse) {
                if (dataBean != null && dataBean.getTagList() != null && null != response) {
                    for (int i = 0; i < dataBean.getTagList().size(); i++) {
                        HomePageNavigationResponse.DataBean.TagListBean bean = dataBean.getTagList().get(i);
                        if (bean.getTagType() == ESF_TAG_TYPE) {
                            bean.setCount(response.getTotalCount());
                            RecyclerView rvNavigation = mNavigationHeader.findViewById(R.id.rv_navigation);
                            if (rvNavigation.getAdapter() != null) {
                                rvNavigation.getAdapter().notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills a five-column grid with the tags first and then the tools, in one Object list; convert
     * and the click handler tell them apart with instanceof. With 3 tags and 7 tools the grid has
     * two full rows, and the tags take the first three cells.
     */
    private void initNavigation(HomePageNavigationResponse.DataBean dataBean) {
        final List<Object> realDatas = new ArrayList<>();
        if (dataBean.getTagList() != null) {
            realDatas.addAll(dataBean.getTagList());
        }
        if (dataBean.getToolList() != null) {
            realDatas.addAll(dataBean.getToolList());
        }
        RecyclerView rvNavigation = mNavigationHeader.findViewById(R.id.rv_navigation);
        rvNavigation.setHasFixedSize(true);
        rvNavigation.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvNavigation.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<Object>(rvNavigation, realDatas, R.layout.item_text_icon_badge_v) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                // Tags show a 42 dp icon and a visible badge with getCount; tools show a 25 dp
                // icon and hide the badge.
                if (item instanceof HomePageNavigationResponse.DataBean.TagListBean) {
                    HomePageNavigationResponse.DataBean.TagListBean bean = (HomePageNavigationResponse.DataBean.TagListBean) item;
                    ImageView ivNavigation = (ImageView) holder.getView(R.id.iv_icon);
                    Glide.with(TabHomeFragment.this.getContext()).load(bean.getTagBackground()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivNavigation);
                    holder.setLayoutParams(R.id.iv_icon, new FrameLayout.LayoutParams(DensityUtil.dip2px(42), DensityUtil.dip2px(42)));
                    holder.setText(R.id.tv_text, bean.getTagName()).setText(R.id.tv_message_count, String.valueOf(bean.getCount())).setVisible(R.id.tv_message_count, true);

                } else {
                    HomePageNavigationResponse.DataBean.ToolListBean bean = (HomePageNavigationResponse.DataBean.ToolListBean) item;
                    ImageView ivNavigation = (ImageView) holder.getView(R.id.iv_icon);
                    Glide.with(TabHomeFragment.this.getContext()).load(bean.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivNavigation);
                    holder.setLayoutParams(R.id.iv_icon, new FrameLayout.LayoutParams(DensityUtil.dip2px(25), DensityUtil.dip2px(25)));
                    holder.setText(R.id.tv_text, bean.getName()).setVisible(R.id.tv_message_count, false);
                }
            }
        };
        rvNavigation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Tags route by linkType. "1" posts a type-2 event: 1 for the ESF tag type,
                // otherwise -2, and then it opens HouseTagListActivity with the tag name and type.
                // "2" opens a mini program, "3" opens the tag's link, and any other value does
                // nothing.
                if (item instanceof HomePageNavigationResponse.DataBean.TagListBean) {
                    HomePageNavigationResponse.DataBean.TagListBean bean = (HomePageNavigationResponse.DataBean.TagListBean) item;
                    TLog.d("getLinkType==" + bean.getLinkType() + " getTagType==" + bean.getTagType());
                    if ("1".equals(bean.getLinkType())) {
                        if (bean.getTagType() == ESF_TAG_TYPE) {
                            EventBus.getDefault().post(new BaseEvent(2, 1));
                        } else {
                            EventBus.getDefault().post(new BaseEvent(2, -2));
                            TLog.d(bean.getTagName());
                            HouseTagListActivity.actionStart(getContext(), bean.getTagName(), bean.getTagType());
                        }
                    } else if ("2".equals(bean.getLinkType())) {
                        WxShareAndLoginUtils.ToMiNiProgram(getContext(), "MINI_PROGRAM_ID_PLACEHOLDER", "");
                    } else if ("3".equals(bean.getLinkType())) {
                        WebViewJsBridgeActivity.actionStart(getContext(), bean.getLink());
                    }
                } else {
                    // Any item that is not a tag is cast to ToolListBean; realDatas is filled only
                    // from the tag and tool lists.
                    HomePageNavigationResponse.DataBean.ToolListBean bean = (HomePageNavigationResponse.DataBean.ToolListBean) item;
                    // Tools also route by linkType, and the component id then picks the target.
                    // Under "1", 45 posts a type-2 event carrying 45 and any other id opens
                    // HouseTagListActivity. Under "2", 15 opens a fixed page path. Under "3", 10
                    // posts the news event, and 25 or 30 need login.
                    if ("1".equals(bean.getLinkType())) {
                        if (45 == bean.getCommpoentId()) {
                            EventBus.getDefault().post(new BaseEvent(2, bean.getCommpoentId()));
                        } else {
                            HouseTagListActivity.actionStart(getContext(), bean.getName(), bean.getCommpoentId());
                        }
                    } else if ("2".equals(bean.getLinkType())) {
                        if (15 == bean.getCommpoentId()) {
                            WxShareAndLoginUtils.ToMiNiProgram(getContext(), "MINI_PROGRAM_ID_PLACEHOLDER", "/pages/start/start?to=discover&activeIndex=1");
                        } else {
                            WxShareAndLoginUtils.ToMiNiProgram(getContext(), "MINI_PROGRAM_ID_PLACEHOLDER");
                        }
                    } else if ("3".equals(bean.getLinkType())) {
                        if (10 == bean.getCommpoentId()) {
                            EventBus.getDefault().post(new BaseEvent(5, String.format(AppConfig.WEB_HOUSE_NEWS_INDEX, 2)));
                        } else if (25 == bean.getCommpoentId() || 30 == bean.getCommpoentId()) {
                            // Ids 25 and 30 open the same page as the default branch, but only
                            // after isLogin finds a user.
                            LoginUser user = isLogin();
                            if (user == null) {
                                return;
                            }
                            WebViewJsBridgeActivity.actionStart(getContext(), bean.getName(), bean.getLink());
                        } else {
                            WebViewJsBridgeActivity.actionStart(getContext(), bean.getName(), bean.getLink());
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a chain of three requests: deal counts for the start of today, then the type-2
     * ratios, then the type-4 ratios. Only the last step caches and draws. A failure or an empty
     * answer at any step stops the chain, and the banner drawn from the cache stays.
     */
    private void getDealVolumeByDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The time from DateUtil.getTimesMorning is formatted as yyyy-MM-dd, so only the date part
        // is sent.
        String r = formatter.format(DateUtil.getTimesMorning());
        AppContext.getApi().getDealVolumeByDate(getContext(), r, "10000", new JsonCallback<DealVolumeByDateResponse>(DealVolumeByDateResponse.class) {
            @Override
            public void onSuccess(DealVolumeByDateResponse response, Call call, Response httpResponse) {
                if (response.getData() != null) {
                    // A fresh object replaces the cached one. The next two requests fill its ratio
                    // fields before initDealVolume reads it.
                    mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                    mRealTimeLatestlinkratioDataResponse.setEsfHouseCount(response.getData().getTotalSHDealCount());
                    mRealTimeLatestlinkratioDataResponse.setEstateHouseCount(response.getData().getTotalCHDealCount());
                    getDealVolumeByDate(2);
                }
            }
        });
    }

    // type 2 loads the second-hand house ratios, then chains to type 4 for new estates
    private void getDealVolumeByDate(int type) {
        UserCacheUtil.getCurrentLocation();
        // The city string is fixed; it is the same one that initHeaderViews and onResume test to
        // decide whether the deal-volume row shows. Only the first entry of the response data is
        // read.
        AppContext.getApi().realTimeLatestlinkratio(getContext(), "成都", type, new JsonCallback<RealTimeLatestlinkratioResponse>(RealTimeLatestlinkratioResponse.class) {
            @Override
            public void onSuccess(RealTimeLatestlinkratioResponse response, Call call, Response httpResponse) {
                if (null != response && response.getData() != null && response.getData().size() > 0) {
                    // Type 2 fills the second-hand fields and then requests type 4. Any other type
                    // fills the estate fields, saves the whole object as JSON and draws it, which
                    // ends the chain.
                    if (type == 2) {
                        if (null == mRealTimeLatestlinkratioDataResponse) {
                            mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                            mRealTimeLatestlinkratioDataResponse.setEsfMonthUpRatio(response.getData().get(0).getMonthUpRatio());
                            mRealTimeLatestlinkratioDataResponse.setEsfPrice(response.getData().get(0).getPrice());
                            mRealTimeLatestlinkratioDataResponse.setEsfUpperYearMonthRatio(response.getData().get(0).getUpperYearMonthRatio());
                        }
                        mRealTimeLatestlinkratioDataResponse.setEsfMonthUpRatio(response.getData().get(0).getMonthUpRatio());
                        mRealTimeLatestlinkratioDataResponse.setEsfPrice(response.getData().get(0).getPrice());
                        mRealTimeLatestlinkratioDataResponse.setEsfUpperYearMonthRatio(response.getData().get(0).getUpperYearMonthRatio());
                        getDealVolumeByDate(4);
                    } else {
                        if (null == mRealTimeLatestlinkratioDataResponse) {
                            mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                            mRealTimeLatestlinkratioDataResponse.setEstateMonthUpRatio(response.getData().get(0).getMonthUpRatio());
                            mRealTimeLatestlinkratioDataResponse.setEstatePrice(response.getData().get(0).getPrice());
                            mRealTimeLatestlinkratioDataResponse.setEstateUpperYearMonthRatio(response.getData().get(0).getUpperYearMonthRatio());
                        }
                        mRealTimeLatestlinkratioDataResponse.setEstateMonthUpRatio(response.getData().get(0).getMonthUpRatio());
                        mRealTimeLatestlinkratioDataResponse.setEstatePrice(response.getData().get(0).getPrice());
                        mRealTimeLatestlinkratioDataResponse.setEstateUpperYearMonthRatio(response.getData().get(0).getUpperYearMonthRatio());
                        // Saved only at this last step, so the cache holds the counts and both
                        // ratio sets together.
                        String json = new Gson().toJson(mRealTimeLatestlinkratioDataResponse);
                        UserCacheUtil.setHomeRealData(json);
                        initDealVolume();
                    }
                }
            }

        });
    }

    /**
     * Rebuilds the vertical deal banner from mRealTimeLatestlinkratioDataResponse. It runs from
     * cacheData and again at the end of the request chain, each time with a new adapter and new
     * click listeners.
     */
    private void initDealVolume() {

        if (null == mRealTimeLatestlinkratioDataResponse) {
            return;
        }
        Banner banner = mNavigationHeader.findViewById(R.id.banners);
        //设置数据
        List<String> bannersData = new ArrayList<String>() {{
            // Two entries give the banner two pages, which match the two activeTab values used by
            // the click handlers below.
            add("");
            add("");
        }};
        mHomeHousebannerAdapter = new HomeHousebannerAdapter(bannersData, mRealTimeLatestlinkratioDataResponse);
        mHomeHousebannerAdapter.setOnViewPosition(new HomeHousebannerAdapter.OnViewPosition() {
            @Override
            public void onPosition(int index) {
            }
        });
        banner.setAdapter(mHomeHousebannerAdapter)
                .setOrientation(Banner.VERTICAL)
                .setOnBannerListener((data, position) -> {
                    LogUtils.d("position：" + position);
                    // Page 0 opens the property page with activeTab=2 and any other page with
                    // activeTab=4; these are the same two types that the ratio chain requests.
                    WebViewJsBridgeActivity.actionStart(getContext(), "房产数据", AppConfig.HOUSER_PROPERTY + "activeTab=" + (position == 0 ? 2 : 4) + "");
                });

        mNavigationHeader.findViewById(R.id.iv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Subtracts one from the current item: an item of 1 gives 0 and activeTab=2, and
                // any other value gives activeTab=4.
                int currentItem = banner.getCurrentItem() - 1;
                WebViewJsBridgeActivity.actionStart(getContext(), "房产数据", AppConfig.HOUSER_PROPERTY + "activeTab=" + (currentItem == 0 ? 2 : 4) + "");
            }
        });
    }

    /**
     * The tag JSON is cached before drawing. A null data field leaves all three tag sections as
     * they are.
     */
    private void getHomePageTags() {
        AppContext.getApi().getHomePageTags(getContext(), new JsonCallback<HomePageTagsResponse>(HomePageTagsResponse.class) {

            @Override
            public void onSuccess(HomePageTagsResponse response, Call call, Response httpResponse) {
                if (response.getData() != null) {
                    String json = new Gson().toJson(response.getData());
                    UserCacheUtil.setHomeNavigationTagData(json);
                    setHomePageTags(response.getData());
                }
            }
        });
    }

    /**
     * Splits one response into three sections: tag1 goes to the grid in the navigation header,
     * tag2 to the hot-estate tabs, and tag3 to the bottom tabs that drive the paged list.
     */
    private void setHomePageTags(HomePageTagsResponse.DataBean dataBean) {
        initNavigationTag(dataBean.getTag1List());
        initHotEstateTag(dataBean.getTag2List());
        initBottomTag(dataBean.getTag3List());
    }

    /**
     * Three-column grid of tag cards; a null or empty list hides it. A tap opens the estate list
     * page for the tag's id, looked up by position in the same list the adapter shows.
     */
    private void initNavigationTag(List<HomePageTagsResponse.DataBean.TagListBean> list) {
        RecyclerView rvTopList = mNavigationHeader.findViewById(R.id.rv_top_list);
        if (null == list || list.size() <= 0) {
            rvTopList.setVisibility(View.GONE);
            return;
        }
        rvTopList.setVisibility(View.VISIBLE);
        rvTopList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvTopList.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HomePageTagsResponse.DataBean.TagListBean>(rvTopList, list, R.layout.item_home_tag1) {
            @Override
            public void convert(RecyclerHolder holder, HomePageTagsResponse.DataBean.TagListBean tagListBean, int position) {
                holder.setText(R.id.tv_type_name, tagListBean.getName()).setText(R.id.tv_desc, tagListBean.getDescription());
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                Glide.with(TabHomeFragment.this.getContext()).load(tagListBean.getBackGroundImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivCover);
            }
        };
        rvTopList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                WebViewJsBridgeActivity.actionStart(getContext(), String.format(AppConfig.WEB_HOUSE_TAG_ESTATES, list.get(position).getId()));
            }
        });
    }

    /**
     * Draws the estates of one hot-estate tag: the first as a large card and the rest in the
     * three-column grid. Everything is hidden first, so a null or empty list leaves the section
     * hidden and nothing from the previous tag stays visible.
     */
    private void setHotEstate(RecyclerView rvHotEstate, int tagId, List<HouseEstateBean> estateList) {
        rvHotEstate.setVisibility(View.GONE);
        mHotEstateHeader.findViewById(R.id.rl_content).setVisibility(View.GONE);
        mHotEstateHeader.findViewById(R.id.tv_hot_estate_more2).setVisibility(View.GONE);
        if (null == estateList || estateList.size() <= 0) {
            return;
        }
        mHotEstateHeader.findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        mHotEstateHeader.findViewById(R.id.tv_hot_estate_more2).setVisibility(View.VISIBLE);

        final HouseEstateBean esBean = estateList.get(0);
        // The description is the region, then " | " only if a region was written, then the area
        // range. Region A with areas 80 and 120 gives "A | " followed by the prefix and 80-120m².
        // When both areas are 0, the range is left out.
        StringBuilder descSb = new StringBuilder();
        if (!StringUtils.isEmpty(esBean.getRegionName())) {
            descSb.append(esBean.getRegionName());
        }
        if (esBean.getHouseAreaFrom() + esBean.getHouseAreaTo() > 0) {
            if (descSb.length() > 0) {
                descSb.append(" | ");
            }
            descSb.append("建面").append(esBean.getHouseAreaFrom()).append("-").append(esBean.getHouseAreaTo()).append("m²");
        }
        ImageLoader.getInstance().displayRoundImage(getContext(), esBean.getEstateImage(),
                (ImageView) mHotEstateHeader.findViewById(R.id.iv_shop_img), R.drawable.sample_placeholder);
        // The image width is a third of the screen less 46 dp, and the height is three quarters of
        // that. On a 1080 px screen at 3x density this gives (1080 - 138) / 3 = 314 px wide and
        // 235 px high. The grid items below use the same size, so the card lines up with them.
        int width = (DensityUtil.getScreenWidth((Activity) getContext()) - DensityUtil.dip2px(46)) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.75));
        mHotEstateHeader.findViewById(R.id.iv_shop_img).setLayoutParams(layoutParams);
        ((TextView) mHotEstateHeader.findViewById(R.id.tv_title)).setText(esBean.getEstateName());
        ((TextView) mHotEstateHeader.findViewById(R.id.tv_price)).setText(esBean.getPriceInfoListName());
        ((TextView) mHotEstateHeader.findViewById(R.id.tv_desc)).setText(descSb.toString());
        TagFlowLayout flowLayout = mHotEstateHeader.findViewById(R.id.id_flowlayout);
        List<String> cList = esBean.getLable();
        // Each label is colored by its text through the five checks below. The final rule can
        // override that color for one position.
        flowLayout.setAdapter(new TagAdapter<String>(cList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_text, flowLayout, false);
                if ("即将开盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("在售".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("待售".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF3DE"));
                    tv.setTextColor(Color.parseColor("#FFA349"));
                }
                if ("已售罄".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    tv.setTextColor(Color.parseColor("#999999"));
                }
                if ("下期待开".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
                // Highlights one label whatever its text: the first when getSaleStatusStr is
                // empty, otherwise the second. With a sale status present and labels A, B and C, B
                // is drawn blue even if its text matched another color above.
                if ((StringUtils.isEmpty(esBean.getSaleStatusStr()) && position == 0) ||
                        (!StringUtils.isEmpty(esBean.getSaleStatusStr()) && 1 == position)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                tv.setText(s);
                return tv;
            }
        });
        // Tapping the large card opens the detail page of the first estate.
        mHotEstateHeader.findViewById(R.id.rl_content).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + esBean.getEstateId());
                startAnimationActivity(intent);
            }
        });
        // Opens the estate list for tagId, the tag that these estates came from.
        mHotEstateHeader.findViewById(R.id.tv_hot_estate_more2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                WebViewJsBridgeActivity.actionStart(getContext(), String.format(AppConfig.WEB_HOUSE_TAG_ESTATES, tagId));
            }
        });
        // Only the estates after the first go to the grid. With a single estate the grid stays
        // hidden, as set by the reset at the top.
        if (estateList.size() > 1) {
            rvHotEstate.setVisibility(View.VISIBLE);
            final List<HouseEstateBean> lastBeans = new ArrayList<>();
            for (int i = 1; i < estateList.size(); i++) {
                lastBeans.add(estateList.get(i));
            }
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseEstateBean>(rvHotEstate, lastBeans, R.layout.item_house_estate_simple) {
                @Override
                public void convert(RecyclerHolder holder, HouseEstateBean houseEstateBean, int position) {
                    int width = (DensityUtil.getScreenWidth((Activity) getContext()) - DensityUtil.dip2px(46)) / 3;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.75));
                    holder.setUrlRoundImageView(getContext(), R.id.iv_shop_img, houseEstateBean.getEstateImage(), R.drawable.sample_placeholder)
                            .setText(R.id.tv_title, houseEstateBean.getEstateName())
                            .setText(R.id.tv_desc, houseEstateBean.getRegionName()).setLayoutParams(R.id.iv_shop_img, layoutParams);

                    TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
                    // lastBeans skips the first entry of estateList, so grid position p is entry p
                    // + 1; position 0 reads the characteristics of the second estate.
                    List<String> cList = estateList.get(position + 1).getCharacteristicsList();
                    flowLayout.setAdapter(new TagAdapter<String>(cList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_text, flowLayout, false);
                            tv.setTextSize(10);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
            };
            rvHotEstate.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
                    // Indexes lastBeans directly, the same list the grid adapter shows.
                    intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + lastBeans.get(position).getEstateId());
                    startAnimationActivity(intent);
                }
            });
        }
    }

    /**
     * Horizontal tabs above the hot-estate area, with the first tag checked and its estates shown
     * at once. A tap clears every check, checks the tapped tag, redraws the tabs and swaps the
     * estates shown. A null or empty list hides the tabs and leaves the estate area as it was.
     */
    private void initHotEstateTag(List<HomePageTagsResponse.DataBean.TagListBean> list) {
        RecyclerView rvEstateTag = mHotEstateHeader.findViewById(R.id.rv_hot_estate_tag);
        if (null == list || list.size() <= 0) {
            rvEstateTag.setVisibility(View.GONE);
            return;
        }
        final RecyclerView rvHotEstate = mHotEstateHeader.findViewById(R.id.rv_hot_estate);
        rvHotEstate.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvHotEstate.setNestedScrollingEnabled(false);
        // The check flag is stored on the response beans themselves, so convert reads the
        // selection straight from list.
        list.get(0).setCheck(true);
        setHotEstate(rvHotEstate, list.get(0).getId(), list.get(0).getEstateList());
        rvEstateTag.setVisibility(View.VISIBLE);
        rvEstateTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvEstateTag.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HomePageTagsResponse.DataBean.TagListBean>(rvEstateTag, list, R.layout.item_home_tag2) {
            @Override
            public void convert(RecyclerHolder holder, HomePageTagsResponse.DataBean.TagListBean tagListBean, int position) {
                holder.setText(R.id.tv_type_name, tagListBean.getName()).setVisible(R.id.view_triangle, tagListBean.isCheck());
                TextView tvTypeName = (TextView) holder.getView(R.id.tv_type_name);
                if (tagListBean.isCheck()) {
                    tvTypeName.setBackgroundResource(R.drawable.shape_red_rounded_3dp);
                    tvTypeName.setTextColor(Color.parseColor("#FFFFFF"));
                    tvTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvTypeName.setBackgroundResource(R.drawable.shape_gray_stroke_3dp);
                    tvTypeName.setTextColor(Color.parseColor("#333333"));
                    tvTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        rvEstateTag.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                setHotEstate(rvHotEstate, list.get(position).getId(), list.get(position).getEstateList());
            }
        });
    }

    /**
     * Horizontal bottom tabs that choose which tag the paged estate list loads, with the first tag
     * checked and loaded at once. A null or empty list hides the tabs, leaves mBottomTabTagId
     * unchanged and starts no load.
     */
    private void initBottomTag(List<HomePageTagsResponse.DataBean.TagListBean> list) {
        RecyclerView rvEstateTag = mArticleHeader.findViewById(R.id.rv_estate_tag);
        if (null == list || list.size() <= 0) {
            rvEstateTag.setVisibility(View.GONE);
            return;
        }
        list.get(0).setCheck(true);
        // Set before onRefresh, because doRequest returns early for ids of 0 or less.
        mBottomTabTagId = list.get(0).getId();
        TLog.e("BottomTabTagId:" + mBottomTabTagId);
        onRefresh();
        rvEstateTag.setVisibility(View.VISIBLE);
        rvEstateTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvEstateTag.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HomePageTagsResponse.DataBean.TagListBean>(rvEstateTag, list, R.layout.item_home_tag3) {
            @Override
            public void convert(RecyclerHolder holder, HomePageTagsResponse.DataBean.TagListBean tagListBean, int position) {
                holder.setText(R.id.tv_type_name, tagListBean.getName()).setText(R.id.tv_type_desc, tagListBean.getDescription()).setVisible(R.id.view_line, position != realDatas.size() - 1);
                TextView tvTypeName = (TextView) holder.getView(R.id.tv_type_name);
                TextView tvTypeDesc = (TextView) holder.getView(R.id.tv_type_desc);
                if (tagListBean.isCheck()) {
                    tvTypeName.setTextColor(Color.parseColor("#E71421"));
                    tvTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvTypeDesc.setTextColor(Color.parseColor("#E71421"));
                } else {
                    tvTypeName.setTextColor(Color.parseColor("#333333"));
                    tvTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvTypeDesc.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        rvEstateTag.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // A newly chosen tag starts again at page 1 before doRequest loads it.
                mPage = 1;
                mBottomTabTagId = list.get(position).getId();
                doRequest();
            }
        });
    }

    /**
     * A non-empty analyst list is drawn, cached and its block shown. A null or empty answer hides
     * the block and caches nothing, so the last saved list comes back on the next start.
     */
    private void getPlatformRecommendAuth() {
        AppContext.getApi().getPlatformRecommendAuth(getContext(), new JsonCallback<AnalystResponse>(AnalystResponse.class) {

            @Override
            public void onSuccess(AnalystResponse response, Call call, Response httpResponse) {
                if (null != response && response.getData() != null && response.getData().size() > 0) {
                    initAnalystAdapter(response.getData());
                    String json = new Gson().toJson(response.getData());
                    UserCacheUtil.setHomePlatformrecommendauthData(json);
                    mArticleHeader.findViewById(R.id.ll_analyst).setVisibility(View.VISIBLE);
                } else {
                    mArticleHeader.findViewById(R.id.ll_analyst).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * URL-encodes a query value as UTF-8; String.valueOf turns null into the text "null". For
     * example, "a b&c" becomes "a+b%26c". Java always supports UTF-8, so the catch branch, which
     * returns the text unencoded, is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Horizontal analyst cards; both the button label and its action depend on whether
     * getAuthSlaveType is 3.
     */
    private void initAnalystAdapter(List<AnalystResponse.DataBean> list) {
        RecyclerView rvAnalyst = mArticleHeader.findViewById(R.id.rv_analyst);
        rvAnalyst.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAnalyst.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AnalystResponse.DataBean>(rvAnalyst, list, R.layout.item_analyst) {
            @Override
            public void convert(RecyclerHolder holder, AnalystResponse.DataBean bean, int position) {
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_article_cover);
                Glide.with(TabHomeFragment.this.getContext()).load(bean.getAuthAvatarPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivCover);
                holder.setText(R.id.tv_type_name, bean.getAuthSlaveTypeName()).setText(R.id.tv_auth_name, bean.getAuthName()).setText(R.id.tv_desc, bean.getDescription())
                        .setText(R.id.btn_action, bean.getAuthSlaveType() == 3 ? "委托找房" : "个人主页").setOnClickListener(R.id.btn_action, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Type 3 needs a logged-in user and opens the entrust page with the
                        // analyst's avatar, description, name and id, plus the user's nickname and
                        // phone. The free-text values go through encodeParam, while the id and
                        // phone are appended as they are; the phone appears twice under two names,
                        // and entrustId is left empty.
                        if (bean.getAuthSlaveType() == 3) {
                            LoginUser user = isLogin();
                            if (user == null) {
                                return;
                            }
                            WebViewJsBridgeActivity.actionStart(getContext(), AppConfig.WEB_HOUSE_ENTRUST_INDEX + "?authAvatarPath=" + encodeParam(bean.getAuthAvatarPath()) + "&description=" + encodeParam(bean.getDescription()) + "&authName=" + encodeParam(bean.getAuthName()) + "&analystId=" + bean.getId() + "&customerName=" + encodeParam(user.getNickName()) + "&customerCellphone=" + user.getCellphone() + "&hasLoadTle=" + user.getCellphone() + "&entrustId=");
                        } else {
                            // Other types open the analyst's home page in a mini program,
                            // identified by the customer id and the analyst id.
                            WxShareAndLoginUtils.ToMiNiProgram(getContext(), "MINI_PROGRAM_ID_PLACEHOLDER", "/pages/start/start?to=authUserHome&id=" + bean.getCustomerId() + "&customerAuthId=" + bean.getId());
                        }
                    }
                });
            }
        };
        rvAnalyst.setAdapter(adapter);
        // A tap on the card itself has no action; only the button acts.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
            }
        });
    }

    /**
     * Follows the same pattern as the analyst request: a non-empty list is drawn, cached and
     * shown, and anything else hides the article block.
     */
    private void getPlatformRecommendArticleList() {
        AppContext.getApi().getPlatformRecommendArticleList(getContext(), new JsonCallback<ArticleResponse>(ArticleResponse.class) {

            @Override
            public void onSuccess(ArticleResponse response, Call call, Response httpResponse) {
                if (null != response && response.getData() != null && response.getData().size() > 0) {
                    initArticleAdapter(response.getData());
                    String json = new Gson().toJson(response.getData());
                    UserCacheUtil.setHomeArticleData(json);
                    mArticleHeader.findViewById(R.id.ll_article).setVisibility(View.VISIBLE);
                } else {
                    mArticleHeader.findViewById(R.id.ll_article).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Vertical article list. A tap on an item with content type 2 opens the article's own link;
     * any other type opens the article detail page formatted with its id.
     */
    private void initArticleAdapter(List<ArticleResponse.DataBean> besns) {
        RecyclerView rvArticle = mArticleHeader.findViewById(R.id.rv_article);
        rvArticle.setLayoutManager(new LinearLayoutManager(getContext()));
        rvArticle.setNestedScrollingEnabled(false);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<ArticleResponse.DataBean>(rvArticle, besns, R.layout.item_article) {
            @Override
            public void convert(RecyclerHolder holder, ArticleResponse.DataBean dataBean, int position) {
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_article_cover);
                Glide.with(TabHomeFragment.this.getContext()).load(dataBean.getCoverImagePath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivCover);
                ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_author_avatar);
                Glide.with(TabHomeFragment.this.getContext()).load(dataBean.getRelationAuthorAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivAvatar);
                holder.setText(R.id.tv_article_title, dataBean.getTitle()).setText(R.id.tv_author_name, dataBean.getRelationAuthorName()).
                        setText(R.id.tv_publish_time, dataBean.getPublishDate()).setVisible(R.id.view_line, position != realDatas.size() - 1);
            }
        };
        rvArticle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (besns.get(position).getArticleContentType() == 2) {
                    WebViewJsBridgeActivity.actionStart(getContext(), besns.get(position).getTitle(), besns.get(position).getLink());
                } else {
                    WebViewJsBridgeActivity.actionStart(getContext(), besns.get(position).getTitle(), String.format(AppConfig.WEB_ARTICLE_DETAIL, besns.get(position).getArticleId()));
                }
            }
        });
    }

    /**
     * Loads page mPage of estates for mBottomTabTagId and appends it to mDatas. With no tag chosen
     * it only stops the refresh indicator.
     */
    @Override
    protected void doRequest() {
        if (mBottomTabTagId <= 0) {
            closeRefreshing();
            return;
        }

        AppContext.getApi().getEstatePageByTag(getContext(), mPage, mBottomTabTagId, new JsonCallback<HouseEstateByTagListResponse>(HouseEstateByTagListResponse.class) {

            @Override
            public void onSuccess(HouseEstateByTagListResponse response, Call call, Response httpResponse) {
                // A missing list reports zero items to the load-more check and returns; onAfter
                // still closes the refresh.
                if (response == null || response.getData() == null || response.getData() == null
                        || response.getData().getList() == null) {
                    checkAdapterLoadMoreStatus(0);
                    return;
                }
                // Passes the next page number and the count of items received to
                // checkAdapterLoadMoreStatus before the rows are added.
                checkAdapterLoadMoreStatus(mPage + 1, response.getData().getList().size());
                mDatas.addAll(response.getData().getList());
                String json = new Gson().toJson(response.getData().getList());
                // Only the page just received is saved, replacing the earlier cache, so cacheData
                // restores only that page.
                UserCacheUtil.setHomeBottomData(json);
                mAdapter.notifyDataSetChanged();
            }

            // Closes the refresh indicator here rather than in onSuccess, so it also happens after
            // the early return above.
            @Override
            public void onAfter(HouseEstateByTagListResponse response, Exception e) {
                super.onAfter(response, e);
                closeRefreshing();
            }
        });
    }

    /**
     * position indexes mDatas directly to pick the estate whose detail page opens.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
        intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + mDatas.get(position).getEstateId());
        startAnimationActivity(intent);
    }

    /**
     * Handles, by view id, the clicks that initViewData and initHeaderViews registered with this
     * fragment.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_site:
                startAnimationActivity(new Intent(getContext(), PlatformListActivity.class));
                break;
            case R.id.tv_map_house:
                // The map screen opens only from the completion action of the permission request.
                getRxPermissions();
                break;
            case R.id.filter_edit:
                // The search box and the hot-estate more link both post type-2 events; the more
                // link's event carries no value.
                EventBus.getDefault().post(new BaseEvent(2, -1));
                break;
            case R.id.ll_deal_volume:
                WebViewJsBridgeActivity.actionStart(getContext(), "房产数据", AppConfig.HOUSER_PROPERTY);
                break;
            case R.id.tv_hot_estate_more:
                EventBus.getDefault().post(new BaseEvent(2));
                break;
            case R.id.tv_analyst_more:
                WebViewJsBridgeActivity.actionStart(getContext(), AppConfig.WEB_HOUSE_ANALYST_LIST);
                break;
            case R.id.tv_article_more:
                EventBus.getDefault().post(new BaseEvent(5, String.format(AppConfig.WEB_HOUSE_NEWS_INDEX, 0)));
                break;
            default:
                break;
        }
    }

    /**
     * Set by the permission subscriber when any requested permission is granted, and read in its
     * completion action to decide whether to open the map screen.
     */
    boolean isAgree = false;

    private void getRxPermissions() {
        RxPermissions permissions2 = new RxPermissions(TabHomeFragment.this);
        // requestEach emits one result per permission; each denial shows the toast.
        permissions2.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        com.zalmetix.lib.util.TLog.d("获取运行时权限 Permission result :" + permission);
                        // Reset for each result, so the toast depends only on the permission just
                        // reported; both denial branches set the same flag.
                        isDeniy = false;
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isAgree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }
                        if (isDeniy) {
                            ToastUtil.showTextToast("获取权限失败，相关功能不能正常使用！");
                        }
                    }
                }, Throwable::printStackTrace, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after all three results have been delivered, and opens the map
                        // screen only when isAgree is set.
                        if (isAgree) {
                            startAnimationActivity(new Intent(getContext(), HouseMapTabActivity.class));
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped (a
        // city picked on another screen), and onResume then reloads. The isRegistered check
        // prevents a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only event type 1 is handled, and only by setting the flag; the reload itself waits for
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {
        if (baseEvent != null) {
            if (1 == baseEvent.getEventType()) {
                isReLoadData = true;
            }
        }
    }
}
