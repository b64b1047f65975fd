/*
 * Drives the home tab: it shows the last cached HomeModel at once, then asks the server for fresh
 * data for the selected site and rebuilds the list, header and footer from it. bindData fills a
 * list header with a top banner pager, a row of five-slot top modules, two-column module rows and
 * a middle banner pager; a Timer advances both pagers until the user touches one or the tab is
 * hidden. Clicks on banners, modules and the shake action all end in onModuleClick or
 * setTopModuleClick, which store the target in the shared intent field. When login is required
 * that field is kept and replayed by onActivityResult after a successful login.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.BusinessHouseListActivity;
import com.zalmetix.app.activities.CityListActivity;
import com.zalmetix.app.activities.FavorableListActivity;
import com.zalmetix.app.activities.GuideActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.HouseListActivity;
import com.zalmetix.app.activities.HouseMapTabActivity;
import com.zalmetix.app.activities.HouseSearchActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewHouseListActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.adapters.HomeAdapter;
import com.zalmetix.app.adapters.HomeBannerPagerAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.BannerModel;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.HomeBannerInfo;
import com.zalmetix.app.model.HomeInfoItem;
import com.zalmetix.app.model.HomeModel;
import com.zalmetix.app.model.HomeModuleInfo;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.app.utils.TextSelectableUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.listener.ShakeListener;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.DrawableCenterTextView;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.WrapViewPager;
import com.zalmetix.lib.views.vpi.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {
    /**
     * Key for the last successful HomeModel in FileCache; requestData writes it and onCreateView
     * reads it back to show data before the network answers.
     */
    public static final String CACHE_KEY_HOME_DATA = "CACHE_KEY_HOME_DATA";
    /**
     * Request codes used in onActivityResult to tell a city choice from a finished login.
     */
    private static final int REQUEST_CODE_CITY = 3000;
    private static final int REQUEST_CODE_LOGIN = 2000;

    /**
     * Package-private so HomeFragment$$ViewInjector can assign them; they are null until
     * ButterKnife.inject runs in onCreateView.
     */
    DropdownListView mListView;
    Toolbar mToolbar;
    DrawableCenterTextView mCityBtn;

    private View mRootView;
    private MainActivity mActivity;
    /**
     * Null means the header for the current list has not been inflated yet; bindData inflates and
     * adds it only in that case.
     */
    private View mHeader;
    private View mTopBannerLayout;
    private WrapViewPager mTopPager;
    private CirclePageIndicator mTopIndicator;
    /**
     * At most one Timer is kept: setTimer cancels the old one before creating a new one.
     */
    private Timer mTimer;
    private LinearLayout mModuleLayout;

    /**
     * Last loaded data, or null when neither cache nor server has supplied any; the startup check
     * and switchCity both depend on that null.
     */
    private HomeModel mHomeModel = null;
    private View mFooter;
    private TextView mFavorableMoreTv;
    private TextView mMarketInfoTv;
    /**
     * Pending navigation target shared by all click paths. Helpers only fill it, the caller starts
     * it, and after a login for a protected item onActivityResult starts whatever it still holds.
     */
    private Intent intent = null;
    private View mMiddleBannerLayout;
    private WrapViewPager mMiddlePager;
    private CirclePageIndicator mMiddleIndicator;
    /**
     * Filled by setTopModule from the first and second link URL of a module with service type 19.
     */
    private String mNewHouseEntrust;
    private String mOldHouseEntrust;
    private LinearLayout mTopModule;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a fresh ShakeListener is installed each time the fragment comes
        // back.
        setShake();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached here (false) because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        mActivity = (MainActivity) getActivity();
        // Must come before any use of mToolbar, mListView or mCityBtn; they are null until the
        // injector fills them.
        ButterKnife.inject(this, mRootView);

        mToolbar.setNavigationIcon(null);
        setSearch(mRootView);
        // Starts the list with an empty adapter so it is usable before any data arrives; setList
        // later swaps in a new adapter.
        HomeAdapter adapter = new HomeAdapter(new ArrayList<HomeInfoItem>(), mActivity);
        // A recreated view has a new list, so the old header must not be reused; clearing it makes
        // bindData inflate and add a fresh one.
        mHeader = null;
        mListView.setAdapter(adapter);

        // Shows cached data immediately; the network refresh scheduled below replaces it.
        if (FileCache.getsInstance().get(CACHE_KEY_HOME_DATA) != null) {
            mHomeModel = (HomeModel) FileCache.getsInstance().get(CACHE_KEY_HOME_DATA);
            bindData(mHomeModel);
        }

        // Pull-to-refresh reloads data for whatever site DataUtil currently holds.
        mListView.setOnRefreshListenerHead(new DropdownListView.OnRefreshListenerHeader() {
            @Override
            public void onRefresh() {
                setSite();
            }
        });
        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_search");
                Intent intent = new Intent(getActivity(), HouseSearchActivity.class);
                intent.putExtra("search_type_key", EnumUtils.SearchType.search.getValue());
                // The whole home model travels as the hot keyword extra; it is null if nothing has
                // loaded yet.
                intent.putExtra("hot_key_word", mHomeModel);
                intent.putExtra("PARAM_USED_ZF_IS_OPEN", MainActivity.isSecondHouseOpen);
                startActivity(intent);
            }
        });

        // The 200 ms delay lets the list finish its first layout. Without data the list starts its
        // header refresh so the user sees loading; with cached data setSite fetches quietly
        // without that.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHomeModel == null) {
                    mListView.onRefreshHeader();
                } else {
                    setSite();
                }
            }
        }, 200);
        return mRootView;
    }


    /**
     * Does nothing when DataUtil has no site; otherwise updates the city label and requests that
     * site's data.
     */
    private void setSite() {
        final SiteList site = DataUtil.getSite();
        if (site != null) {
            mCityBtn.setText(site.getSiteName());
            requestData(site);
        }
    }

    /**
     * Every outcome calls onRefreshCompleteHeader so the pull header stops: non-zero code, null
     * data, a Volley error, or success after the 300 ms delay. Only success changes mHomeModel,
     * the cache and the views.
     */
    private void requestData(final SiteList site) {
        new WrappedRequest.Builder<HomeModel>(mActivity, new TypeReference<BaseModel<HomeModel>>() {
        }, HttpConfig.HOME_INFO).setListener(new WrappedRequest.Listener<HomeModel>() {
            @Override
            public void onResponse(final BaseModel<HomeModel> response) {

                if (response.getCode() != 0) {
                    mListView.onRefreshCompleteHeader();
                    return;
                }

                if (response.getData() == null) {
                    mListView.onRefreshCompleteHeader();
                    return;
                } else {
                    mHomeModel = response.getData();
                    // Keeping the site on the model lets switchCity later compare the site code
                    // and skip reloading the same city.
                    mHomeModel.setSite(site);
                }

                // The cached copy is the same object stored in mHomeModel, including the site set
                // just above.
                FileCache.getsInstance().put(CACHE_KEY_HOME_DATA, response.getData());

                // Binding waits 300 ms and happens together with closing the refresh header, so
                // the list is rebuilt in one step after the header finishes.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshCompleteHeader();
                        bindData(response.getData());
                    }
                }, 300);

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onRefreshCompleteHeader();
            }
        }).execute("HomeFragment");
    }

    /**
     * The old footer is removed first because setList adds a new one whenever there are items;
     * without the removal footers would pile up on each refresh. The header is added before
     * setList sets its adapter, so the new adapter is wrapped with the header in place. The timer
     * is set last because it reads the pagers set up by the banner methods.
     */
    private void bindData(HomeModel data) {

        if (mFooter != null) {
            mListView.removeFooterView(mFooter);
        }

        if (mHeader == null) {
            findHeader();
            // The null data and false flag make the header unselectable as a list item.
            mListView.addHeaderView(mHeader, null, false);
        }

        setList(data.getInfoItems());
        setTopBanner(data.getTopBanners());//轮播
        setTopModule(data.getMenuServiceModules());//顶部模块
        setModules(data.getServiceModules());//模块
        setMiddleBanner(data.getMiddleBanners());//活动展示
        setTimer(data);
    }


    /**
     * Caches the header's child views in fields; every banner and module setter depends on these,
     * so this must run before them.
     */
    private void findHeader() {
        mHeader = LayoutInflater.from(mActivity).inflate(R.layout.view_home_header, mListView, false);
        mTopBannerLayout = mHeader.findViewById(R.id.home_top_banner_layout);
        mTopPager = (WrapViewPager) mHeader.findViewById(R.id.home_top_banner_viewpager);
        mTopIndicator = (CirclePageIndicator) mHeader.findViewById(R.id.home_top_banner_indicator);
        mModuleLayout = (LinearLayout) mHeader.findViewById(R.id.home_module_layout);
        mMiddleBannerLayout = mHeader.findViewById(R.id.home_middle_banner_layout);
        mMiddlePager = (WrapViewPager) mHeader.findViewById(R.id.home_middle_banner_viewpager);
        mMiddleIndicator = (CirclePageIndicator) mHeader.findViewById(R.id.home_middle_banner_indicator);
        mTopModule = (LinearLayout) mHeader.findViewById(R.id.home_top_module);
    }


    /**
     * Inflates a new footer each time it is called; its two links open the coupon list and the
     * guide screen, each logging an analytics event first.
     */
    private void findFooter() {
        mFooter = LayoutInflater.from(mActivity).inflate(R.layout.view_home_footer, mListView, false);
        mFavorableMoreTv = (TextView) mFooter.findViewById(R.id.favorableMore);
        mMarketInfoTv = (TextView) mFooter.findViewById(R.id.marketInformationMore);

        mFavorableMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_more_coupons");
                startActivity(new Intent(mActivity, FavorableListActivity.class));
            }
        });
        mMarketInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_more_news");
                startActivity(new Intent(mActivity, GuideActivity.class));
            }
        });
    }

    /**
     * Returns early when neither banner list exists or neither indicator has a pager attached.
     * Each tick runs on the UI thread because views may not be touched from the Timer thread, and
     * advances a pager by one page only when it has more than one banner; the 10000-page count
     * lets +1 keep moving forward. The first tick comes after 2 s, then one every 5 s. Any
     * exception during a tick is caught and the tick does nothing.
     */
    private void setTimer(final HomeModel data) {

        if (data == null || (data.getTopBanners() == null && data.getMiddleBanners() == null)) {
            return;
        }
        if(mTopIndicator.getViewPager() == null && mMiddleIndicator.getViewPager() == null){
            return;
        }
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mTopIndicator.getViewPager() != null && data.getTopBanners() != null && data.getTopBanners().size() > 1) {
                                mTopIndicator.setCurrentItem(mTopPager.getCurrentItem() + 1, true);
                            }
                            if (mMiddleIndicator.getViewPager() != null && data.getMiddleBanners() != null && data.getMiddleBanners().size() > 1) {
                                mMiddleIndicator.setCurrentItem(mMiddlePager.getCurrentItem() + 1, true);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // A cancelled java.util.Timer cannot be scheduled again, so a new one is always created
        // after cancelling the previous.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(task, 2 * 1000, 5 * 1000);
    }

    /**
     * Null items become an empty list so the adapter always has a list. The footer with the
     * more-coupons and more-news links appears only when there is at least one item.
     */
    private void setList(List<HomeInfoItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        final HomeAdapter adapter = new HomeAdapter(items, mActivity);
        mListView.setAdapter(adapter);

        if (items.size() > 0) {
            findFooter();
            mListView.addFooterView(mFooter, null, false);
        }
    }


    /**
     * The URL list is built in the same order as middleBanners, so the position reported by a
     * click indexes the matching HomeBannerInfo. A click logs an event, reports the banner ID,
     * then copies title, target URL, service type and ID into a HomeModuleInfo so onModuleClick
     * handles banners and modules alike. An empty or null list hides the whole middle banner
     * block.
     */
    private void setMiddleBanner(final List<HomeBannerInfo> middleBanners) {
        if (middleBanners != null && middleBanners.size() > 0) {
            mMiddleBannerLayout.setVisibility(View.VISIBLE);

            List<String> banners = new ArrayList<>();
            for (HomeBannerInfo banner : middleBanners) {
                banners.add(banner.getBannerImageUrl());
            }

            HomeBannerPagerAdapter homeBannerPagerAdapter = new HomeBannerPagerAdapter(mActivity, banners, new HomeBannerPagerAdapter.OnImageClickListener() {
                @Override
                public void onClick(int position) {
                    UmengUtils.event(mActivity, "index_activity_banner");
                    HomeBannerInfo bannerInfo = middleBanners.get(position);
                    if (bannerInfo == null) {
                        return;
                    }
                    uploadClickBanner(bannerInfo.getBannerID());

                    HomeModuleInfo moduleInfo = new HomeModuleInfo();
                    moduleInfo.setTitle(bannerInfo.getTitle());
                    moduleInfo.setLinkUrl(bannerInfo.getTargetURL());
                    moduleInfo.setServiceType(bannerInfo.getServiceType());
                    moduleInfo.setBannerID(bannerInfo.getBannerID());
                    onModuleClick(moduleInfo);
                }
            });
            // Old pages and the stored height from a previous binding are cleared before the new
            // adapter is set.
            mMiddlePager.removeAllViews();
            mMiddlePager.setHeight(0);
            mMiddlePager.setAdapter(homeBannerPagerAdapter);
            mMiddleIndicator.setViewPager(mMiddlePager);
            // Any touch stops auto-scrolling for both pagers; returning false leaves the event to
            // the pager so swiping still works.
            mMiddlePager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    cancelTimer();
                    return false;
                }
            });
            // One banner gets one page and no indicator; more than one gets 10000 pages so the
            // timer's +1 step keeps going forward.
            if (middleBanners.size() == 1) {
                homeBannerPagerAdapter.setCount(1);
                mMiddleIndicator.setVisibility(View.GONE);
            } else if (middleBanners.size() > 1) {
                homeBannerPagerAdapter.setCount(10000);
                mMiddleIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            mMiddleBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per group of five modules: when i is a multiple of 5 a row is inflated and
     * slots a to e get modules i to i+4 where they exist. Example: 7 modules give a first row with
     * indices 0 to 4 and a second row with 5 and 6, leaving slots c, d and e of that row as
     * inflated. The visibility set here is on mModuleLayout, which setModules sets again right
     * after in bindData.
     */
    private void setTopModule(List<HomeModuleInfo> moduleInfos) {
        mTopModule.removeAllViews();
        if (moduleInfos != null && moduleInfos.size() > 0) {
            mModuleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (i % 5 == 0) {
                    View itemView = mActivity.getLayoutInflater().inflate(R.layout.view_home_topmodule, mTopModule, false);
                    if (i < moduleInfos.size()) {
                        final HomeModuleInfo info = moduleInfos.get(i);
                        View layouta = itemView.findViewById(R.id.home_topmodule_layouta);
                        TextView texta = (TextView) itemView.findViewById(R.id.home_topmodule_texta);
                        ImageView imga = (ImageView) itemView.findViewById(R.id.home_topmodule_imga);
                        texta.setText(info.getTitle());
                        ImageLoaderUtil.load(mActivity, info.getImageUrl(), 50, imga, 0);
                        layouta.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTopModuleClick(info);
                            }
                        });
                    }

                    if (i + 1 < moduleInfos.size()) {
                        final HomeModuleInfo info = moduleInfos.get(i + 1);
                        View layoutb = itemView.findViewById(R.id.home_topmodule_layoutb);
                        TextView textb = (TextView) itemView.findViewById(R.id.home_topmodule_textb);
                        ImageView imgb = (ImageView) itemView.findViewById(R.id.home_topmodule_imgb);
                        textb.setText(info.getTitle());
                        ImageLoaderUtil.load(mActivity, info.getImageUrl(), 50, imgb, 0);
                        layoutb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTopModuleClick(info);
                            }
                        });
                    }

                    if (i + 2 < moduleInfos.size()) {
                        final HomeModuleInfo info = moduleInfos.get(i + 2);
                        View layoutc = itemView.findViewById(R.id.home_topmodule_layoutc);
                        TextView textc = (TextView) itemView.findViewById(R.id.home_topmodule_textc);
                        ImageView imgc = (ImageView) itemView.findViewById(R.id.home_topmodule_imgc);
                        textc.setText(info.getTitle());
                        ImageLoaderUtil.load(mActivity, info.getImageUrl(), 50, imgc, 0);
                        layoutc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTopModuleClick(info);
                            }
                        });
                    }

                    if (i + 3 < moduleInfos.size()) {
                        final HomeModuleInfo info = moduleInfos.get(i + 3);
                        View layoutd = itemView.findViewById(R.id.home_topmodule_layoutd);
                        TextView textd = (TextView) itemView.findViewById(R.id.home_topmodule_textd);
                        ImageView imgd = (ImageView) itemView.findViewById(R.id.home_topmodule_imgd);
                        textd.setText(info.getTitle());
                        ImageLoaderUtil.load(mActivity, info.getImageUrl(), 50, imgd, 0);
                        layoutd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTopModuleClick(info);
                            }
                        });
                    }

                    if (i + 4 < moduleInfos.size()) {
                        final HomeModuleInfo info = moduleInfos.get(i + 4);
                        View layoute = itemView.findViewById(R.id.home_topmodule_layoute);
                        TextView texte = (TextView) itemView.findViewById(R.id.home_topmodule_texte);
                        ImageView imge = (ImageView) itemView.findViewById(R.id.home_topmodule_imge);
                        texte.setText(info.getTitle());
                        ImageLoaderUtil.load(mActivity, info.getImageUrl(), 50, imge, 0);
                        layoute.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTopModuleClick(info);
                            }
                        });
                    }
                    mTopModule.addView(itemView);
                }

                // Checked for every module, not only the ones starting a row. A type 19 module
                // must have at least two link URLs: the first is stored as mNewHouseEntrust, the
                // second as mOldHouseEntrust.
                if (moduleInfos.get(i).getServiceType() == 19) {
                    mNewHouseEntrust = moduleInfos.get(i).getLinkUrls().get(0).getUrl();//新房委托
                    mOldHouseEntrust = moduleInfos.get(i).getLinkUrls().get(1).getUrl();//二手委托
                }
            }
        } else {
            mModuleLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Lays modules out two per row: even indices go left, the next index goes right. Example: 3
     * modules give a row with 0 and 1 and a row with 2 on the left and an invisible right half. A
     * null or empty list hides the module area.
     */
    private void setModules(List<HomeModuleInfo> moduleInfos) {
        mModuleLayout.removeAllViews();
        if (moduleInfos != null && moduleInfos.size() > 0) {
            mModuleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (i % 2 == 0) {
                    final HomeModuleInfo info = moduleInfos.get(i);
                    View itemView = mActivity.getLayoutInflater().inflate(R.layout.view_home_module_row, mModuleLayout, false);

                    View leftLayout = itemView.findViewById(R.id.hm_left_layout);
                    TextView nameLeftTv = (TextView) itemView.findViewById(R.id.hm_name_left);
                    TextView tagLeftTv = (TextView) itemView.findViewById(R.id.hm_tag_left);
                    TextView descLeftTv = (TextView) itemView.findViewById(R.id.hm_desc_left);
                    ImageView imgLeftIv = (ImageView) itemView.findViewById(R.id.hm_image_left);

                    nameLeftTv.setText(info.getTitle());
                    descLeftTv.setText(info.getDescription());
                    // The tag label is shown only when the module has a non-empty tag, otherwise
                    // it takes no space.
                    if (!StringUtil.isEmpty(info.getTag())) {
                        tagLeftTv.setVisibility(View.VISIBLE);
                        tagLeftTv.setText(info.getTag());
                    } else {
                        tagLeftTv.setVisibility(View.GONE);
                    }
                    ImageLoaderUtil.load(mActivity, info.getImageUrl(), imgLeftIv, R.drawable.default_image);

                    leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(info);
                        }
                    });

                    if (i + 1 < moduleInfos.size()) {
                        final HomeModuleInfo info2 = moduleInfos.get(i + 1);
                        View rightLayout = itemView.findViewById(R.id.hm_right_layout);
                        TextView tagRightTv = (TextView) itemView.findViewById(R.id.hm_tag_right);
                        TextView nameRightTv = (TextView) itemView.findViewById(R.id.hm_name_right);
                        TextView descRightTv = (TextView) itemView.findViewById(R.id.hm_desc_right);
                        ImageView imgRightIv = (ImageView) itemView.findViewById(R.id.hm_image_right);

                        rightLayout.setVisibility(View.VISIBLE);
                        nameRightTv.setText(info2.getTitle());
                        descRightTv.setText(info2.getDescription());
                        if (!StringUtil.isEmpty(info2.getTag())) {
                            tagRightTv.setVisibility(View.VISIBLE);
                            tagRightTv.setText(info2.getTag());
                        } else {
                            tagRightTv.setVisibility(View.GONE);
                        }
                        ImageLoaderUtil.load(mActivity, info2.getImageUrl(), imgRightIv, R.drawable.default_image);


                        rightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onModuleClick(info2);
                            }
                        });
                    } else {
                        View rightLayout = itemView.findViewById(R.id.hm_right_layout);
                        // INVISIBLE rather than GONE keeps the empty right cell's space in the
                        // row.
                        rightLayout.setVisibility(View.INVISIBLE);
                    }
                    mModuleLayout.addView(itemView);
                }
            }
        } else {
            mModuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears intent first so a target left from an earlier click is never started or replayed.
     * Types 1, 2, 4 and 6 only add an analytics event before routing. Type 19 goes through
     * setEntrust, an empty link URL uses the activity class mapped from the type, and any other
     * link opens NewsDetailActivity. If no target can be built the method returns without starting
     * anything.
     */
    private void onModuleClick(HomeModuleInfo info) {
        intent = null;
        switch (info.getServiceType()) {
            case 1:
                UmengUtils.event(mActivity, "index_delegate");
                break;
            case 2:
                UmengUtils.event(mActivity, "index_contact_car");
                break;
            case 4:
                UmengUtils.event(mActivity, "index_subscription");
                break;
            case 6:
                UmengUtils.event(mActivity, "index_redbag");
                break;
        }
        if (info.getServiceType() == 19) {
            setEntrust(info);
            if (intent == null) {
                return;
            }
        } else if (StringUtil.isEmpty(info.getLinkUrl())) {
            if (info.getClassByType() == null) {
                return;
            } else {
                intent = new Intent(mActivity, info.getClassByType());
            }

        } else {
            intent = new Intent(mActivity, NewsDetailActivity.class);
            if (!StringUtil.isEmpty(info.getTitle())) {
                intent.putExtra("PARAM_NEWS_TITLE", info.getTitle());
            }
            if (!StringUtil.isEmpty(info.getDescription())) {
                intent.putExtra("PARAM_NEWS_CONTENT", info.getDescription());
            }
            if (!StringUtil.isEmpty(info.getBannerID() + "")) {
                intent.putExtra("PARAM_BANNER_ID", info.getBannerID());
            }
            intent.putExtra("PARAM_NEWS_IMAGE", info.getImageUrl());
            intent.putExtra("PARAM_NEWS_URL", info.getLinkUrl());
        }
        // When login is needed and missing, isLogin has opened LoginActivity and intent stays set,
        // so onActivityResult opens it after a successful login.
        if (info.isNeedLogin() && !isLogin()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Same flow as setMiddleBanner for the top pager: the URL list follows topBanners' order,
     * clicks become a HomeModuleInfo for onModuleClick, a touch stops auto-scrolling, and an empty
     * list hides the block. requestLayout makes the pager measure again after the height reset and
     * new adapter.
     */
    private void setTopBanner(final List<HomeBannerInfo> topBanners) {
        if (topBanners != null && topBanners.size() > 0) {
            mTopBannerLayout.setVisibility(View.VISIBLE);

            List<String> banners = new ArrayList<>();
            for (HomeBannerInfo banner : topBanners) {
                banners.add(banner.getBannerImageUrl());
            }

            HomeBannerPagerAdapter homeBannerPagerAdapter = new HomeBannerPagerAdapter(mActivity, banners, new HomeBannerPagerAdapter.OnImageClickListener() {
                @Override
                public void onClick(int position) {
                    UmengUtils.event(mActivity, "index_top_banner");
                    HomeBannerInfo bannerInfo = topBanners.get(position);
                    if (bannerInfo == null) {
                        return;
                    }
                    uploadClickBanner(bannerInfo.getBannerID());

                    HomeModuleInfo moduleInfo = new HomeModuleInfo();
                    moduleInfo.setTitle(bannerInfo.getTitle());
                    moduleInfo.setLinkUrl(bannerInfo.getTargetURL());
                    moduleInfo.setServiceType(bannerInfo.getServiceType());
                    moduleInfo.setBannerID(bannerInfo.getBannerID());
                    onModuleClick(moduleInfo);
                }
            });
            mTopPager.removeAllViews();
            mTopPager.setHeight(0);
            mTopPager.setAdapter(homeBannerPagerAdapter);
            mTopIndicator.setViewPager(mTopPager);
            mTopPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    cancelTimer();
                    return false;
                }
            });
            mTopPager.requestLayout();

            // a large page count lets several banners keep scrolling forward
            if (topBanners.size() == 1) {
                homeBannerPagerAdapter.setCount(1);
                mTopIndicator.setVisibility(View.GONE);
            } else if (topBanners.size() > 1) {
                homeBannerPagerAdapter.setCount(10000);
                mTopIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            mTopBannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Uses only the first link entry for the title and URL and turns off sharing. With null link
     * URLs intent is left as the caller set it, which is null in both callers, so nothing starts.
     */
    private void setEntrust(HomeModuleInfo info) {
        if (info.getLinkUrls() != null) {
            intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_TITLE", info.getLinkUrls().get(0).getTitle());
            intent.putExtra("PARAM_NEWS_URL", info.getLinkUrls().get(0).getUrl());
        }
    }

    // 顶部模块点击的跳转
    public void setTopModuleClick(HomeModuleInfo info) {
        // Resetting intent means any type not handled below, and any helper that builds nothing,
        // leaves it null, so only the final null check decides whether anything opens. Types 12,
        // 13, 14, 15 and 18 delegate to helpers that only fill intent.
        intent = null;
        switch (info.getServiceType()) {
            case 3://跳转H5
                toNewsDetails(info);
                break;
            case 8:
                UmengUtils.event(mActivity, "home_delegate_house_click");
                toNewsDetails(info);
                break;
            case 9:
                toNewsDetails(info);
                break;
            case 10://我要卖房
                UmengUtils.event(mActivity, "home_house_to_sell_click");
                intent = new Intent(mActivity, NewsDetailActivity.class);
                if (!StringUtil.isEmpty(info.getTitle())) {
                    intent.putExtra("PARAM_NEWS_TITLE", info.getTitle());
                }
                intent.putExtra("PARAM_NEWS_URL", info.getLinkUrl());
                intent.putExtra("PARAM_NO_SHARE", true);
                break;
            case 11://我要租房
                UmengUtils.event(mActivity, "home_house_to_rent_click");
                intent = new Intent(mActivity, NewsDetailActivity.class);
                if (!StringUtil.isEmpty(info.getTitle())) {
                    intent.putExtra("PARAM_NEWS_TITLE", info.getTitle());
                }
                intent.putExtra("PARAM_NEWS_URL", info.getLinkUrl());
                intent.putExtra("PARAM_NO_SHARE", true);
                break;
            case 12://新房
                UmengUtils.event(mActivity, "home_new_house_click");
                newHouseClick();
                break;
            case 13://尾房
                lastHouseClick();
                break;
            case 14://商铺写字楼
                UmengUtils.event(mActivity, "home_biz_house_click");
                commerciaClick();
                break;
            case 15://购房优惠
                favourClick();
                break;
            case 16://二手房
                UmengUtils.event(mActivity, "home_used_house_click");
                intent = new Intent(mActivity, UsedHouseListActivity.class);
                break;
            case 17://租房
                UmengUtils.event(mActivity, "home_rent_house_click");
                intent = new Intent(mActivity, ZfListActivity.class);
                break;
            case 18://房产地图
                UmengUtils.event(mActivity, "home_map_house_click");
                houseMapClick();
                break;
            case 19://租售委托
                UmengUtils.event(mActivity, "home_delegate_house_click");
                setEntrust(info);
                break;
            case 22: // 品牌地产
                // Cases 22 to 24 open the new-house list with a prepared HotKeyword; each sets a
                // transaction number, property type 1 and a fixed keyword.
                HotKeyword hotKeyword = new HotKeyword();
                hotKeyword.setTransactionNumber(1);
                hotKeyword.setPropertyTypeID(1);//新房
                hotKeyword.setKeyword("品牌地产");
                intent = new Intent(mActivity, NewHouseListActivity.class);
                intent.putExtra("hot_keyword_key", hotKeyword);
                break;
            case 23: // 地铁沿线
                HotKeyword hotKeyword2 = new HotKeyword();
                hotKeyword2.setTransactionNumber(12);
                hotKeyword2.setPropertyTypeID(1);//新房
                hotKeyword2.setKeyword("地铁沿线");
                intent = new Intent(mActivity, NewHouseListActivity.class);
                intent.putExtra("hot_keyword_key", hotKeyword2);
                break;
            case 24: // 改善盘
                HotKeyword hotKeyword3 = new HotKeyword();
                hotKeyword3.setTransactionNumber(13);
                hotKeyword3.setPropertyTypeID(1);//新房
                hotKeyword3.setKeyword("改善盘");
                intent = new Intent(mActivity, NewHouseListActivity.class);
                intent.putExtra("hot_keyword_key", hotKeyword3);
                break;
            case 25: // 更多优惠
                UmengUtils.event(mActivity, "index_more_coupons");
                intent = new Intent(mActivity, FavorableListActivity.class);
                break;
            default:
                break;
        }
        // The login check runs before the null check, so a protected item without a target still
        // opens the login screen; after login, onActivityResult starts only a non-null intent.
        if (info.isNeedLogin() && !isLogin()) {
            return;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Unlike cases 10 and 11 this does not set the no-share flag, and the title is passed even
     * when empty.
     */
    private void toNewsDetails(HomeModuleInfo info) {
        intent = new Intent(mActivity, NewsDetailActivity.class);
        intent.putExtra("PARAM_NEWS_TITLE", info.getTitle());
        intent.putExtra("PARAM_NEWS_URL", info.getLinkUrl());
    }

    /**
     * Expects at least two link URLs, the first for new houses and the second for second-hand
     * houses, and starts the screen itself unless a login is needed first.
     */
    private void lookHouse(HomeModuleInfo info) {
        intent = new Intent(mActivity, HouseEntrustActivity.class);
        intent.putExtra("PARAM_NEWHOUSE_URL", info.getLinkUrls().get(0).getUrl());//新房
        intent.putExtra("PARAM_SECONDHOUSE_URL", info.getLinkUrls().get(1).getUrl());//二手房
        if (info.isNeedLogin() && !isLogin()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * This helper and the four below only fill intent; setTopModuleClick starts it after its login
     * check.
     */
    private void houseMapClick() {
        intent = new Intent(mActivity, HouseMapTabActivity.class);
    }

    public void newHouseClick() {
        UmengUtils.event(mActivity, "index_new_house");
        intent = new Intent(mActivity, HouseListActivity.class);
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.newHouse.getValue());
    }

    public void lastHouseClick() {
        UmengUtils.event(mActivity, "index_wei_fang");
        intent = new Intent(mActivity, HouseListActivity.class);
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.endingHouse.getValue());
    }

    public void favourClick() {
        UmengUtils.event(mActivity, "index_coupons");
        intent = new Intent(mActivity, FavorableListActivity.class);
    }

    public void commerciaClick() {
        UmengUtils.event(mActivity, "index_commercial");
        intent = new Intent(mActivity, BusinessHouseListActivity.class);
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.store.getValue());
    }

    /**
     * Uses a local Intent, not the shared field, so a pending login target is not replaced. The
     * site list is passed as Serializable and the choice comes back under REQUEST_CODE_CITY.
     */
    public void cityBtnClick() {
        Intent intent = new Intent(mActivity, CityListActivity.class);
        intent.putExtra("PARAM_SITE_LIST", (Serializable) mActivity.mSites);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }


    public void switchCity(SiteList site) {
        // Ignores calls before the view exists, with no site, or with an empty site name.
        if (site == null || mCityBtn == null || StringUtil.isEmpty(site.getSiteName())) {
            return;
        }
        // Skips the reload when the chosen site has the same site code as the one the current data
        // was loaded for.
        if (mHomeModel != null && mHomeModel.getSite() != null && site.getSiteCode() == mHomeModel.getSite().getSiteCode()) {
            return;
        }
        mCityBtn.setText(site.getSiteName());
        // Only the label is changed here; the reload itself is left to MainActivity.bindData.
        mActivity.bindData();
    }

    /**
     * Returns false and opens LoginActivity only when there is no user and the fragment is
     * attached. With no activity it returns true even without a user.
     */
    private boolean isLogin() {
        if (DataUtil.getUser() == null && getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                    REQUEST_CODE_LOGIN);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {
            // The chosen city is read back from DataUtil, not from the result intent.
            final SiteList site = DataUtil.getSite();
            if (site != null) {
                switchCity(site);
            }
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            // Replays the target that the login requirement held back in onModuleClick or
            // setTopModuleClick.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner timer so its task no longer posts to the activity after the fragment is
        // gone.
        cancelTimer();
    }

    /**
     * mTimer is left set after cancelling; cancelling it again later has no further effect.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Does nothing unless the app config defines a shake action. On a shake the listener pauses
     * itself so one motion triggers only once, the phone vibrates for 500 ms, and the configured
     * action is routed through onModuleClick like a module click.
     */
    private void setShake() {
        final ConfigInfo config = AppDataUtil.getConfig();
        if (config == null || config.getShakeAction() == null) {
            return;
        }
        mActivity.mShakeListener = new ShakeListener(mActivity);
        mActivity.mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                if (mActivity.mShakeListener != null) {
                    mActivity.mShakeListener.pause();
                }
                Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                final HomeModuleInfo info = config.getShakeAction();
                onModuleClick(info);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TextSelectableUtils.getInstance().closeSelectablePop();
        if (!isVisibleToUser) {
            cancelTimer();
        }

    }

    @Override
    public int getTextColor() {
        return R.color.comment_radio_btn;
    }

    @Override
    public String getTitle() {
        return "首页";
    }

    /**
     * Posts the clicked banner ID with no viewed IDs to the banner service; both the response and
     * any error are ignored.
     */
    public void uploadClickBanner(int bannerID) {
        BannerModel bannerModel = new BannerModel();
        bannerModel.setClickBannerID(bannerID);
        bannerModel.setViewBannerID(null);
        new WrappedRequest.Builder<Object>(getActivity(), new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.BANNER_SERVICE).setMethod(Request.Method.POST).setRequestInfo(bannerModel)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();
    }

    /**
     * Packs top banner IDs first, then center banner IDs after them, with a null list counting as
     * empty. Example: 2 top and 3 center banners give an array of 5 with the center IDs at indices
     * 2 to 4. The finished model goes to postBanner.
     */
    public void uploadViewBanner(List<HomeBannerInfo> topBanners, List<HomeBannerInfo> centerBanner) {
        BannerModel bannerModel = new BannerModel();
        bannerModel.setClickBannerID(1);
        int topSize = topBanners == null ? 0 : topBanners.size();
        int centerSize = centerBanner == null ? 0 : centerBanner.size();
        int[] array = new int[topSize + centerSize];
        if (topBanners != null && topBanners.size() > 0) {
            for (int i = 0; i < topBanners.size(); i++) {
                array[i] = topBanners.get(i).getBannerID();
            }
        }

        if (centerBanner != null && centerBanner.size() > 0) {
            for (int i = 0; i < centerBanner.size(); i++) {
                array[topSize + i] = centerBanner.get(i).getBannerID();
            }
        }
        bannerModel.setViewBannerID(array);
        postBanner(bannerModel);
    }

    public void postBanner(BannerModel bannerModel) {
    }
}
