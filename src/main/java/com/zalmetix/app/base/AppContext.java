/*
 * Application subclass that configures the process at startup. When the class loads, it registers
 * default pull-to-refresh header and footer factories. initAppContext then syncs the debug flag,
 * sets up the HTTP client with common headers, picks the API and H5 roots, starts push and
 * logging, installs a release-only crash handler, and fetches remote configuration when none is
 * cached. SERVER_HEADER and BASE_H5PAGE_URL are static fields read elsewhere and stay null until
 * setServerAlphaPath runs. getApi lazily builds one shared Api, and addOkHttpCommonHeader can be
 * called again to push updated login or location values into the HTTP headers.
 */
package com.zalmetix.app.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LogExceptionActivity;
import com.zalmetix.app.api.Api;
import com.zalmetix.app.api.ApiImpl;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.MatterTemplateTypeUtils;
import com.zalmetix.app.utils.PackageUtils;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.cache.CacheMode;
import com.dorvenor.sheep.okgo.cookie.store.MemoryCookieStore;
import com.dorvenor.sheep.okgo.cookie.store.PersistentCookieStore;
import com.dorvenor.sheep.okgo.model.HttpHeaders;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

public class AppContext extends BaseApplication {
    private static final String LOCAL_SERVER_HEADER = "http://192.168.1.32:18071/api/";
    private static final String ALPHA_SERVER_HEADER = "http://203.0.113.10:30071/api/";
    public static final String BETA_SERVER_HEADER = "https://api.example/api/";

    /**
     * Null until setServerAlphaPath assigns it during initAppContext; anything that builds request
     * URLs from it must run after that.
     */
    public static String SERVER_HEADER;
    private static final String LOCAL_H5PAGE_URL_Z = "https://h5test.example/#";
    private static final String LOCAL_H5PAGE_URL = "http://192..1.188:8080/#";
    private static final String ALPHA_H5PAGE_URL = "http://203.0.113.20/#"; //alpha
    private static final String BETA_H5PAGE_URL = "https://data.example/#";//正式

    /**
     * AppConfig concatenates this into its URL constants once, at AppConfig's own initialization,
     * so it must be set before AppConfig is first used.
     */
    public static String BASE_H5PAGE_URL;
    public static String FYB_SERVER_HEADER = "https://fx.example/fxb/api/"; // 正式地址

    private static final String PROCESS = "com.zalmetix.core";

    private static final String ALPHA_REQUEST_URL = "http://203.0.113.10:30016/#"; //alpha
    private static final String ALPHA_REQUEST_URL_J = "http://192.168.1.131:8300/#";
    /**
     * Either value of isLocal assigns the beta API root and the beta H5 root, so debug and release
     * builds reach the same servers.
     */
    public static void setServerAlphaPath(boolean isLocal) {
        if (!isLocal) {
            SERVER_HEADER = BETA_SERVER_HEADER;
            BASE_H5PAGE_URL = BETA_H5PAGE_URL;
        } else {
            SERVER_HEADER = BETA_SERVER_HEADER;
            BASE_H5PAGE_URL = BETA_H5PAGE_URL;
        }
    }

