/*
 * Runs the app's five-tab main screen. A NoScrollViewPager holds five fragments, and a bottom bar
 * of icon/label pairs is kept in step with it through setTabSelection, which page swipes, bar
 * clicks and events all pass through. After the views are built, it fetches the site config. That
 * request can show an update dialog, and it stores the config and payment info for the rest of the
 * app. EventBus events, registered in onStart and removed in onDestroy, switch tabs or reload the
 * web-backed fragments after 500 ms. The back key needs two presses within two seconds to exit the
 * app.
 */
package com.zalmetix.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.SDKInitializer;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.adapters.TabPageAdapter;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.fragments.TabHomeFragment;
import com.zalmetix.app.fragments.TabHousenFragment;
import com.zalmetix.app.fragments.TabMineFragment;
import com.zalmetix.app.fragments.WebViewJsBridgeFragment;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.NewVersionInfo;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.Constants;
import com.zalmetix.app.utils.DateUtil;
import com.zalmetix.app.utils.SensorManagerHelper;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.views.NoScrollViewPager;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DownLoadUtil;
import com.zalmetix.lib.util.InstallUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseMVCActivity {

    /**
     * The views are paired with tabs by position in setTabSelection and clearSelection: 0 home, 1
     * house find, 2 house news, 3 house keeper, 4 my.
     */
    private ImageView mIvHome, mIvHouseFind, mIvHouseNews, mIvHouseKeeper, mIvMy;
    private TextView mTvHome, mTvHouseFind, mTvHouseNews, mTvHouseKeeper, mTvMy;

    /**
     * These fragment fields are filled once in initView and used later by event handlers, so those
     * handlers rely on initView having run.
     */
    private TabHomeFragment mTabHomeFragment;
    private TabHousenFragment mTabHouseFindFragment;
    private WebViewJsBridgeFragment mTabHouseNewsFragment;
    private WebViewJsBridgeFragment mTabHouseKeeperFragment;
    private TabMineFragment mTabMineFragment;
    private NoScrollViewPager mViewPager;
    private Button btn;

    /**
     * Insertion order in initView defines the page index of each fragment, and it must match the
     * positions passed to setTabSelection by the clicks and events.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Filled only by the APK-downloaded event, and read in onActivityResult to start the install;
     * it stays null until that event arrives.
     */
    private String mApkFileName;


    // 当前选中的按钮。
    private int mCurrentTab;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main2;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar with a fixed opaque ARGB value before the layout flags below let
        // content draw behind it.
        StatusBarUtil.setStatusBarColor(this, 0xffe71421);
        TLog.e("data===111");
        // CODEONE is raised from 0 to 1 here only if it is still 0; clicks on tabs 1 to 4 later
        // set it to 3, while the home click leaves it unchanged.
        if (Constants.CODEONE == 0) {
            Constants.CODEONE = 1;
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // In debug builds only, shaking the device opens MainActivity, a different screen from
        // this one.
        if (AppUtils.isDebug()){
            SensorManagerHelper sensorHelper = new SensorManagerHelper(this);
            sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    startAnimationActivity(new Intent(mContext,MainActivity.class));
                }
            });
        }
    }

    @Override
    protected void initViewSC() {
        super.initViewSC();
        // Tab 0 is highlighted first so the bar matches the pager's initial page; requestConfig
        // then runs asynchronously and does not block the UI.
        setTabSelection(0);
        requestConfig();
    }

    /**
     * 获取定位和存储权限
     */
    private void getPermissions() {
        // requestEach emits one Permission per requested name, four in all, so each denied
        // permission shows its own toast and rewrites the stored denial time; for example, two
        // denials mean two toasts and two writes.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    // This flag is cleared for each of the four permission results.
                    boolean isDeniy=false;
                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        isDeniy = false;
                        if (permission.granted) {

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            isDeniy =true;
                        } else {
                            isDeniy =true;
                        }
                        if (isDeniy){
                            ToastUtil.showTextToast("获取权限失败，相关功能不能正常使用！");
                            //存储不给权限的日期
                            UserCacheUtil.setUserPermissions(DateUtil.getNowTime());
                        }
                    }
                });
    }

    /**
     * Returns early when the activity is finishing, so no dialog is attached to a closing window.
     * A forced upgrade offers only a confirm button that downloads and installs. An optional
     * upgrade is skipped if that version was ignored before, and cancelling it records the version
     * as ignored so later config responses stay silent.
     */
    private void dealWithUpdate(NewVersionInfo versionInfo) {
        if (isFinishing()) return;
        if (versionInfo != null) {
            if (versionInfo.isForceUpgrade()) {
                DialogHelper.showForceDialog(this, getString(R.string.new_version), getString(R.string.dialog_confirm),
                        versionInfo.getFeature(), new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                DownLoadUtil.downloadAndInstall(MainActivity2.this, versionInfo.getUrl()
                                        , getString(R.string.new_version)
                                        , versionInfo.getVersion());
                            }
                        });
            } else if (!DataUtil.versionHasIgnore(versionInfo.getVersion())) {
                DialogHelper.showVerifyDialog(this, getString(R.string.new_version), getString(R.string.dialog_ignore),
                        getString(R.string.dialog_update), versionInfo.getFeature(), new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                DownLoadUtil.downloadAndInstall(MainActivity2.this, versionInfo.getUrl(), getString(R.string.new_version), versionInfo.getVersion());
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                DataUtil.setIgnoreVersion(versionInfo.getVersion());
                            }
                        });
            }
        }
    }

    /**
     * 获取站点和版本信息
     */
    private void requestConfig() {
        // The response is acted on only when data is present and the site list is non-empty. The
        // update check runs before the config is stored, and the request carries the tag
        // REQUEST_CONFIG_TAG.
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<ConfigInfo>>() {
                }, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> model) {
                        if (model.getData() != null) {
                            if (model.getData().getSiteList() != null &&
                                    model.getData().getSiteList().size() != 0) {
                                NewVersionInfo newVersionInfo = model.getData().getNewVersionInfo();
                                if (newVersionInfo != null) {
                                    dealWithUpdate(newVersionInfo);
                                }
                                // Stores the config that SplashActivity.setSelectCmsSite later
                                // reads through AppDataUtil.getConfig to match a site code.
                                AppDataUtil.setConfig(model.getData());
                                //设置全局支付参数对象
                                DataUtil.setPaymentInfo(model.getData().getPaymentInfo());
                            }
                        }
                    }
                })
                .execute("REQUEST_CONFIG_TAG");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initView() {
        // The map SDK is initialised with the application context before any tab fragment is
        // created.
        SDKInitializer.initialize(BaseApplication.context());
        btn  = (Button)get(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mIvHome = get(R.id.iv_home);
        mTvHome = get(R.id.tv_home);
        mTabHomeFragment = TabHomeFragment.getInstance();
        mFragments.add(mTabHomeFragment);

        mIvHouseFind = get(R.id.iv_house_find);
        mTvHouseFind = get(R.id.tv_house_find);
        mTabHouseFindFragment = TabHousenFragment.newInstance();
        mFragments.add(mTabHouseFindFragment );

        mIvHouseNews = get(R.id.iv_house_news);
        mTvHouseNews = get(R.id.tv_house_news);
        // The house-news and house-keeper tabs are two instances of the same
        // WebViewJsBridgeFragment, differing only in title and configured URL.
        mTabHouseNewsFragment = WebViewJsBridgeFragment.getInstance(true, true, "房事儿", AppConfig.WEB_HOUSE_NEWS);
        mFragments.add(mTabHouseNewsFragment);

        mIvHouseKeeper = get(R.id.iv_house_keeper);
        mTvHouseKeeper = get(R.id.tv_house_keeper);
        mTabHouseKeeperFragment = WebViewJsBridgeFragment.getInstance(true, true, "房管家", AppConfig.WEB_HOUSE_KEEPER);
        mFragments.add(mTabHouseKeeperFragment);

        mIvMy = get(R.id.iv_my);
        mTvMy = get(R.id.tv_my);
        mTabMineFragment = new TabMineFragment();
        mFragments.add(mTabMineFragment);



        mViewPager = get(R.id.homepage_viewpager);

        //给viewpager添加适配器
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFragments);
        // With the limit equal to the fragment count (5), every page stays attached, so switching
        // tabs does not recreate fragments that the fields above refer to.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);

        //viewpager添加监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //滑动view改变主页面的内容
            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same method as bar clicks, so icons, label colours and
                // mCurrentTab follow the visible page.
                setTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setOnClickListener(new View.OnClickListener() { // 首页
            @Override
            public void onClick(View v) {
                setTabSelection(0);
            }
        }, R.id.ll_home);

        setOnClickListener(new View.OnClickListener() { // 找房
            @Override
            public void onClick(View v) {
                setTabSelection(1);
                // Every bar click except home also sets CODEONE to 3 after switching tabs.
                Constants.CODEONE = 3;
            }
        }, R.id.ll_house_find);


        setOnClickListener(new View.OnClickListener() { // 房事儿
            @Override
            public void onClick(View v) {
                setTabSelection(2);
                Constants.CODEONE = 3;
            }
        }, R.id.ll_house_news);

        setOnClickListener(new View.OnClickListener() { // 房管家
            @Override
            public void onClick(View v) {
                setTabSelection(3);
                Constants.CODEONE = 3;
            }
        }, R.id.ll_house_keeper);

        // 个人中心。
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(4);
                Constants.CODEONE = 3;

            }
        }, R.id.ll_my);

    }


    /*
    控件监听
     */
    @Override
    public void onNoDoubleClick(View view) {
        // Any view routed here finishes the activity with the exit animation; the id is read but
        // not used to choose an action.
        view.getId();
        finishAnimationActivity();
    }


    /***
     * 清除掉所有的选中状态
     */
    private void clearSelection() {
        // Resets all five icons to their unselected images and all labels to the normal colour, so
        // setTabSelection only has to highlight one tab.
        mIvHome.setImageResource(R.mipmap.icon_weixuanzhong_shouye);
        mIvHouseFind.setImageResource(R.mipmap.icon_weixuanzhong_zhaofang);
        mIvHouseNews.setImageResource(R.mipmap.icon_weixuanzhong_fangshier);
        mIvHouseKeeper.setImageResource(R.mipmap.icon_weixuanzhong_fangguanjia);
        mIvMy.setImageResource(R.mipmap.icon_weixuanzhong_wode);


        mTvHome.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvHouseFind.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvHouseNews.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvHouseKeeper.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvMy.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
    }


    /**
     * 底部点击切换Tab
     *
     * @param pos Tab索引
     */
    public void setTabSelection(int pos) {
        // Tab 3 needs a logged-in user. isLogin opens LoginActivity and returns null when there is
        // none, so nothing changes here; for example, tapping the keeper tab while logged out
        // keeps the old highlight and shows login.
        if (pos == 3 && isLogin() == null) {
            return;
        }
        clearSelection();
        // Passing false switches pages without the smooth-scroll animation.
        mViewPager.setCurrentItem(pos, false);
        switch (pos) {
            case 0:
                mIvHome.setImageResource(R.mipmap.icon_xuanzhong_shouye2);
                mTvHome.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
                break;
            case 1:
                mIvHouseFind.setImageResource(R.mipmap.icon_xuanzhong_zhaofang_focus);
                mTvHouseFind.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
                break;
            case 2:
                mIvHouseNews.setImageResource(R.mipmap.icon_xuanzhong_fangshier_focus);
                mTvHouseNews.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
                break;
            case 3:
                mIvHouseKeeper.setImageResource(R.mipmap.icon_xuanzhong_fangguanjia_focus);
                mTvHouseKeeper.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
                // The keeper page URL is refreshed every time tab 3 is selected, not only the
                // first time.
                mTabHouseKeeperFragment.setUrlStr();//更新房管家链接
                break;
            case 4:
                mIvMy.setImageResource(R.mipmap.icon_xuanzhong_wode_focus);
                mTvMy.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
                break;
        }
        // A position outside 0 to 4 matches no case, so all tabs stay unhighlighted but the value
        // is still recorded.
        mCurrentTab = pos;
    }

    /**
     * Returns the cached user, or null after starting LoginActivity; callers treat null as "stop
     * here".
     */
    private LoginUser isLogin() {
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            startAnimationActivity(new Intent(mContext, LoginActivity.class));
            return null;
        }
        return user;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Installs only when the result is OK, the request code is 2019, and a downloaded file
            // name has already arrived through the event handler.
            if (requestCode == 2019 && !StringUtil.isEmpty(mApkFileName)) {
                InstallUtil installUtil = new InstallUtil(this, mApkFileName);
                installUtil.install();
            }
        }
    }

    /**
     * Set by the first back press and cleared by a timer 2000 ms later; a second press while it is
     * true exits the app.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        // Back is handled entirely by exitBy2Click, and this method returns false for every key
        // code.
        return false;
    }

    /**
     * Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s cancels the
     * toast and exits 200 ms later. If the second press comes at 2.5 s, the timer has already
     * cleared the flag, so it counts as a first press again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showTextToast("别按啦,再按一次就要退出去了！");
            final Timer tExit;
            tExit = new Timer();
            tExit.schedule(new TimerTask() { // 两秒后重置退出标志
                @Override
                public void run() {
                    isExit = false;
                    // The Timer cancels itself after its single task, so its background thread
                    // does not stay alive.
                    tExit.cancel();
                }
            }, 2000);
        } else {
            ToastUtil.cancel();
            // Exit is delayed 200 ms after the toast is cancelled, and then every activity is
            // closed through the app's activity manager.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppContext.getActivityManager().exitApp(MainActivity2.this);
                }
            }, 200);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a second registration when onStart runs again after onStop.
        // Unregistering only in onDestroy means events still arrive while the screen is in the
        // background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Dispatches on event type: 2 opens the find tab with a tag filter, 3 and 4 reload both web
     * tabs, 5 loads a given URL into house news, 6 opens the keeper tab, and 1 reloads the find
     * tab and both web tabs. The download type stores the APK name. All cases except the download
     * type act after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BaseEvent event) {
        if (event != null && 2 == event.getEventType()) {
            // The tab switch happens at once, but the filter is applied 500 ms later; null data
            // means filter 0, and any other data must be an Integer for the cast.
            setTabSelection(1);
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (event.getData() == null) {
                        mTabHouseFindFragment.setTagTypeFilter(0);
                    } else {
                        mTabHouseFindFragment.setTagTypeFilter((Integer) event.getData());
                    }
                }
            }, 500);
        } else if (event != null && (3 == event.getEventType()
                || 4 == event.getEventType())) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabHouseNewsFragment.reloadUrl(AppConfig.WEB_HOUSE_NEWS);
                    mTabHouseKeeperFragment.reloadUrl(AppConfig.WEB_HOUSE_KEEPER);
                }
            }, 500);

        } else if (event != null && 5 == event.getEventType()) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Data must be a String URL; it is loaded before tab 2 is shown.
                    mTabHouseNewsFragment.reloadUrl((String) event.getData());
                    setTabSelection(2);
                }
            }, 500);
        } else if (event != null && 6 == event.getEventType()) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // setUrlStr runs here and again inside setTabSelection(3), and the login check
                    // there can still block the switch.
                    mTabHouseKeeperFragment.setUrlStr();
                    setTabSelection(3);

                }
            }, 500);


        } else if (event != null && DownLoadUtil.EVENT_TYPE_APK_DOWNLOADED == event.getEventType()) {
            // Stored without delay so that a later onActivityResult with code 2019 can install the
            // file.
            mApkFileName = (String) event.getData();
        } else if (event != null && 1 == event.getEventType()) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabHouseFindFragment.reload();
                    mTabHouseNewsFragment.reloadUrl(AppConfig.WEB_HOUSE_NEWS);
                    mTabHouseKeeperFragment.reloadUrl(AppConfig.WEB_HOUSE_KEEPER);
                }
            }, 500);

        }
    }
}
