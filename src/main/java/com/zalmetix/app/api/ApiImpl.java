/*
 * Implements Api by building OkGo requests and passing each callback to execute, which delivers
 * the result asynchronously. GET requests either carry no parameters or add query parameters
 * through params. POST requests serialise a body with Gson and send it as application/json. Most
 * POST methods fill one shared LinkedHashMap that getCommonParams empties first, so a body holds
 * only the keys of the current call. The body is turned into a string before execute is called.
 */
package com.zalmetix.app.api;

import android.content.Context;

import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.RequestHouseEstateListBean;
import com.zalmetix.app.model.RequestHouseEstateListESFBean;
import com.zalmetix.app.utils.callback.BitmapCallback;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.google.gson.Gson;
import com.dorvenor.sheep.okgo.OkGo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * 封装访问本地和网络的接口
 */

public class ApiImpl implements Api {

    /**
     * One map is shared by every call on this instance and reused as the JSON body. It is created
     * only by getCommonParams, which every method that fills it calls first.
     */
    private LinkedHashMap<String, Object> mParams;

    /**
     * On the first call it creates the map inside a double-checked block. On every later call it
     * clears the map instead. Callers ignore the returned raw HashMap and use mParams directly.
     * The lock is on the class object, so it is shared by all instances. Because the map is a
     * LinkedHashMap, Gson writes the keys in the order they were put.
     */
    private HashMap getCommonParams() {
        if (mParams == null) {
            synchronized (ApiImpl.class) {
                if (mParams == null) {
                    mParams = new LinkedHashMap<>();
                }
            }
        } else {
            synchronized (ApiImpl.class) {
                mParams.clear();
            }
        }
        return mParams;
    }

