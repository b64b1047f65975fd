/*
 * Holds app-wide session data behind static methods. Site selection, auth key, cookie, logged-in
 * user and token go through SQLite helpers, while ignored versions, payment info and the debug
 * menu flag go to the FileCache singleton. install must run first, because it stores the Context
 * that every database helper is built from and sets USER_AGENT from the package version and device
 * build. getSite and getPaymentInfo keep an in-memory copy after the first read. logoutClear wipes
 * the per-user stores, and getWebViewHeader builds request headers from the current site, auth key
 * and user agent.
 */
package com.zalmetix.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.db.AuthDBHelper;
import com.zalmetix.lib.db.CookieDBHelper;
import com.zalmetix.lib.db.SiteDBHelper;
import com.zalmetix.lib.db.UserDBHelper;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.PaymentInfo;
import com.zalmetix.lib.model.SiteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DataUtil {
    /**
     * Values stored for the debug menu flag by setDebugMenuValue and compared in
     * getDebugMenuValue.
     */
    public static final int DEBUG_MENU_DEBUG = 1;
    public static final int DEBUG_MENU_PRD = 2;

    public static String APPLICATION = "ZalmeTix Android App";
    /**
     * Stays equal to APPLICATION until install succeeds in reading the package info.
     */
    public static String USER_AGENT = APPLICATION;

    private static String auth;
    /**
     * Set by install; every database helper below is created from it, so calls made before install
     * give the helpers a null Context.
     */
    private static Context mContext;
    private static PaymentInfo paymentInfo;

    public static void install(Context context) {
        mContext = context;

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Picks one of two user-agent prefixes by the package's task affinity; both append the
            // version name, device model and OS release, separated by semicolons.
            if (pInfo.applicationInfo.taskAffinity.equals("app.sotao.com.sotaoanalyser")) {
                USER_AGENT = "SotaoAnalyser Android App/v" + pInfo.versionName + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
            } else {
                USER_AGENT = "zalmetix Android App/v" + pInfo.versionName + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static SiteList site;

    public static SiteList getSite() {
        // Reads the database only while no site is held, so a null query result is retried on the
        // next call.
        if (site == null) {
            site = new SiteDBHelper(mContext).querySite();
        }

        return site;
    }

    public static void setSite(SiteList site, WrappedRequest.Builder builder) {
        DataUtil.site = site;
        new SiteDBHelper(mContext).insertSite(site);

        // After saving, the builder runs only when one is given and an auth key exists, and it
        // receives a fresh random UUID string.
        if (builder != null && !StringUtil.isEmpty(getAuthKey())) {
            builder.execute(UUID.randomUUID().toString());
        }
    }

    /**
     * Synchronized on the DataUtil class, together with the other auth and cookie accessors, so
     * their reads and writes do not interleave; each call builds a new helper.
     */
    public static synchronized String getAuthKey() {
        return new AuthDBHelper(mContext).queryAuth();
    }

    public static synchronized void setAuthKey(String auth) {
        new AuthDBHelper(mContext).insertAuth(auth);
    }

    public static synchronized String getCookie() {
        return new CookieDBHelper(mContext).queryCookie();
    }

    public static synchronized void setCookie(String auth) {
        new CookieDBHelper(mContext).insertCookie(auth);
    }

    public static void removeAllCookie() {

        // API 21 and above use the asynchronous call with no completion callback; older versions
        // use the deprecated synchronous one.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    /**
     * This device's id (Settings.Secure.ANDROID_ID), sent as the x-deviceid header, in the push
     * binding and with feedback.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static LoginUser getUser() {
        return new UserDBHelper(mContext).queryUser();
    }

    public static void setUser(LoginUser User) {
        new UserDBHelper(mContext).insertUser(User);
    }

    public static void setToken(String token) {
        // Uses the stored user's id, so a user must have been saved through setUser first.
        new UserDBHelper(mContext).clearToken(token,getUser().getUserID());

    }

    public static void setIgnoreVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return;
        }

        // The list is read, appended to and written back whole; there is no duplicate check, so
        // repeated calls store the same version more than once.
        List<String> result = (List<String>) FileCache.getsInstance().get("CACHE_KEY_IGNORE_VERSIONS");

        if (result == null) {
            result = new ArrayList<>();
        }

        result.add(version);
        FileCache.getsInstance().put("CACHE_KEY_IGNORE_VERSIONS", result);
    }

    public static boolean versionHasIgnore(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        List<String> result = (List<String>) FileCache.getsInstance().get("CACHE_KEY_IGNORE_VERSIONS");
        // A version counts as ignored if any stored entry equals it; a missing list means none is
        // ignored.
        if (result != null) {
            for (String cacheVersion : result) {
                if (version.equals(cacheVersion)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PaymentInfo getPaymentInfo() {
        // As in getSite, only a null copy triggers a FileCache read.
        if (paymentInfo == null) {
            paymentInfo = (PaymentInfo) FileCache.getsInstance().get("CACHE_KEY_PAYMENT_INFO");
        }

        return paymentInfo;
    }

    public static void setPaymentInfo(PaymentInfo info) {
        // Null is ignored, so this cannot clear the stored info.
        if (info != null) {
            paymentInfo = info;
            FileCache.getsInstance().put("CACHE_KEY_PAYMENT_INFO", info);
        }
    }


    public static void setDebugMenuValue(boolean isDebug){
        FileCache.getsInstance().put("CACHE_KEY_DEBUG_MENU_VALUE", isDebug ? DEBUG_MENU_DEBUG : DEBUG_MENU_PRD);
    }

    public static boolean getDebugMenuValue(){
        Integer value = (Integer) FileCache.getsInstance().get("CACHE_KEY_DEBUG_MENU_VALUE");
         // A missing value counts as debug: unset gives true, DEBUG_MENU_DEBUG gives true and
         // DEBUG_MENU_PRD gives false.
         return value == null || value == DEBUG_MENU_DEBUG;

    }

    /**
     * Removes the user, auth and cookie rows, five fixed cache keys, every cache entry under the
     * three chat-list prefixes and then the WebView cookies. The in-memory site and payment info
     * are left as they are.
     */
    public static void logoutClear() {
        new UserDBHelper(mContext).clearUser();
        new AuthDBHelper(mContext).clearAuth();
        new CookieDBHelper(mContext).clearCookie();
        FileCache.getsInstance().remove("CACHE_KEY_ESTATE_EVALUATION");
        FileCache.getsInstance().remove("CACHE_KEY_SEEK_ESTATE");
        FileCache.getsInstance().remove("CACHE_KEY_CAR_INF0_LIST");
        FileCache.getsInstance().remove("CACHE_KEY_FOUCS_ESTATE_INFO");
        FileCache.getsInstance().remove("CACHE_KEY_STATISTICS_INFO");
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_CHAT_LIST_PREFIX");
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_BROKER_CHAT_LIST_PREFIX");
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_CONSULTANT_CHAT_LIST_PREFIX");
        CookieManager.getInstance().removeAllCookie();
    }

    public static Map<String, String> getWebViewHeader() {
        Map<String, String> header = new HashMap();

        SiteList siteList = DataUtil.getSite();
        if (siteList != null) {
            // The site code is turned into a string by concatenation; this header is left out when
            // no site is stored.
            header.put("x-sitecode", "" + siteList.getSiteCode());
        }

        // Reads the auth key from the database twice, once to test it and once to put it in the
        // map.
        if (!StringUtil.isEmpty(DataUtil.getAuthKey())) {
            header.put("x-sotao-authentication", DataUtil.getAuthKey());
        }

        header.put("x-user-agent", USER_AGENT);

        // Logs the full header map, auth key included.
        TLog.i(header.toString());
        return header;
    }
}
