/*
 * Holds integer codes used as type and scene identifiers, grouped by comment: scene types, message
 * conversation types, module codes, recommendation and topic codes, material pages, broker images,
 * business categories, and list and share types for USED and ZF listings. The same numbers recur
 * across groups, so a code only has meaning together with the group it is compared against.
 */
package com.zalmetix.lib.app;

public class Constants {

    public static final int SCENE_TYPE_ANALYSER = 0;//分析师
    public static final int SCENE_TYPE_CONSULTANT = 1;//楼盘顾问
    public static final int SCENE_TYPE_BROKER = 2;//经纪人排行榜

    /**
     * Conversation types run from 0 to 4 with no gaps.
     */
    public static final int TEXT_MSG_CONVERSATION_TYPE = 0;
    public static final int TEXT_IMAGE_MSG_CONVERSATION_TYPE = 1;
    public static final int IMAGE_MSG_CONVERSATION_TYPE = 2;
    public static final int LOCATION_MSG_CONVERSATION_TYPE = 3;
    public static final int BUSINESS_MSG_CONVERSATION_TYPE = 4;

    /**
     * Module codes start at 200, well above the small values used by the other groups.
     */
    public static final int APP_REGISTER_MODULE = 200; //app注册
    public static final int APP_RESET_MODULE = 201; //app重置密码
    public static final int APP_COUPONS_REGISTRATION = 202; //app优惠券

    //推荐分析师
    public static final int RECOMMEND_ANALYST = 3;
    public static final int RECOMMEND_ESTATE = 4;
    public static final int RECOMMEND_V_USER = 2;

    public static final int HOT_TOPIC = 5; //热点话题

    //ERP焦点图
    public static final int MATTER_RANK_PAGE = 2;
    //效果展示图
    public static final int MATTER_ESTATE_PAGE = 3;
    //看房图
    public static final int MATTER_ESTATE_FAVORITE = 4;
    //首页
    public static final int MATTER_HOME_PAGE = 5;

    //ERP业务图片
    public static final int BROKER_SEE_HOUSE_TYPE = 1;
    public static final int BROKER_FIND_HOUSE_TYPE = 2;
    public static final int BROKER_SALE_HOUSE_TYPE = 3;
    public static final int BROKER_RENT_HOUSE_TYPE = 4;
    public static final int BROKER_HOUSE_SOURCE_TYPE = 5;

    //二手房新增项目业务
    public static final int USED_HOUSE_BUSINESS_TYPE = 1;
    public static final int SEE_HOUSE_BUSINESS_TYPE = 2;
    public static final int FIND_HOUSE_BUSINESS_TYPE = 3;
    public static final int SALE_HOUSE_BUSINESS_TYPE = 4;
    public static final int RENT_HOUSE_BUSINESS_TYPE = 5;
    //新增楼盘型业务
    public static final int ESTATE_BUSINESS_TYPE = 7;
    //新增委托型业务
    public static final int ESTATE_DELEGATE_TYPE = 6;
    /**
     * Has the same value 6 as ESTATE_DELEGATE_TYPE, so any comparison against one also matches the
     * other.
     */
    public static final int ESTATE_ENTRUST_BUSINESS_TYPE = 6;

    /**
     * USED list codes run from 1 to 7.
     */
    public static final int USED_HOUSE_LIST_TYPE = 1;
    public static final int USED_HOUSE_MAP_TYPE = 2;
    public static final int USED_HOUSE_XQ_TYPE = 3;
    public static final int USED_HOUSE_KEYOWRD_TYPE = 4;
    public static final int USED_HOUSE_YYKF_TYPE = 5;
    public static final int USED_HOUSE_YKFY_TYPE = 6;
    public static final int USED_HOUSE_FOCUS_TYPE = 7;

    /**
     * ZF list codes match the first five USED list codes value for value.
     */
    public static final int ZF_LIST_TYPE = 1;
    public static final int ZF_LIST_MAP_TYPE = 2;
    public static final int ZF_XQ_TYPE = 3;
    public static final int ZF_KEYOWRD_TYPE = 4;
    public static final int ZF_YYKF_TYPE = 5;

    /**
     * Share and YY codes fill 1 to 4: odd values belong to USED and even values to ZF.
     */
    public static final int USED_SHARE_TYPE = 1;
    public static final int ZF_SHARE_TYPE = 2;
    public static final int USED_YY_TYPE = 3;
    public static final int ZF_YY_TYPE = 4;
}
