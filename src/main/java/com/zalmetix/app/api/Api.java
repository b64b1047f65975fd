/*
 * Declares the network calls the app can make, along with the endpoint strings they use. Constants
 * holding a full URL are used as they are. Constants starting with "v1/" are relative paths that
 * the implementation joins to a server prefix. Every method takes a Context, which is attached to
 * the request as its tag, and a callback that receives the result later, so none of them returns a
 * value.
 */
package com.zalmetix.app.api;

import android.content.Context;

import com.zalmetix.app.model.RequestHouseEstateListBean;
import com.zalmetix.app.model.RequestHouseEstateListESFBean;
import com.zalmetix.app.utils.callback.BitmapCallback;
import com.zalmetix.app.utils.callback.JsonCallback;

/**
 * 封装访问本地和网络的接口
 */

public interface Api {

    /**
     * The first three constants are complete URLs with their own hosts, so they are requested
     * without any prefix.
     */
    String ESTATE_DEAL_VOLUME_BY_DATE = "https://dealdata.housing-portal.example/portal/api/EstateOtherInfo/GetDealVolumeByDate";
    //实时租金
    String REAL_TIME_LATESTLINKRATIO = "https://pcnapi.housing-portal.example/api/v1/fm/house/trend/public/latestLinkRatio";
    String ESF_COUNT = "http://api.housing-portal.example/v1/esf/count";
    //登出
    String LOGOUT_ACCOUNT = "v1/unregister";
    //今日新闻
    String GET_TENCENT_ISUX = "v1/platform/article/getArticleContentById";
    //更新头像
    String UPLOAD_HEAD_IMAGE = "v1/platform/customer/update";
    //房贝
    String PLATFORM_LIST = "v1/platform/home/platform";//房贝导航
    String IP_LOCATION = "v1/platform/login/location";//IP位置
    String PLATFORM_HOME_NAVIGATION = "v1/platform/houseResource/navigation";//房贝分类
    String PLATFORM_RECOMMEND_AUTH = "v1/platform/home/getRecommendAuth";//资讯
    String PLATFORM_RECOMMEND_ARTICLE_LIST = "v1/platform/article/getPlatformRecommendArticleList";//推荐文章
    String PLATFORM_RESOURCE_TAGS = "v1/platform/houseResource/tags";//房源标签列表
    String PLATFORM_HOME_ESTATE_PAGE_BY_TAG = "v1/platform/home/getEstatePageByTag";//房源推荐
    String PLATFORM_HOME_PAGE_ADVERT = "v1/platform/home/getPlatformHomePageAdvert";//广告
    String HOUSE_RESOURCE_FILTER = "v1/platform/houseResource/filter";//房源过滤项
    String HOUSE_ESTATE_GET_ESTATE_PAGE = "v1/platform/houseResource/listV2";//获取房源列表
    String PLATFORM_ESTATE_COMMENT_V2= "v1/platform/comment/estate/review/page";//房源评论列表
    String PLATFORM_ESTATE_COMMENT_PRAISE= "v1/platform/comment/commentPraise";//房源评论点赞
    String HOUSE_ESTATE_GET_ESHOUSE_ESTATE_PAGE = "v1/platform/house/sell/list";//获取二手房资源列表
    String HOUSE_ESRESOURCE_FILTER = "v1/platform/house/sell/filter";//二手房过滤项
    /**
     * The %d is filled with the activity id by String.format before the request is built, so this
     * constant must not be requested as it stands.
     */
    String HOUSE_DETAIL_ACTIVITY_IMAGE = "v1/platform/openQuotationActivity/find/%d/list ";//获取二手房活动图片列表
    String HOUSE_ESF_SALE_SELECT = "v1/platform/house/sell/community/list";//二手房小区列表
    String HOUSE_ESF_SALE_HOUSE = "v1/platform/house/sell/create";//创建二手房订单

    /**
     * Each call is asynchronous: the outcome reaches the JsonCallback or BitmapCallback, and
     * nothing is returned to the caller.
     */
    void getEsfCount(Context context, JsonCallback jsonCallback);
    void realTimeGetDealVolumeByDate(Context context, String queryTime, JsonCallback callback);
    void realTimeLatestlinkratio(Context context, String queryTime, int type, JsonCallback callback);
    void loadLogoutAccount(Context context, String phoneDigit, String loginAuthCode, JsonCallback jsonCallback);
    void uploadHeadImage(Context context, String file, int customerId, JsonCallback jsonCallback);
    void getTencentIsux(Context context, int id, JsonCallback jsonCallback);

    /**
     * The only operation that delivers a bitmap rather than JSON, and the url it takes is
     * requested without a server prefix.
     */
    void downloadImage(Context context, String url, BitmapCallback callback);
    /**
     * Unlike realTimeGetDealVolumeByDate, the caller supplies the site code here instead of
     * getting a fixed one.
     */
    void getDealVolumeByDate(Context context, String queryTime, String siteCode, JsonCallback callback);
    void getPlatformList(Context context, JsonCallback callback);//房贝导航
    void loginIPLocation(Context context, JsonCallback callback);//IP位置
    void getHomePageNavigation(Context context, JsonCallback callback);//房贝分类
    void getHomePageTags(Context context, JsonCallback callback);
    void getPlatformRecommendAuth(Context context, JsonCallback callback);//资讯
    void getPlatformRecommendArticleList(Context context, JsonCallback callback);//推荐文章
    /**
     * The page size is not a parameter because the implementation always sends 12.
     */
    void getEstatePageByTag(Context context, int page, int tag, JsonCallback callback);//房源推荐
    void getPlatformHomePageAdvert(Context context, int id, JsonCallback callback);//广告
    void getHouseResourceFilter(Context context, JsonCallback callback);//房源过滤项
    void getESHouseResourceFilter(Context context, JsonCallback callback);//二手房过滤项
    /**
     * This call and getESHouseEstatePage take a request bean that is serialised whole as the JSON
     * body.
     */
    void getEstatePage(Context context, RequestHouseEstateListBean params, JsonCallback callback);//获取房源列表
    /**
     * The implementation always asks for the first page with three comments, so only the user and
     * the bizId vary.
     */
    void getPlatformEstateCommentPageV2(Context context, String userId, int bizId, JsonCallback callback);//房源评论列表
    void estateCommentPraise(Context context, String userId, int customerId, int praiseStatus, int contentType, boolean bizId, JsonCallback callback);//房源评论点赞
    void getESHouseEstatePage(Context context, RequestHouseEstateListESFBean params, JsonCallback callback);//获取二手房资源列表
    void getHouseDetailImage(Context context,int activityId,JsonCallback callback);//获取二手房活动图片列表
    /**
     * Searches by community name and page number, with the page size fixed at 12 by the
     * implementation.
     */
    void getHouseEsfSaleSelectHouse(Context context, String communityName, int page, JsonCallback callback);//二手房小区列表
    /**
     * The price is a double and is sent in the body under the key salePrice.
     */
    void loadHouseEsfSaleHouse(Context context, String cellPhone, int communityId, String customerName, String houseNo, double price, JsonCallback callback);//创建二手房订单
}