    /**
     * A plain GET to the given address, with no host prefix and no parameters.
     */
    @Override
    public void downloadImage(Context context, String url, BitmapCallback callback) {
        OkGo.get(url)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void realTimeGetDealVolumeByDate(Context context, String queryTime, JsonCallback callback) {
    	getCommonParams();
        // The map is emptied before the two keys go in, so the body carries only QueryTime and
        // SiteCode.
        mParams.clear();
        mParams.put("QueryTime", queryTime);
        // The site code is fixed here, while getDealVolumeByDate takes it from the caller.
        mParams.put("SiteCode", "10000");
        OkGo.post(Api.ESTATE_DEAL_VOLUME_BY_DATE)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

	@Override
	public void realTimeLatestlinkratio(Context context, String city,int type, JsonCallback callback) {
		// getCommonParams creates mParams on first use and clears it otherwise.
		getCommonParams();
		mParams.put("city",city);//广州
		mParams.put("type",type);//42
		// querySub is always sent as false, whatever the caller passes.
		mParams.put("querySub",false);
		OkGo.post(Api.REAL_TIME_LATESTLINKRATIO)
		.tag(context)
		.upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
		.execute(callback);
	}

    @Override
    public void loadLogoutAccount(Context context, String phoneDigit, String loginAuthCode, JsonCallback callback) {
        getCommonParams();
        mParams.put("LoginName",phoneDigit);
        mParams.put("Password",loginAuthCode);
        mParams.put("appid","YOUR_WECHAT_APP_ID");
        mParams.put("LoginType","test");
        // The host is written inline here rather than taken from AppContext, so changing a prefix
        // there does not affect this request.
        OkGo.post("https://api.housing-portal.example/" + Api.LOGOUT_ACCOUNT)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    @Override
    public void getTencentIsux(Context context, int id, JsonCallback callback) {
        getCommonParams();
        mParams.put("id",id);
        // This request uses FYB_SERVER_HEADER, like the comment endpoints, while uploadHeadImage
        // uses SERVER_HEADER.
        OkGo.post(AppContext.FYB_SERVER_HEADER+Api.GET_TENCENT_ISUX)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void uploadHeadImage(Context context, String file, int customerId, JsonCallback callback) {
        getCommonParams();
        mParams.put("avatar",file);
        mParams.put("customerId",customerId);
        OkGo.post(AppContext.SERVER_HEADER+Api.UPLOAD_HEAD_IMAGE)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void getDealVolumeByDate(Context context, String queryTime, String siteCode, JsonCallback callback) {
        getCommonParams();
        mParams.clear();
        mParams.put("QueryTime", queryTime);
        mParams.put("SiteCode", siteCode);
        OkGo.post(Api.ESTATE_DEAL_VOLUME_BY_DATE)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }
    @Override
    public void getEsfCount(Context context, JsonCallback jsonCallback) {
        getCommonParams();
        mParams.clear();
        // All nine values are fixed, so the body is the same on every call and no caller input
        // reaches it.
        mParams.put("MapZoomLevel",0);
        mParams.put("NeedFilters",true);
        mParams.put("OnlyNearBy",false);
        mParams.put("erpUser",0);
        mParams.put("keywordID",0);
        mParams.put("page",1);
        mParams.put("pageSize",0);
        mParams.put("project",0);
        mParams.put("q","");
        // ESF_COUNT is a full URL, so no AppContext prefix is added.
        OkGo.post(ESF_COUNT)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(jsonCallback);
    }

    @Override
    public void getPlatformList(Context context, JsonCallback callback) {
        // The GET methods without parameters never touch mParams, so they do not clear a body that
        // is being built elsewhere.
        OkGo.get(AppContext.SERVER_HEADER + PLATFORM_LIST)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void loginIPLocation(Context context, JsonCallback callback) {
        OkGo.get(AppContext.SERVER_HEADER + IP_LOCATION)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void getHomePageNavigation(Context context, JsonCallback callback) {
        OkGo.get(AppContext.SERVER_HEADER + PLATFORM_HOME_NAVIGATION).tag(context).execute(callback);
    }

    @Override
    public void getHomePageTags(Context context, JsonCallback callback) {
        OkGo.get(AppContext.SERVER_HEADER + PLATFORM_RESOURCE_TAGS)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void getPlatformRecommendAuth(Context context, JsonCallback callback) {
        getCommonParams();
        // getCommonParams has just emptied the map and nothing is added, so Gson sends the body as
        // {}.
        OkGo.post(AppContext.SERVER_HEADER + PLATFORM_RECOMMEND_AUTH)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    @Override
    public void getPlatformRecommendArticleList(Context context, JsonCallback callback) {
        getCommonParams();
        OkGo.post(AppContext.SERVER_HEADER + PLATFORM_RECOMMEND_ARTICLE_LIST)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void getEstatePageByTag(Context context, int page, int tag, JsonCallback callback) {
        getCommonParams();
        // With page 2 and tag 5 the body becomes {"pageNum":2,"pageSize":12,"tagId":5}, with the
        // keys in insertion order.
        mParams.put("pageNum", page);
        mParams.put("pageSize", 12);//固定12个
        mParams.put("tagId", tag);
        OkGo.post(AppContext.SERVER_HEADER + PLATFORM_HOME_ESTATE_PAGE_BY_TAG)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void getPlatformHomePageAdvert(Context context, int id, JsonCallback callback) {
        getCommonParams();
        mParams.put("advertType", id);
        OkGo.post(AppContext.SERVER_HEADER + PLATFORM_HOME_PAGE_ADVERT)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void getHouseResourceFilter(Context context, JsonCallback jsonCallback) {
        getCommonParams();
        // Like getPlatformRecommendAuth, this posts an empty JSON object, because no keys are
        // added after the map is cleared.
        OkGo.post(AppContext.SERVER_HEADER + HOUSE_RESOURCE_FILTER)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(jsonCallback);
    }

    @Override
    public void getESHouseResourceFilter(Context context, JsonCallback callback) {
        OkGo.get(AppContext.SERVER_HEADER + HOUSE_ESRESOURCE_FILTER)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void getEstatePage(Context context, RequestHouseEstateListBean params, JsonCallback jsonCallback) {
        // The bean is serialised directly instead of mParams, so this call leaves the shared map
        // alone.
        OkGo.post(AppContext.SERVER_HEADER + HOUSE_ESTATE_GET_ESTATE_PAGE)
                .tag(context)
                .upString(new Gson().toJson(params), MediaType.parse("application/json"))
                .execute(jsonCallback);
    }

	@Override
	public void getPlatformEstateCommentPageV2(Context context, String userId,int bizId, JsonCallback callback) {
		  // The arguments become query parameters. userId is sent under both userId and
		  // customerId, and the request always asks for page 1 with 3 items.
		  OkGo.get(AppContext.FYB_SERVER_HEADER+PLATFORM_ESTATE_COMMENT_V2)
		  .params("userId",userId)
		  .params("customerId",userId)
		  .params("bizId",bizId)
		  .params("pageNum",1)
		  .params("pageSize",3)
		  .params("customerSource",1)
          .tag(context)
          .execute(callback);
	}

	@Override
	public void estateCommentPraise(Context context, String userId, int customerId, int praiseStatus, int contentType,
			boolean bizId, JsonCallback callback) {
		// getCommonParams creates mParams on first use and clears it otherwise.
		getCommonParams();
		mParams.put("id",customerId);
		mParams.put("customerId",userId);
		mParams.put("customerSource",praiseStatus);
		mParams.put("contentType",contentType);
		mParams.put("praiseStatus",bizId);
		 // The body is built from the shared map and posted to the FYB_SERVER_HEADER host.
		 OkGo.post(AppContext.FYB_SERVER_HEADER+PLATFORM_ESTATE_COMMENT_PRAISE)
         .tag(context)
         .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
         .execute(callback);
		
	}

	@Override
    public void getESHouseEstatePage(Context context, RequestHouseEstateListESFBean params, JsonCallback jsonCallback) {
        OkGo.post(AppContext.SERVER_HEADER + HOUSE_ESTATE_GET_ESHOUSE_ESTATE_PAGE)
                .tag(context)
                .upString(new Gson().toJson(params), MediaType.parse("application/json"))
                .execute(jsonCallback);
    }

    @Override
    public void getHouseDetailImage(Context context,int activityId, JsonCallback jsonCallback) {
        // String.format puts the id into the path, so an activityId of 7 requests find/7/list
        // under SERVER_HEADER.
        OkGo.get(AppContext.SERVER_HEADER + String.format(HOUSE_DETAIL_ACTIVITY_IMAGE,activityId))
                .tag(context)
                .execute(jsonCallback);
    }

    @Override
    public void getHouseEsfSaleSelectHouse(Context context, String communityName,int page, JsonCallback callback) {
        // The page size is fixed at 12, the same value getEstatePageByTag uses.
        OkGo.get(AppContext.SERVER_HEADER+HOUSE_ESF_SALE_SELECT)
                .params("communityName",communityName)
                .params("pageNum",page)
                .params("pageSize",12)
                .tag(context)
                .execute(callback);
    }

    @Override
    public void loadHouseEsfSaleHouse(Context context, String cellPhone, int communityId, String customerName, String houseNo, double salePrice, JsonCallback callback) {
        getCommonParams();
        mParams.put("cellPhone",cellPhone);
        mParams.put("communityId",communityId);
        mParams.put("customerName",customerName);
        mParams.put("houseNo",houseNo);
        // Gson writes the double as a JSON number, so a price of 150 is sent as 150.0.
        mParams.put("salePrice",salePrice);
        OkGo.post(AppContext.SERVER_HEADER+HOUSE_ESF_SALE_HOUSE)
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

}
