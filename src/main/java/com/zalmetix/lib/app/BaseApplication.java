/*
 * Sets up app-wide services when the application context initializes: file cache, screen and data
 * helpers, cookie handling, a location client, logging and image loading. initAppContext runs
 * these steps in a fixed order, installing the file cache before fetching its instance and running
 * its check. The location client is created and given its options here but not started; other code
 * reaches it through the getter.
 */
package com.zalmetix.lib.app;

import android.webkit.CookieSyncManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.dorvenor.sheep.common.application.AbsAppContext;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class BaseApplication extends AbsAppContext {

    /**
     * Null until initAppContext creates it, and can be replaced through the setter.
     */
    private LocationClient locationClient;

    @Override
    protected void initAppContext() {
        FileCache.install(this);
        FileCache.getsInstance().cacheCheck();
        ScreenUtil.init(this);
        DataUtil.install(this);
        setCookies();
        //定位配置
        locationClient = new LocationClient(this);     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02,gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(-1);//可选，设置发起定位请求的间隔，int类型，单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        locationClient.setLocOption(option);  //将定位配置参数传入
        // Log lines omit thread info and method stack lines (methodCount 0) and all carry one
        // fixed tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .tag("南无阿弥陀佛")
                .build();
        // Adds an adapter to Logger's list each time this runs, so a second run would print every
        // message twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        initImageLoader();
    }

    private void initImageLoader(){
        // Two loader threads at normal priority minus two, a memory cache of 2 * 1024 * 1024 =
        // 2,097,152 bytes, and one cached size per image in memory.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(2)
                .threadPriority(Thread.NORM_PRIORITY - 2) // default
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // ImageLoader is a singleton and must be initialized before any image is displayed through
        // it.
        ImageLoader.getInstance().init(configuration);
    }

    private void setCookies(){
        // CookieSyncManager needs an instance before WebView cookie syncing can be used.
        CookieSyncManager.createInstance(getApplicationContext());
        // A null store makes CookieManager use its default in-memory store. Setting it as the JVM
        // default means HttpURLConnection requests keep and send every cookie.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setLocationClient(LocationClient locationClient) {
        this.locationClient = locationClient;
    }
}
