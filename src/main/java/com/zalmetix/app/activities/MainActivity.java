/*
 * Hosts the main tabbed screen. It shows an optional splash image, loads configuration first from
 * cache and then from the network, and builds the bottom tabs with their pages. onCreate either
 * calls launchApp at once or after the splash, and launchApp calls requestConfig. Both bindCache
 * and a successful response lead to bindData, but showLayout binds only while mContainer is still
 * GONE. After binding, getLocate may move the stored site to the located city. The class also
 * reacts to a forced-logout broadcast, shows a housekeeper message badge, runs the update dialog
 * and installs a package whose file name arrives through EventBus.
 */
package com.zalmetix.app.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.fragments.HomeFragment;
import com.zalmetix.app.fragments.HomeTabBaseFragment;
import com.zalmetix.app.fragments.MineFragment;
import com.zalmetix.app.fragments.NewHouseFragment;
import com.zalmetix.app.fragments.SecondHouseFragment;
import com.zalmetix.app.fragments.matter.MatterBaseFragment;
import com.zalmetix.app.fragments.matter.MatterEssenceFragment;
import com.zalmetix.app.fragments.matter.MatterFragment;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.HomeTabInfo;
import com.zalmetix.app.model.NewVersionInfo;
import com.zalmetix.app.model.SplashScreen;
import com.zalmetix.app.model.WebPageInfo;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.app.views.HomeTabLayout;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.listener.ShakeListener;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.PaymentInfo;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DownLoadUtil;
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.InstallUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.ParentViewPager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inherits from BaseActivity the state helpers showLoading, showContent, showEmpty and showError,
 * the startLocate/stopLocate pair and the mIsDestroy flag, all used here without being defined.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are indices into the fragment list that bindData builds: home is 0, matter is 1 (its
     * essence page is 2) and the new-house page is 3. Index 5 is the mine page only when the
     * second-house page is inserted at 4.
     */
    public static final int MAIN_PAGE_HOME = 0;
    public static final int MAIN_PAGE_MATTER = 1;
    public static final int MAIN_PAGE_STEWARD = 3;
    public static final int MAIN_PAGE_MY = 5;

    public static final String ACTION_MATTER_NAME = "ACTION_MATTER_NAME";
    public static final String ACTION_REQUEST_TYPE = "ACTION_REQUEST_TYPE";
    public static final String REQUEST_CONFIG_TAG = "REQUEST_CONFIG_TAG";

    //用于二手房开关
    public static boolean isSecondHouseOpen = false;

    /**
     * Intent extras read in onCreate and onNewIntent; showMessageDialog shows something only when
     * both are non-empty.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";

    public ParentViewPager mPager;

    public View mContainer;

    public ImageView mLaunchImage;
    public Button homePassBtn;

    public TextView mMessageCount;
    public TextView mMessageCountMatter;
    public TextView mNewActivityCount;

    public View mGuideLayout;
    public View mGuideAnonymityLayout;
    public View mGuideAnonymitySDLayout;
    public View mMoreText;
    public HomeTabLayout mTabLayout;
    /**
     * Site list taken from the cached or fetched config. It is null until bindCache or a
     * successful response sets it, and setDefaultSite and getLocate read it.
     */
    public List<SiteList> mSites;
    public View mToolbarMatterFlag;
    public View mToolbarHouseKeeperFlag;
    /**
     * These four tab views live inside the two injected toolbar containers. onCreate looks them
     * up, and bindData attaches them to the tab infos.
     */
    private View mToolbarFlagMatter;
    private View mToolbarFlagTrack;
    private View mToolbarFlagHousekeeper;
    private View mToolbarFlagSecondHouse;
    private HomeFragment homeFragment;
    /**
     * Not assigned in this class; onPause pauses it whenever something has set it.
     */
    public ShakeListener mShakeListener;

    /**
     * Created only on the splash path in onCreate, so it stays null when the splash is bypassed.
     * It runs the delayed launchApp and is cancelled by the skip button and by onDestroy.
     */
    private Timer mTimer;
    private String msgContent;
    private String msgTitle;
    /**
     * Badge counts for the two housekeeper pages; updateKeepMsgCount shows their sum.
     */
    private int mNewHouseKeeperMsgCount = 0;
    private int mUsedHouseKeeperMsgCount = 0;

    /**
     * Values stored under the guide cache keys; the touch handlers in onCreate write
     * GUIDE_LOOK_CODE once a guide has been dismissed.
     */
    public static final int GUIDE_INIT_CODE = 0;
    public static final int GUIDE_LOOK_CODE = 1;
    private PaymentInfo mPaymentInfo;
    private NewVersionInfo mVersionInfo;

    private CommonPagerAdapter mPagerAdapter;
    /**
     * Set by onMessageEvent when a download finishes, and read by onActivityResult to start
     * installation; until then it is null.
     */
    private String mApkFileName;

    /**
     * Handles only the BROADCAST_FOR_AUTH_FORBIDDEN action. It restarts this activity without the
     * splash, opens LoginActivity above it, clears the stored login and notifies listeners.
     * MainActivity is started first so that the login screen ends up on top.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("BROADCAST_FOR_AUTH_FORBIDDEN")) {
                Intent launchIntent = new Intent(context, MainActivity.class);
                launchIntent.putExtra(PARAM_LAUNCH_WITHOUT_WELCOME, true);
                startActivity(launchIntent);
                startActivity(new Intent(context, LoginActivity.class));
                // Login data is cleared after both screens are requested. The receiver then posts
                // push data again and sends three broadcasts, the last to ACTION_MATTER_NAME
                // receivers carrying RESULT_TYPE 3.
                DataUtil.logoutClear();

                JpushUtils.postData(MainActivity.this);
                sendBroadcast(new Intent(ACTION_NAME));
                sendBroadcast(new Intent(ACTION_MATTER_NAME));

                Intent intent1 = new Intent(MainActivity.ACTION_MATTER_NAME);
                intent1.putExtra("RESULT_TYPE", 3);
                sendBroadcast(intent1);
            }
        }
    };

    /**
     * True for two seconds after the first back press; a second press inside that window closes
     * the activity.
     */
    private boolean isBackPressed = false;

    public static final String ACTION_NAME = "update_view";
    public static final String PARAM_LAUNCH_WITHOUT_WELCOME = "PARAM_LAUNCH_WITHOUT_WELCOME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main, false, false);
        // Must run right after setContentView: every view field filled by the injector, including
        // the toolbar containers used just below, is null until then.
        ButterKnife.inject(this);
        /**
         广播接收器 添加该广播
         */
        register();

        // Looks up the individual tab views inside the two injected toolbar containers, for later
        // use by bindData.
        mToolbarFlagMatter = mToolbarMatterFlag.findViewById(R.id.matter_matter_tab);
        mToolbarFlagTrack = mToolbarMatterFlag.findViewById(R.id.matter_track_tab);
        mToolbarFlagHousekeeper = mToolbarHouseKeeperFlag.findViewById(R.id.new_house_tab);
        mToolbarFlagSecondHouse = mToolbarHouseKeeperFlag.findViewById(R.id.second_house_tab);

        msgContent = getIntent().getStringExtra(EXTRA_MESSAGE);
        msgTitle = getIntent().getStringExtra(EXTRA_NOTIFICATION_TITLE);

        // The relaunch from the forced-logout receiver sets this flag.
        boolean launchWithoutWelcom = getIntent() != null ? getIntent().getBooleanExtra(PARAM_LAUNCH_WITHOUT_WELCOME, false) : false;

        // Permissions are requested on both launch paths, before the app content is bound.
        getPermissions();

        // A relaunch or a restored instance skips the splash and launches at once; otherwise the
        // splash check waits 100 ms.
        if (launchWithoutWelcom || savedInstanceState != null) {
            launchApp();
        } else {
            // The timer is created before the delayed runnable so that the skip button and
            // onDestroy can cancel it.
            mTimer = new Timer();
            mLaunchImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Does nothing if the activity was destroyed during the 100 ms delay.
                    if (mIsDestroy) return;
                    // true only means the cached config has a splash URL; the image itself may
                    // still be loading.
                    boolean hasCache = setLaunchImage();
                    if (hasCache) {
                        // TimerTask runs on the timer's background thread, so launchApp is posted
                        // back to the UI thread.
                        TimerTask task = new TimerTask() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        launchApp();
                                    }
                                });
                            }
                        };
                        // Keeps the splash up for 500 ms before launching, unless the skip button
                        // cancels the timer first.
                        mTimer.schedule(task, 500);
                    } else {
                        launchApp();
                    }
                }
            }, 100);
        }

        // Any touch on a guide overlay dismisses it, records GUIDE_LOOK_CODE in the cache and
        // hides the more-text hint. Returning true consumes the event so that it does not reach
        // the views beneath.
        mGuideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideLayout.setVisibility(View.GONE);
                FileCache.getsInstance().put("CACHE_KEY_GUIDE", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });

        mGuideAnonymityLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideAnonymityLayout.setVisibility(View.GONE);
                FileCache.getsInstance().put("CACHE_KEY_GUIDE_ANONYMITY", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });
        // Uses the same cache key as the anonymity guide above, so dismissing either one marks
        // both as seen.
        mGuideAnonymitySDLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideAnonymitySDLayout.setVisibility(View.GONE);
                FileCache.getsInstance().put("CACHE_KEY_GUIDE_ANONYMITY", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * On Android 13 (TIRAMISU) and later, RECEIVER_NOT_EXPORTED restricts the receiver to
     * broadcasts from this app. Older versions have no such flag and use the two-argument
     * overload.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_FOR_AUTH_FORBIDDEN");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * 广播注销
     */
    private void unRegister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The register() call in onCreate pairs with this call from onDestroy.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Ends the splash. It starts the config load, records a launch statistic, hides the splash
     * image and skip button, and shows any pending notification message.
     */
    private void launchApp() {
        requestConfig();
        UmengUtils.event(MainActivity.this, "sotao_app_launching");

        mLaunchImage.setVisibility(View.GONE);
        homePassBtn.setVisibility(View.GONE);

        showMessageDialog(msgContent, msgTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports resume and pause to the push SDK; onPause below makes the matching call.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shake listener in onPause stops it from reacting while the activity is in
        // the background.
        if (mShakeListener != null) {
            mShakeListener.pause();
        }
        JPushInterface.onPause(this);
    }

    /**
     * Returns false for any site, so each assignment of its result to isSecondHouseOpen in this
     * class turns the second-house page off.
     */
    public boolean setSwitch(SiteList item) {
        return false;
    }


    /**
     * Each permission result arrives separately; each one that is not granted shows the failure
     * toast.
     */
    private void getPermissions() {
        // requestEach emits one Permission per requested permission. The consumer resets isDeniy
        // on each emission so that one denial does not carry over into the next result.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            boolean isDeniy = false;

            @Override
            public void accept(Permission permission) throws Exception {
                TLog.d("获取运行时权限 Permission result :" + permission);
                isDeniy = false;
                // Both branches set isDeniy, so a denial shows the toast whether or not the system
                // would still show a rationale.
                if (!permission.granted) {
                    if (permission.shouldShowRequestPermissionRationale) {
                        isDeniy = true;
                    } else {
                        isDeniy = true;
                    }
                }
                if (isDeniy) {
                    ToastUtil.show(MainActivity.this, "获取权限失败，相关功能不能正常使用！");
                }
            }
        });
    }

    /**
     * Requests a location fix and reconciles the stored site with the located city. With no stored
     * site, it adopts matching sites silently. With a stored site that does not match, it asks
     * first if a location was recorded before, and otherwise switches silently. Matching is by
     * substring: a city "Springfield City" matches a site named "Springfield".
     */
    private void getLocate() {
        startLocate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && !StringUtil.isEmpty(bdLocation.getCity())) {
                    String currentCity = bdLocation.getCity();
                    SiteList siteList = DataUtil.getSite();

                    if (siteList == null) {
                        if (mSites != null && mSites.size() > 0) {
                            for (SiteList site : mSites) {
                                // Each matching site is applied in turn, so when several site
                                // names occur in the city, the last match in mSites stays stored.
                                if (site != null && currentCity.contains(site.getSiteName())) {
                                    // 更新用户绑定站点
                                    DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                                    isSecondHouseOpen = setSwitch(site);
                                    // 通知fragment切换
                                    if (homeFragment != null) {
                                        homeFragment.switchCity(site);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reads the cached flag as a boxed Boolean; when it is absent, this is the
                        // first location fix.
                        boolean isLoadedBefore = FileCache.getsInstance().get("CACHE_KEY_LOCATED_BEFORE") != null && (boolean) FileCache.getsInstance().get("CACHE_KEY_LOCATED_BEFORE");
                        // When the city still contains the stored site's name, nothing changes.
                        if (!currentCity.contains(siteList.getSiteName())) {
                            // 与上次登录站点不同
                            for (SiteList site : mSites) {
                                if (currentCity.contains(site.getSiteName())) {
                                    if (isLoadedBefore) {
                                        // 定位过则提示用户切换
                                        showSwitchDialog(site, currentCity);
                                    } else {
                                        DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                                        isSecondHouseOpen = setSwitch(site);
                                        // 通知fragment切换
                                        if (homeFragment != null) {
                                            homeFragment.switchCity(site);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every callback, including a null location or an empty city. So the flag
                // is set and location updates stop after the first result of any kind.
                FileCache.getsInstance().put("CACHE_KEY_LOCATED_BEFORE", true);
                stopLocate();
            }
        });
    }

    /**
     * Skips the dialog once the activity is finishing, since a dialog cannot be attached to a
     * window that is going away.
     */
    private void showSwitchDialog(final SiteList site, String cityName) {
        if (isFinishing())
            return;
        // The message is the location_differ_site string formatted with the city name. Confirm
        // switches to the site; cancel keeps the stored site.
        DialogHelper.showVerifyDialog(this, String.format(getString(R.string.location_differ_site), cityName)
                , getString(R.string.location_differ_site_cancel), getString(R.string.location_differ_site_switch)
                , new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // 切换城市
                        DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                        isSecondHouseOpen = setSwitch(site);
                        // bindData sets homeFragment. bindData runs before getLocate on both
                        // paths, and so before this dialog can appear.
                        homeFragment.switchCity(site);
                    }

                    @Override
                    public void onCancel() {
                        // 保持原样
                        super.onCancel();
                    }
                });
    }

    /**
     * Builds the fragment list and, alongside it, one group of tab infos per bottom tab, then
     * hands both to the pager and the tab layout. A group with two entries shares one toolbar
     * whose tab views switch between its pages. With isSecondHouseOpen false, this gives five
     * fragments (home, matter, essence, new house, mine) in four groups of sizes 1, 2, 1 and 1.
     * With it true, there are six fragments and the group sizes are 1, 2, 2 and 1.
     */
    public void bindData() {
        // Stops when the activity was destroyed while a request or cache load was pending.
        if (mIsDestroy) return;

        // Refreshes the stored site first, so that isSecondHouseOpen is settled before the
        // housekeeper group is built.
        setDefaultSite(mSites);

        List<List<HomeTabInfo>> groups = new ArrayList<>();
        // A raw List, since it goes to CommonPagerAdapter and is later indexed by the reselect
        // listener, which casts entries back by position.
        final List fragments = new ArrayList<>();

        // 首页
        homeFragment = new HomeFragment();
        homeFragment.setTextColor(R.color.comment_radio_btn);
        homeFragment.setTitle(getString(R.string.tab_title_home));
        homeFragment.setIconId(R.drawable.tab_home_selector);
        fragments.add(homeFragment);

        // The first entry of each group is marked selected, so each bottom tab opens on its first
        // page.
        HomeTabInfo tabInfo = new HomeTabInfo();
        tabInfo.setIsSelected(true);
        List<HomeTabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(tabInfo);

        groups.add(tabInfos);

        // 晒那
        MatterFragment matterFragment = new MatterFragment();
        matterFragment.setTextColor(R.color.comment_radio_btn);
        matterFragment.setTitle(getString(R.string.tab_title_matter));
        matterFragment.setIconId(R.drawable.tab_matter_selector);
        fragments.add(matterFragment);

        tabInfo = new HomeTabInfo();
        tabInfo.setIsSelected(true);
        // The matter and essence pages share mToolbarMatterFlag; each entry holds the tab view
        // inside that toolbar that belongs to it.
        tabInfo.setTabView(mToolbarFlagMatter);
        tabInfo.setToolbar(mToolbarMatterFlag);
        tabInfos = new ArrayList<>();
        tabInfos.add(tabInfo);

        MatterEssenceFragment matterEssenceFragment = new MatterEssenceFragment();
        matterEssenceFragment.setTitle(getString(R.string.page_title_essence));
        matterEssenceFragment.setIconId(R.drawable.tab_matter_selector);
        matterEssenceFragment.setTextColor(R.color.comment_radio_btn);
        fragments.add(matterEssenceFragment);

        tabInfo = new HomeTabInfo();
        tabInfo.setIsSelected(false);
        tabInfo.setTabView(mToolbarFlagTrack);
        tabInfo.setToolbar(mToolbarMatterFlag);
        tabInfos.add(tabInfo);
        groups.add(tabInfos);

        // 管家
        NewHouseFragment houseKeeperFragment = new NewHouseFragment();
        houseKeeperFragment.setTextColor(R.color.comment_radio_btn);
        houseKeeperFragment.setTitle(getString(R.string.tab_title_house_keeper));
        houseKeeperFragment.setIconId(R.drawable.tab_keeper_selector);
        fragments.add(houseKeeperFragment);

        tabInfos = new ArrayList<>();
        tabInfo = new HomeTabInfo();
        tabInfo.setIsSelected(true);
        // Without the second-house page, the housekeeper entry gets no toolbar tab views, and its
        // group has a single page.
        if (isSecondHouseOpen) {
            tabInfo.setTabView(mToolbarFlagHousekeeper);
            tabInfo.setToolbar(mToolbarHouseKeeperFlag);
        }
        tabInfos.add(tabInfo);

        if (isSecondHouseOpen) {
            // 二手房管家开关
            SecondHouseFragment usedHouseFragment = new SecondHouseFragment();
            usedHouseFragment.setTitle(getString(R.string.tab_title_house_keeper));
            usedHouseFragment.setIconId(R.drawable.tab_keeper_selector);
            usedHouseFragment.setTextColor(R.color.comment_radio_btn);
            fragments.add(usedHouseFragment);

            tabInfo = new HomeTabInfo();
            tabInfo.setIsSelected(false);
            tabInfo.setTabView(mToolbarFlagSecondHouse);
            tabInfo.setToolbar(mToolbarHouseKeeperFlag);
            tabInfos.add(tabInfo);
        }
        groups.add(tabInfos);

        // tab my
        MineFragment mineFragment = new MineFragment();
        mineFragment.setTextColor(R.color.comment_radio_btn);
        mineFragment.setTitle(getString(R.string.tab_title_mine));
        mineFragment.setIconId(R.drawable.tab_my_selector);
        fragments.add(mineFragment);

        tabInfos = new ArrayList<>();
        tabInfo = new HomeTabInfo();
        tabInfo.setIsSelected(true);
        tabInfos.add(tabInfo);
        groups.add(tabInfos);

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);

        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager, groups);
        // Uses the tab layout's page count as the offscreen limit, so that many neighbouring pages
        // stay created instead of being torn down when the user moves away.
        mPager.setOffscreenPageLimit(mTabLayout.getPagerCount());

        mTabLayout.setUpdateToolbarListener(new HomeTabLayout.UpdateToolbarListener() {
            @Override
            public void onUpdate(int tabPosition, int itemIndex) {
                // Forwards a toolbar tab switch to the page at tabPosition.
                updateFragmentToolbar(tabPosition, itemIndex);
            }

            @Override
            public void onBottomBartSelected(int position) {
                setUmengStatistics(position);
            }
        });
        mTabLayout.setOnTabReselectedListener(new HomeTabLayout.OnTabListener() {
            @Override
            public void onTabClick(int position) {

            }

            @Override
            public void onTabReselected(int tabPosition, int fragmentIndex) {
                // fragmentIndex is an index into the fragments list built above.
                BaseFragment fragment = (BaseFragment) fragments.get(fragmentIndex);

                // Reselecting either matter page refreshes both. They are fetched by their fixed
                // positions 1 and 2, which depend on the insertion order above.
                if (fragment instanceof MatterBaseFragment) {
                    MatterFragment matterFragment = (MatterFragment) fragments.get(MAIN_PAGE_MATTER);
                    MatterEssenceFragment matterEssenceFragment = (MatterEssenceFragment) fragments.get(MAIN_PAGE_MATTER + 1);

                    if (matterFragment != null)
                        matterFragment.requestData();

                    if (matterEssenceFragment != null)
                        matterEssenceFragment.requestDataRefresh();
                }
            }
        });
    }

    /**
     * Logs a statistic only for positions equal to the home, matter, steward and mine constants;
     * any other position logs nothing.
     */
    public void setUmengStatistics(int pos) {
        switch (pos) {
            case MAIN_PAGE_HOME:
                UmengUtils.event(MainActivity.this, "index_switch_to_home");
                break;
            case MAIN_PAGE_MATTER:
                UmengUtils.event(MainActivity.this, "index_switch_to_weibo");
                break;
            case MAIN_PAGE_STEWARD:
                UmengUtils.event(MainActivity.this, "index_switch_to_house_keeper");
                break;
            case MAIN_PAGE_MY:
                UmengUtils.event(MainActivity.this, "index_switch_to_mine");
                break;
        }
    }

    /**
     * Jumps to the page without the scroll animation.
     */
    public void setCurrentItem(int position) {
        mPager.setCurrentItem(position, false);
    }

    /**
     * Needs bindData to have run, because mPagerAdapter is created there, and the matter page to
     * be at index 1.
     */
    public MatterFragment getMatterFragment() {
        return (MatterFragment) mPagerAdapter.getFragments().get(MAIN_PAGE_MATTER);
    }


    /**
     * Loads configuration in two stages. bindCache binds at once from a complete cached config,
     * then a network request fetches fresh config. A response with no sites shows the empty state
     * only if nothing is displayed yet. A full response is saved and applied, then goes to the
     * update check or straight to showLayout. Also refreshes the user profile when someone is
     * logged in.
     */
    private void requestConfig() {
        // The loading state appears only while the content is still hidden.
        if (mContainer.getVisibility() == View.GONE) {
            showLoading(mContainer);
        }

        bindCache();

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<ConfigInfo>>() {
                }, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> response) {
                        // Treats null data, a null site list and an empty site list alike.
                        if (response.getData() == null || response.getData().getSiteList() == null || response.getData().getSiteList().size() == 0) {
                            if (mContainer.getVisibility() == View.GONE) {
                                showEmpty(mContainer, "");
                            }
                            return;
                        }

                        // Saves the config, where setLaunchImage and bindCache later read it.
                        AppDataUtil.setConfig(response.getData());

                        mSites = response.getData().getSiteList();
                        mPaymentInfo = response.getData().getPaymentInfo();
                        DataUtil.setPaymentInfo(mPaymentInfo);
                        mVersionInfo = response.getData().getNewVersionInfo();
                        // With version info present, dealWithUpdate decides whether showLayout
                        // runs; a forced upgrade never reaches it.
                        if (mVersionInfo != null) {
                            dealWithUpdate(mVersionInfo);
                        } else {
                            showLayout();
                        }

                        setLicenseUrl(response.getData());

                        JpushUtils.postData(MainActivity.this);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error while the content is hidden shows the error state; onRetry
                        // below calls requestConfig again. When content is already showing, the
                        // error is not surfaced and push data is posted as on success.
                        if (mContainer.getVisibility() == View.GONE) {
                            showError(mContainer, "");
                        } else {
                            JpushUtils.postData(MainActivity.this);
                        }
                    }
                })
                .execute(REQUEST_CONFIG_TAG, new DefaultRetryPolicy(5 * 1000, 0, 1f));

        // Runs alongside the config request, and only for a logged-in user.
        if (DataUtil.getUser() != null)
            requestData();
    }

    /**
     * Returns true as soon as the cached config holds a splash URL and loading has started. The
     * click handler and skip button are added only after the bitmap arrives, and only while the
     * splash is still visible. An image that finishes after launchApp has hidden the splash
     * therefore adds nothing.
     */
    private boolean setLaunchImage() {
        ConfigInfo info = AppDataUtil.getConfig();

        if (info == null || info.getSplashScreen() == null || StringUtil.isEmpty(info.getSplashScreen().getImageUrl())) {
            return false;
        }

        final SplashScreen screen = info.getSplashScreen();

        // The URL is sized to the screen width, and R.drawable.default_launch is the placeholder.
        ImageLoaderUtil.load(this, ImageUrlFormatter.format(screen.getImageUrl(), ScreenUtil.sScreenWidth, 0, 0, null, false), mLaunchImage, R.drawable.default_launch, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 图片为空则不显示
                if (loadedImage == null)
                    return;

                if (mLaunchImage.getVisibility() == View.VISIBLE) {
                    mLaunchImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the link in NewsDetailActivity only when the splash has one;
                            // otherwise taps do nothing.
                            if (!StringUtil.isEmpty(screen.getLinkUrl())) {
                                Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                                intent.putExtra("PARAM_NEWS_URL", screen.getLinkUrl());
                                intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_ad));
                                startActivity(intent);
                            }
                        }
                    });
                    homePassBtn.setVisibility(View.VISIBLE);
                    homePassBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels the pending 500 ms launch so launchApp does not run as well.
                            // The skip path then performs the config and message steps itself.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mLaunchImage.setVisibility(View.GONE);
                            homePassBtn.setVisibility(View.GONE);

                            // The config load starts 200 ms after the splash is hidden.
                            homePassBtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestConfig();
                                }
                            }, 200);
                            showMessageDialog(msgContent, msgTitle);
                        }
                    });
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, false);

        return true;
    }

    /**
     * Replaces the global about and agreement URLs in HttpConfig only with non-empty values, so
     * defaults remain for anything the server leaves out.
     */
    private void setLicenseUrl(ConfigInfo data) {
        if (data == null || data.getWebPageInfo() == null) return;

        WebPageInfo infos = data.getWebPageInfo();

        if (!StringUtil.isEmpty(infos.getAbout())) {
            HttpConfig.SOTAO_ABOUTS_URL = infos.getAbout();
        }

        if (!StringUtil.isEmpty(infos.getBuyCouponsAgreement())) {
            HttpConfig.SOTAO_FAVOUR_RULE_URL = infos.getBuyCouponsAgreement();
        }

        if (!StringUtil.isEmpty(infos.getBuyProductAgreement())) {
            HttpConfig.SOTAO_BUY_RULE_URL = infos.getBuyProductAgreement();
        }

        if (!StringUtil.isEmpty(infos.getRegisterAgreement())) {
            HttpConfig.SOTAO_REGIST_RULE_URL = infos.getRegisterAgreement();
        }
    }

    /**
     * A forced upgrade shows a dialog whose only action downloads and installs. showLayout is not
     * called in that case, so the main content stays hidden. An optional upgrade shows a dialog
     * unless that version was ignored, and showLayout runs either way.
     */
    private void dealWithUpdate(final NewVersionInfo versionInfo) {
        if (isFinishing())
            return;

        if (versionInfo != null) {
            if (versionInfo.isForceUpgrade()) {
                DialogHelper.showForceDialog(this, getString(R.string.new_version), getString(R.string.dialog_confirm)
                        , versionInfo.getFeature()
                        , new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                //开始下载
                                DownLoadUtil.downloadAndInstall(MainActivity.this, versionInfo.getUrl(), getString(R.string.new_version), versionInfo.getVersion());
                            }
                        });
            } else {
                // Cancelling stores the version through setIgnoreVersion, so versionHasIgnore
                // skips this dialog for it afterwards.
                if (!DataUtil.versionHasIgnore(versionInfo.getVersion())) {
                    DialogHelper.showVerifyDialog(this, getString(R.string.new_version), getString(R.string.dialog_ignore), getString(R.string.dialog_update)
                            , versionInfo.getFeature()
                            , new DialogSelectedListener() {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    //开始下载
                                    DownLoadUtil.downloadAndInstall(MainActivity.this, versionInfo.getUrl(), getString(R.string.new_version), versionInfo.getVersion());
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    //忽略该版本
                                    DataUtil.setIgnoreVersion(versionInfo.getVersion());
                                }
                            });
                }
                showLayout();
            }
        }
    }

    /**
     * Binds only while mContainer is still GONE. Once content is visible, a later response leaves
     * the existing tabs in place.
     */
    private void showLayout() {
        if (mContainer.getVisibility() == View.GONE) {
            setDefaultSite(mSites);

            showContent(mContainer);

            bindData();
            getLocate();
        }
    }

    /**
     * Retrying from the error or empty state reruns the whole config load.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestConfig();
    }

    /**
     * Without a stored site, the first entry of sites becomes the stored site, so sites must then
     * be non-null and non-empty. With a stored site, the entry with the same site code replaces
     * it, so the stored fields are current. Returns the site read at entry, or that first entry.
     */
    public SiteList setDefaultSite(List<SiteList> sites) {
        SiteList siteList = DataUtil.getSite();
        if (siteList == null) {
            siteList = sites.get(0);
            DataUtil.setSite(siteList, UserBindUtil.getBindRequestBuilder(this));
            isSecondHouseOpen = setSwitch(siteList);
        } else {
            if (sites != null && sites.size() > 0) {
                for (SiteList site : sites) {
                    if (siteList.getSiteCode() == site.getSiteCode()) {
                        DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(this));
                        isSecondHouseOpen = setSwitch(site);
                    }
                }
            }
        }
        return siteList;
    }

    /**
     * Binds from the cached config only when it has both sites and payment info. A true result
     * means content was shown and ACTION_NAME was broadcast. mSites and mPaymentInfo are taken
     * from the cache even when payment info is missing and nothing is bound.
     */
    private boolean bindCache() {
        ConfigInfo info = AppDataUtil.getConfig();

        if (info == null || info.getSiteList() == null || info.getSiteList().size() == 0) {
            return false;
        }

        mSites = info.getSiteList();
        mPaymentInfo = info.getPaymentInfo();

        if (mSites != null && mSites.size() > 0 && mPaymentInfo != null) {
            DataUtil.setPaymentInfo(mPaymentInfo);

            setDefaultSite(mSites);

            showContent(mContainer);

            bindData();
            getLocate();

            sendBroadcast(new Intent(ACTION_NAME));
            return true;
        }

        return false;
    }

    /**
     * Fetches the logged-in user's profile and stores it when present; failures are ignored, and
     * the stored user stays as it was.
     */
    private void requestData() {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<LoginUser>>() {
                }, HttpConfig.ACCOUNT_GET_USER_INFO)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        if (response.getData() != null) {
                            DataUtil.setUser(response.getData());
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).execute("requestData");
    }

    /**
     * The first press shows a hint and sets isBackPressed for 2000 ms; a second press within that
     * window runs the default back handling. For example, presses at 0 s and 1.5 s exit, while
     * presses at 0 s and 2.5 s just show the hint twice.
     */
    @Override
    public void onBackPressed() {
        if (mContainer == null) {
            super.onBackPressed();
        }

        if (!isBackPressed) {
            isBackPressed = true;
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressed = false;
                }
            }, 2000);

            ToastUtil.show(this, getString(R.string.home_press_again_to_exit), Toast.LENGTH_SHORT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a message dialog for the new intent's extras; getIntent() still returns the original
     * intent, since setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMessageDialog(intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_NOTIFICATION_TITLE));
    }

    /**
     * The dialog appears only when both the message and the title are non-empty, and it displays
     * the title and the message.
     */
    private void showMessageDialog(String extra, String extra1) {
        // Even with both texts present, a finishing activity gets no dialog.
        if (!TextUtils.isEmpty(extra1) && !TextUtils.isEmpty(extra)) {
            if (isFinishing())
                return;

            DialogHelper.showForceDialog(this, extra1, getString(R.string.dialog_confirm), extra, new DialogSelectedListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                }
            });
        }
    }

    /**
     * tabPosition is used as an index into the adapter's fragment list. Only HomeTabBaseFragment
     * pages have inner items to switch to itemIndex.
     */
    private void updateFragmentToolbar(int tabPosition, int itemIndex) {
        BaseFragment fragment = mPagerAdapter.getFragments().get(tabPosition);

        if (fragment != null && fragment instanceof HomeTabBaseFragment) {
            ((HomeTabBaseFragment) fragment).setCurrentItem(itemIndex);
        }
    }

    /**
     * 更新新房管家的消息数
     *
     * @param count 消息数
     */
    public void updateNewHouseKeeperMsgCount(int count) {
        mNewHouseKeeperMsgCount = count;
        updateKeepMsgCount();
    }

    /**
     * Stores the second-house count and refreshes the shared badge.
     */
    public void updateUsedHouseKeeperMsgCount(int count) {
        mUsedHouseKeeperMsgCount = count;
        updateKeepMsgCount();
    }

    /**
     * Shows the sum of both counts, so 2 and 3 display "5"; a total of zero or less hides the
     * badge.
     */
    private void updateKeepMsgCount() {
        if (mMessageCount != null) {
            int total = mNewHouseKeeperMsgCount + mUsedHouseKeeperMsgCount;

            if (total > 0) {
                mMessageCount.setVisibility(View.VISIBLE);
                mMessageCount.setText("" + total);
            } else {
                mMessageCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Installs only when the result is OK, the request code is 2019 and onMessageEvent has already
     * supplied a downloaded file name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2019: 安装包安装请求
        if (resultCode == Activity.RESULT_OK && requestCode == 2019) {
            if (!StringUtil.isEmpty(mApkFileName)) {
                InstallUtil mInstall = new InstallUtil(this, mApkFileName);
                mInstall.install();
            }
        }
    }

    /**
     * onStart runs on every return to the foreground, so registration is guarded to avoid a double
     * register. Unregistering happens only in onDestroy, so events still arrive while the activity
     * is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in onCreate, stops any pending splash launch and leaves
        // EventBus.
        super.onDestroy();
        unRegister();

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 记录事件类型为2019的事件中传来的安装包文件名
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Delivered on the main thread. Other event types are ignored, and the file name from the
        // latest matching event wins.
        if (event != null && DownLoadUtil.EVENT_TYPE_APK_DOWNLOADED == event.getEventType()) {
            mApkFileName = (String) event.getData();
        }
    }
}
