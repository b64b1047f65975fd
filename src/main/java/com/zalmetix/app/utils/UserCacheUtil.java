/*
 * Persists home-page data, the user's permission string, a first-use flag and the current location
 * in one shared ACache created from the application context. Each home-page setter stores the raw
 * JSON string under its own key, and the matching getter reads that string back and parses it with
 * a new Gson and a TypeToken, so generic list types keep their element type. The class keeps no
 * parsed copies: every getter re-reads and re-parses on each call.
 */
package com.zalmetix.app.utils;

import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.AnalystResponse;
import com.zalmetix.app.model.ArticleResponse;
import com.zalmetix.app.model.HomePageAdvertResponse;
import com.zalmetix.app.model.HomePageNavigationResponse;
import com.zalmetix.app.model.HomePageTagsResponse;
import com.zalmetix.app.model.HouseEstateBean;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.model.RealTimeLatestlinkratioDataResponse;
import com.zalmetix.lib.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvenor.sheep.common.utils.ACache;

import java.util.List;

public class UserCacheUtil {
    private static ACache mACache;
    public final static String HOME_ARTICLE_DATA = "HOME_ARTICLE_DATA";
    public final static String HOME_PLATFORMRECOMMENDAUTH_DATA = "HOME_PLATFORMRECOMMENDAUTH_DATA";
    public final static String HOME_NAVIGATION_TAG_DATA = "HOME_NAVIGATION_TAG_DATA";
    public final static String HOME_REAL_DATA = "HOME_REAL_DATA";
    public final static String HOME_NAVIGATION_DATA = "HOME_NAVIGATION_DATA";
    public final static String HOME_BANNER_DATA = "HOME_BANNER_DATA";
    public final static String HOME_BOTTOM_DATA = "HOME_BOTTOM_DATA";
    public final static String USER_PERMISSIONS = "USER_PERMISSIONS";
    public final static String USER_FIRST_USE = "USER_FIRST_USE";
    public final static String USER_CURRENT_LOCATION = "USER_CURRENT_LOCATION";

    public final static ACache getCacheInstance() {
        // Double-checked lazy creation: the outer check skips locking once the cache exists, and
        // the inner check stops a thread that waited on the lock from creating a second cache.
        if (mACache == null) {
            synchronized (UserCacheUtil.class) {
                if (mACache == null) {
                    mACache = ACache.get(AppContext.context());
                }
            }
        }
        return mACache;
    }

    public static void setHomeBottomData(String data){
        // Stores the string as given without validation, so malformed JSON only fails later when
        // getHomeBottomData parses it.
        getCacheInstance().put(HOME_BOTTOM_DATA, data);
    }
    public static List<HouseEstateBean> getHomeBottomData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_BOTTOM_DATA);
        // Gson returns null for a null string, so a missing key yields null rather than an empty
        // list, while malformed JSON throws JsonSyntaxException.
        List<HouseEstateBean> data = gson.fromJson(asString, new TypeToken<List<HouseEstateBean>>() {
        }.getType());

        return data;
    }



    public static void setHomeArticleData(String data){
        getCacheInstance().put(HOME_ARTICLE_DATA, data);
    }
    public static List<ArticleResponse.DataBean> getHomeArticleData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_ARTICLE_DATA);
        List<ArticleResponse.DataBean> data = gson.fromJson(asString, new TypeToken<List<ArticleResponse.DataBean>>() {
        }.getType());

        return data;
    }


    public static void setHomePlatformrecommendauthData(String data){
        getCacheInstance().put(HOME_PLATFORMRECOMMENDAUTH_DATA, data);
    }
    public static List<AnalystResponse.DataBean> getHomePlatformrecommendauthData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_PLATFORMRECOMMENDAUTH_DATA);
        List<AnalystResponse.DataBean> data = gson.fromJson(asString, new TypeToken<List<AnalystResponse.DataBean>>() {
        }.getType());

        return data;
    }



    public static void setHomeNavigationTagData(String data){
        getCacheInstance().put(HOME_NAVIGATION_TAG_DATA, data);
    }
    public static HomePageTagsResponse.DataBean getHomeNavigationTagData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_NAVIGATION_TAG_DATA);
        // Unlike the list getters, this key must hold a single JSON object; a JSON array stored
        // here makes parsing throw.
        HomePageTagsResponse.DataBean data = gson.fromJson(asString, new TypeToken<HomePageTagsResponse.DataBean>() {
        }.getType());

        return data;
    }


    public static void setHomeRealData(String data){
        getCacheInstance().put(HOME_REAL_DATA, data);
    }
    public static RealTimeLatestlinkratioDataResponse getHomeRealData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_REAL_DATA);
        RealTimeLatestlinkratioDataResponse data = gson.fromJson(asString, new TypeToken<RealTimeLatestlinkratioDataResponse>() {
        }.getType());

        return data;
    }

    public static void setHomeNavigationData(String data){
        getCacheInstance().put(HOME_NAVIGATION_DATA, data);
    }
    public static HomePageNavigationResponse.DataBean getHomeNavigationData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_NAVIGATION_DATA);
        HomePageNavigationResponse.DataBean data = gson.fromJson(asString, new TypeToken<HomePageNavigationResponse.DataBean>() {
        }.getType());

        return data;
    }
    public static void setHomeBannerData(String data){
        getCacheInstance().put(HOME_BANNER_DATA, data);
    }
    public static List<HomePageAdvertResponse.DataBean> getHomeBannerData(){
        Gson gson = new Gson();
        String asString = getCacheInstance().getAsString(HOME_BANNER_DATA);
        List<HomePageAdvertResponse.DataBean> data = gson.fromJson(asString, new TypeToken<List<HomePageAdvertResponse.DataBean>>() {
        }.getType());

        return data;
    }


    public static void setUserPermissions(String data) {
        getCacheInstance().put(USER_PERMISSIONS, data);
    }

    public static String getUserPermissions() {

        // Returned as the raw stored string with no parsing.
        String asString = getCacheInstance().getAsString(USER_PERMISSIONS);
        return asString;
    }

    public static void setUserFirstUse() {
        // Any non-empty value marks the app as used; "1" is simply the value written.
        getCacheInstance().put(USER_FIRST_USE, String.valueOf(1));
    }

    /**
     * Returns true until setUserFirstUse has stored "1", and false after that.
     */
    public static boolean getUserFirstUse() {
        String asString = getCacheInstance().getAsString(USER_FIRST_USE);
        //有值表示用过
        return StringUtil.isEmpty(asString);
    }

    public static void setCurrentLocation(LocationBean data) {
        // Stored as an object rather than as JSON, so it is read back with getAsObject and a cast
        // instead of Gson.
        getCacheInstance().put(USER_CURRENT_LOCATION, data);
    }

    public static LocationBean getCurrentLocation() {
        Object asObject = getCacheInstance().getAsObject(USER_CURRENT_LOCATION);
        // Null means nothing was stored under the key; a stored value of another type would throw
        // ClassCastException at the cast.
        if (asObject != null) {
            return (LocationBean) asObject;
        }
        return null;
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Calls clear on the one cache that holds every key above, so home data, permissions, the
        // first-use flag and the location go together.
        getCacheInstance().clear();
    }
}
