/*
 * Describes one service entry on the home screen: its service-type code, text, image, link data,
 * tag, banner id and login flag. Two methods turn the code into behaviour. getClassByType picks
 * which screen to open, and getImage picks a built-in icon. Both switch on the same ServiceType
 * value, and each falls back when a code is not listed. The constant codes run from 0 to 25 with
 * gaps, and both methods handle only a few of them.
 */
package com.zalmetix.app.model;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.BuyGiftListActivity;
import com.zalmetix.app.activities.EstateEvaluationListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.FoundationActivity;
import com.zalmetix.app.activities.HouseSelectedActivity;
import com.zalmetix.app.activities.SeekEstateListActivity;
import com.zalmetix.app.activities.SeekEstateSubActivity;
import com.zalmetix.app.activities.WebCarAppointmentActivity;
import com.zalmetix.app.model.used.LinkUrlsModel;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import java.io.Serializable;
import java.util.List;

public class HomeModuleInfo implements Serializable {

    /**
     * ServiceType is compared against these codes. The values skip 20 and 21, so no named constant
     * exists for them.
     */
    public static final int SERVICE_TYPE_CUSTOM = 0;
    public static final int SERVICE_TYPE_DELEGATE = 1;
    public static final int SERVICE_TYPE_CAR = 2;           //专属用车
    public static final int SERVICE_TYPE_EVALUATION = 3;     //估价
    public static final int SERVICE_TYPE_CHOOSE_APARTMENT = 4;
    public static final int SERVICE_TYPE_FOCUS_ESTATE = 5;  //关注的楼
    public static final int SERVICE_TYPE_RED_BAG = 6;
    public static final int SERVICE_TYPE_TRIPLE_SIX = 7;
    public static final int SERVICE_TYPE_ENTRUST = 8;       //房屋委托

    /**
     * getClassByType and getImage have no case for this code, so it takes each method's fallback.
     */
    public static final int SERVICE_TYPE_SCHEDULE = 9;

    /**
     * Not handled by either switch below; it yields a null class and the default icon.
     */
    public static final int SERVICE_TYPE_SALES_HOUSE = 10;

    /**
     * 租房
     */
    public static final int SERVICE_TYPE_RENTED = 11;

    /**
     * One of two codes, with SERVICE_TYPE_TRIPLE_SIX, that getClassByType maps to
     * FoundationActivity.
     */
    public static final int SERVICE_TYPE_NEWHOUSE = 12;


    /**
     * 最后的房子
     */
    public static final int SERVICE_TYPE_LASTHOUSE = 13;

    /**
     * 写字楼，商铺
     */
    public static final int SERVICE_TYPE_BUSINESS = 14;

    /**
     * 领取优惠
     */
    public static final int SERVICE_TYPE_GETDISCOUNT = 15;

    /**
     * 二手房，租房
     */
    public static final int SERVICE_TYPE_SECONDHOUSE = 16;

    /**
     * 出租
     */
    public static final int SERVICE_TYPE_RENTAL = 17;
    /**
     * 地图找房
     */
    public static final int SERVICE_TYPE_MAP_FINDHOUSE = 18;

    /**
     * 找楼
     */
    public static final int SERVICE_TYPE_FINDHOUSE = 19;

    /**
     * 品牌公寓
     */
    public static final int SERVICE_TYPE_BRAND = 22;

    /**
     * 地铁房
     */
    public static final int SERVICE_TYPE_SUBWAY = 23;

    /**
     * 装修
     */
    public static final int SERVICE_TYPE_IMPROVE = 24;

    /**
     * 优惠
     */
    public static final int SERVICE_TYPE_DISCOUNT = 25;

    /**
     * Primitive int defaulting to 0, which is SERVICE_TYPE_CUSTOM; neither switch handles that
     * code.
     */
    private int ServiceType;
    private String Title;
    private String Description;
    private String ImageUrl;
    private String LinkUrl;
    /**
     * Kept as a String, not a number, so any count arithmetic must parse it first.
     */
    private String NewMessageCount;
    /**
     * Null until set. This class only stores the list of extra link entries and never reads it.
     */
    private List<LinkUrlsModel> LinkUrls;
    private String Tag;
    /**
     * Initialised to 0 explicitly, which is also the default for an int field.
     */
    private int BannerID = 0;
    /**
     * Only stored here. getClassByType does not consult it and reads the login state itself for
     * just one code.
     */
    private boolean NeedLogin;