    /**
     * Volatile so that the double-checked locking in getApi publishes a fully built ApiImpl to
     * other threads.
     */
    private static volatile Api api;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(20);
                // A finish duration of 0 makes the footer close as soon as loading ends, with no
                // lingering done state.
                footer.setFinishDuration(0);
                return footer;
            }
        });
    }

    @Override
    protected void initAppContext() {
        // Runs first because AppUtils.isDebug() is read by the branches below and by
        // LogUtil.setDebug.
        AppUtils.syncIsDebug(getApplicationContext());
        super.initAppContext();
        initOkHttp();
        if (!AppUtils.isDebug()) {
            setServerAlphaPath(false);
        } else {
            setServerAlphaPath(true);
        }
        initBugly();
        MatterTemplateTypeUtils.getInstance().init(this);
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        LogUtil.setDebug(AppUtils.isDebug());

        // Only release builds replace the default handler, so debug builds keep the normal crash
        // dialog and logcat trace.
        if (!AppUtils.isDebug()) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();

                    if (!StringUtil.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }

                    Intent startExceptionActivity = new Intent(AppContext.this, LogExceptionActivity.class);
                    startExceptionActivity.setAction("com.zalmetix.app.SEND_LOG"); // With specified action
                    // Needed because an Activity is started from the application context rather
                    // than from an Activity.
                    startExceptionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // For conformity with AppContext's context

                    // Fields are joined into one line, each ending in a period and five spaces,
                    // e.g. Model: X.     OS Version: 13.     and so on.
                    StringBuilder log = new StringBuilder("");
                    log.append("Model: " + Build.MODEL + ".     ");
                    log.append("OS Version: " + Build.VERSION.RELEASE + ".     ");
                    log.append("Package Name: " + PackageUtils.getPkName(AppContext.this) + ".     ");
                    log.append("App Version: " + PackageUtils.getVersionName(AppContext.this) + ".     ");
                    String channel = "";
                    try {
                        ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        channel = appInfo.metaData.getString("UMENG_CHANNEL");
                    } catch (PackageManager.NameNotFoundException nameNotFound) {
                        nameNotFound.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(channel)) {
                        log.append("Channel: " + channel);
                    }
                    // The separator is appended even when no channel was found, leaving an empty
                    // field.
                    log.append(".     ");
                    if (!StringUtil.isEmpty(e.getMessage())) {
                        log.append("MESSAGE: " + e.getMessage() + ".     ");
                    }

                    // printStackTrace writes the full trace, including any causes, into a string;
                    // the loop below then repeats the frames of the top exception one by one.
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter writer = new PrintWriter(stringWriter);
                    e.printStackTrace(writer);
                    String exceptionMsg = stringWriter.toString();
                    writer.close();
                    if (!StringUtil.isEmpty(exceptionMsg)) {
                        log.append("EXCEPTION: " + exceptionMsg + ".     ");
                    }

                    //获取堆栈信息
                    StackTraceElement[] messages = e.getStackTrace();
                    if (messages != null && messages.length > 0) {
                        log.append("STACKTRACE: ");
                        for (StackTraceElement message : messages) {
                            if (message != null && !StringUtil.isEmpty(message.toString())) {
                                log.append(message).append("     ");
                            }
                        }
                    }

                    startExceptionActivity.putExtra("PARAM_EXCEPTION", log.toString());// Pass your exception here
                    startActivity(startExceptionActivity);

                    // Ends the process with status 1 once the report Activity has been launched,
                    // instead of returning to the failed thread.
                    System.exit(1);
                }
            });
        }

        // The request is made only when no configuration is stored, so a cached config skips the
        // network call at startup.
        if (AppDataUtil.getConfig() == null) {
            requestConfig();
        }
    }

    /**
     * Returns two spaces instead of throwing when the package info lookup fails.
     */
    public String getVersionName() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
            return "  ";
        }

    }


    /**
     * Matches the current pid against the running processes; returns null for a null context or
     * when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Asynchronous: results arrive in onResponse after initAppContext has returned. A response
     * with missing data or an empty site list stores nothing, so the next launch requests again.
     */
    private void requestConfig() {
        WrappedRequest.Builder<ConfigInfo> builder = new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ConfigInfo>>() {
                                                                                  },
                HttpConfig.CONFIG_INFO);
        builder.setListener(new WrappedRequest.Listener<ConfigInfo>() {
            @Override
            public void onResponse(BaseModel<ConfigInfo> config) {
                if (config.getData() != null
                        && config.getData().getSiteList() != null
                        && config.getData().getSiteList().size() != 0) {
                    // Defaults to the first site only when none is chosen yet, so a site the user
                    // already picked is kept.
                    if (DataUtil.getSite() == null) {
                        DataUtil.setSite(config.getData().getSiteList().get(0), UserBindUtil.getBindRequestBuilder(AppContext.this));
                    }
                    config.getData().getNewVersionInfo();
                    AppDataUtil.setConfig(config.getData());
                    DataUtil.setPaymentInfo(config.getData().getPaymentInfo());
                }
            }
        }).execute("REQUEST_CONFIG_TAG");
    }

    /**
     * Double-checked locking: the unlocked null check avoids synchronizing on every call, and the
     * second check inside the lock stops two threads from each creating an ApiImpl.
     */
    public static final Api getApi() {
        if (api == null) {
            synchronized (ApiImpl.class) {
                if (api == null) {
                    api = new ApiImpl();
                }
            }
        }
        return api;
    }

    private void initOkHttp() {
        OkGo.init(this);
        try {
            // Timeouts are in milliseconds, so 60000 is 60 seconds each for connect, read and
            // write; failed requests are retried up to 3 times and no response caching is used.
            OkGo.<String>getInstance()
                    .debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(60000)
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new MemoryCookieStore())
                    .setCookieStore(new PersistentCookieStore());

            // Inside the try, so an exception from any client setter above also skips adding the
            // common headers.
            addOkHttpCommonHeader();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and public so it can be called again after login or a location change to send the new
     * values.
     */
    public static void addOkHttpCommonHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("appId", AppConfig.APPID);
        headers.put("devicePlatform", "ANDROID");

        LoginUser user = DataUtil.getUser();
        // token and customerId are sent only for a logged-in user, and platformId only when a
        // current location is cached.
        if (user != null) {
            headers.put("token", user.getFyb_token());
            headers.put("customerId", user.getFyb_customerId());
        }
        LocationBean currentLocation = UserCacheUtil.getCurrentLocation();
        if (currentLocation != null) {
            headers.put("platformId", String.valueOf(currentLocation.getId()));
        }
        OkGo.getInstance().addCommonHeaders(headers);
    }

    private void initBugly() {
    }


}
