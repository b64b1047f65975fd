/*
 * Holds app-wide constants: platform identifiers, H5 page URLs built on
 * AppContext.BASE_H5PAGE_URL, and folder paths under external storage. Each value is computed
 * once, when the class is first initialized, so the URL constants capture whatever BASE_H5PAGE_URL
 * holds at that moment. AppContext.initAppContext sets that field through setServerAlphaPath, and
 * touching these URLs before then would put the text null where the host should be. Entries
 * containing %d are format patterns that need an integer id, and entries ending in ? expect the
 * caller to append query parameters.
 */
package com.zalmetix.app.base;

import android.os.Environment;

import com.dorvenor.sheep.common.application.AbsAppConfig;
import com.dorvenor.sheep.common.utils.AppUtils;

import java.io.File;

public class AppConfig extends AbsAppConfig {


    public static final String DEFAULT_CACHE_DIR = "zalmetix";

    public static final String WX_APPID = "YOUR_WX_APP_ID";

    public static final String WX_MINIPROGRAM_ORIGINAL_ID = "YOUR_MINIPROGRAM_ORIGINAL_ID";

    public static final String APPID = "YOUR_APP_ID";

    public static final String WEB_HOUSE_KEEPER = AppContext.BASE_H5PAGE_URL + "/pages/housekeeper/index";
    public static final String WEB_HOUSE_NEWS = AppContext.BASE_H5PAGE_URL + "/pages/discover/index";
    /**
     * Fill with String.format and the article id: id 42 gives BASE_H5PAGE_URL +
     * /pages/article/detail?id=42.
     */
    public static final String WEB_ARTICLE_DETAIL = AppContext.BASE_H5PAGE_URL + "/pages/article/detail?id=%d";
    public static final String WEB_HOUSE_NEWS_INDEX = AppContext.BASE_H5PAGE_URL + "/pages/discover/index?activeIndex=%d";
    // 分析师列表
    public static final String WEB_HOUSE_ANALYST_LIST = AppContext.BASE_H5PAGE_URL + "/pages/housingCommission/list";
    // 找房委托
    public static final String WEB_HOUSE_ENTRUST_LIST = WEB_HOUSE_ANALYST_LIST + "?isCommission=1";
    // 委托页
    public static final String WEB_HOUSE_ENTRUST_INDEX = AppContext.BASE_H5PAGE_URL + "/pages/housingCommission/index";
    //访车
    public static final String WEB_HOUSE_CAR = AppContext.BASE_H5PAGE_URL + "/pages/common/booking/visitBooking";

    /**
     * The tag id fills %d, e.g. tagId 7 gives .../pages/estate/tagEstates?tagId=7.
     */
    public static final String WEB_HOUSE_TAG_ESTATES = AppContext.BASE_H5PAGE_URL + "/pages/estate/tagEstates?tagId=%d";

    /**
     * Picked by AppUtils.isDebug() when the class initializes, so it matches the build only if
     * AppUtils.syncIsDebug has already run; unlike the entries around it, it does not use
     * BASE_H5PAGE_URL.
     */
    public static final String HOUSER_PROPERTY = AppUtils.isDebug() ? "http://203.0.113.10:30016/#/pages/priceTrend/index?" : "https://data.example/#/pages/priceTrend/index?";

    public static final String HOUSE_ESTATE_REPLY = AppContext.BASE_H5PAGE_URL + "/pages/estateComment/reply?";
    public static final String HOUSE_ESTATE_COMMENT = AppContext.BASE_H5PAGE_URL + "/pages/estateComment/detail?";

    public static final String HOUSE_ESTATE_DETAIL = AppContext.BASE_H5PAGE_URL + "/pages/estate/detail?";

    /**
     * This ends with a separator, so the subfolder names below append without one, giving
     * <external>/zalmetix/image/.
     */
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + DEFAULT_CACHE_DIR + File.separator;

    /**
     * Each subfolder path also ends in a separator, so a file name appends directly, e.g.
     * SAVE_IMAGE_PATH + a.jpg.
     */
    public final static String SAVE_IMAGE_PATH = STORAGE_PATH + "image" + File.separator;
    public final static String VIDEO_IMAGE_PATH = STORAGE_PATH + "video" + File.separator;

    public final static String DEFAULT_SAVE_FILE_PATH = STORAGE_PATH + "download" + File.separator;

    public static final int LIMIT = 12;

}