    public boolean isNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        NeedLogin = needLogin;
    }

    public int getBannerID() {
        return BannerID;
    }

    public void setBannerID(int bannerID) {
        BannerID = bannerID;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public int getServiceType() {
        return ServiceType;
    }

    /**
     * Maps ServiceType to a screen class through the switch and returns null for any code without
     * a case. For example 0, 8 through 11, 13 and above, and 3 are handled differently: 3 gives
     * EstateEvaluationListActivity, while 9 gives null. Callers must check for null before
     * starting a screen.
     */
    public Class<?> getClassByType() {
        // The current user is fetched on every call, though only the SERVICE_TYPE_DELEGATE branch
        // uses it.
        LoginUser loginUser = DataUtil.getUser();
        Class<?> cls = null;
        switch (getServiceType()) {
            case HomeModuleInfo.SERVICE_TYPE_NEWHOUSE:
                cls = FoundationActivity.class;
                break;
            // Code 1 depends on login: a non-null user gives SeekEstateListActivity, and with no
            // user it gives SeekEstateSubActivity.
            case HomeModuleInfo.SERVICE_TYPE_DELEGATE:
                if (loginUser != null){
                    cls = SeekEstateListActivity.class;
                }else {
                    cls = SeekEstateSubActivity.class;
                }
                break;
            case HomeModuleInfo.SERVICE_TYPE_EVALUATION:
                cls = EstateEvaluationListActivity.class;
                break;
            case HomeModuleInfo.SERVICE_TYPE_CAR:
                cls = WebCarAppointmentActivity.class;
                break;
            case HomeModuleInfo.SERVICE_TYPE_RED_BAG:
                cls = BuyGiftListActivity.class;
                break;
            case HomeModuleInfo.SERVICE_TYPE_CHOOSE_APARTMENT:
                cls = HouseSelectedActivity.class;
                break;

            case HomeModuleInfo.SERVICE_TYPE_FOCUS_ESTATE:
                cls = FocusEstateInfoListActivity.class;
                break;
            // Same target as SERVICE_TYPE_NEWHOUSE, so codes 7 and 12 open the same screen.
            case HomeModuleInfo.SERVICE_TYPE_TRIPLE_SIX:
                cls = FoundationActivity.class;
                break;
        }
        return cls;
    }

    /**
     * Returns one of the built-in keeper icons for the service type. Unlike getClassByType, it
     * never returns an empty result, because every other code falls through to keeper_find_house.
     */
    public int getImage() {
        switch (getServiceType()) {
            case HomeModuleInfo.SERVICE_TYPE_CAR:
                return R.drawable.keeper_car;
            case HomeModuleInfo.SERVICE_TYPE_RED_BAG:
                return R.drawable.keeper_civility;
            // No break or return here, so code 4 falls into the next case and shares the
            // keeper_attention icon with code 5.
            case HomeModuleInfo.SERVICE_TYPE_CHOOSE_APARTMENT:
            case HomeModuleInfo.SERVICE_TYPE_FOCUS_ESTATE:
                return R.drawable.keeper_attention;
            case HomeModuleInfo.SERVICE_TYPE_EVALUATION:
                return R.drawable.keeper_evaluation;
            case HomeModuleInfo.SERVICE_TYPE_TRIPLE_SIX:
                return R.drawable.keeper_foundation;
        }
        // The fallback for every code without a case, including 0, 1 and 12, which getClassByType
        // does map to screens.
        return R.drawable.keeper_find_house;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getNewMessageCount() {
        return NewMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        NewMessageCount = newMessageCount;
    }

    public List<LinkUrlsModel> getLinkUrls() {
        return LinkUrls;
    }

    public void setLinkUrls(List<LinkUrlsModel> linkUrls) {
        LinkUrls = linkUrls;
    }
}
