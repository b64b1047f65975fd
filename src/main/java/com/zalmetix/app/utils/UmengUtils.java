/*
 * Holds the string keys for user-action events, grouped by screen in the doc comments: home page,
 * house lists and details, rent and resale listings, registration, keeper, red envelope,
 * evaluation, wish and fund actions, and the feed's home, filter, post, estate, user, footprint,
 * topic and detail pages. Every key is a public static final String whose value is exactly its own
 * field name. The two static methods take a context and further arguments but have empty bodies,
 * so calling either one has no effect.
 */
package com.zalmetix.app.utils;

import android.content.Context;

/**
 * All members are static, so the class is used without an instance; the keys are compile-time
 * constants, so Java inlines them at each use site and a changed value only takes effect there
 * after those sites are recompiled.
 */
public class UmengUtils {

    /**
     * Takes two contexts and does nothing with either; it returns at once with no side effects.
     */
    public static void umengActions(Context context, Context context2) {
    }

    /**
     * Accepts a context and an event id such as house_detail_wish and returns without recording
     * anything, so an id passed here is not checked against the constants below.
     */
    public static void event(Context context, String id) {
    }


    /**
     * 公盘列表
     */
    public static final String commercial_list_tag = "commercial_list_tag";

    /**
     * 看房列表标签
     */
    public static final String house_list_tag = "house_list_tag";

    /**
     * 看房列表找管家
     */
    public static final String house_list_delegate = "house_list_delegate";

    /**
     * 看房列表找车
     */
    public static final String house_list_contact_car = "house_list_contact_car";

    /**
     * 楼盘详情-想看
     */
    public static final String house_detail_wish = "house_detail_wish";

    /**
     * 楼盘详情-评价
     */
    public static final String house_detail_evaluate = "house_detail_evaluate";

    /**
     * 楼盘详情-户型
     */
    public static final String house_detail_apartment = "house_detail_apartment";

    /**
     * 楼盘详情-楼栋
     */
    public static final String house_detail_block = "house_detail_block";

    /**
     * 楼盘详情-叫车看房
     */
    public static final String house_detail_contact_car = "house_detail_contact_car";

    /**
     * 楼盘详情-联系售楼处
     */
    public static final String house_detail_contact_sales = "house_detail_contact_sales";

    /**
     * 楼盘详情-获取优惠券
     */
    public static final String house_detail_obtain_coupon = "house_detail_obtain_coupon";

    /**
     * 抢券列表
     */
    public static final String index_more_coupons = "index_more_coupons";

    /**
     * 更多资讯
     */
    public static final String index_more_news = "index_more_news";

    /**
     * 热门优惠
     */
    public static final String index_coupons = "index_coupons";

    /**
     * 广告
     */
    public static final String index_activity_banner = "index_activity_banner";

    /**
     * 微房
     */
    public static final String index_wei_fang = "index_wei_fang";

    /**
     * 找管家
     */
    public static final String index_delegate = "index_delegate";

    /**
     * 发红包
     */
    public static final String index_redbag = "index_redbag";

    /**
     * 顶部广告位
     */
    public static final String index_top_banner = "index_top_banner";

    /**
     * 顶部搜索框
     */
    public static final String index_search = "index_search";

    /**
     * 新房切换Tab
     */
    public static final String index_new_house = "index_new_house";

    /**
     * 公盘切换Tab
     */
    public static final String index_commercial = "index_commercial";

    /**
     * 叫车看房
     */
    public static final String index_contact_car = "index_contact_car";

    /**
     * 首页订阅
     */
    public static final String index_subscription = "index_subscription";

    /**
     * 微房Tab点击
     */
    public static final String index_switch_to_weibo = "index_switch_to_weibo";

    /**
     * 管家Tab点击
     */
    public static final String index_switch_to_house_keeper = "index_switch_to_house_keeper";

    /**
     * 个人Tab点击
     */
    public static final String index_switch_to_mine = "index_switch_to_mine";

    /**
     * 首页Tab点击
     */
    public static final String index_switch_to_home = "index_switch_to_home";

    /**
     * APP启动
     */
    public static final String sotao_app_launching = "sotao_app_launching";

    /**
     * 新房列表
     */
    public static final String home_new_house_click = "home_new_house_click";

    /**
     * 二手房列表
     */
    public static final String home_used_house_click = "home_used_house_click";

    /**
     * 租房房源列表
     */
    public static final String home_rent_house_click = "home_rent_house_click";

    /**
     * 找管家服务列表
     */
    public static final String home_delegate_house_click = "home_delegate_house_click";

    /**
     * 公盘房源列表
     */
    public static final String home_biz_house_click = "home_biz_house_click";

    /**
     * 卖房找二手房管家
     */
    public static final String home_house_to_sell_click = "home_house_to_sell_click";

    /**
     * 租房找二手房管家
     */
    public static final String home_house_to_rent_click = "home_house_to_rent_click";

    /**
     * 地图找房
     */
    public static final String home_map_house_click = "home_map_house_click";

    /**
     * 租房列表切换到地图
     */
    public static final String rent_house_list_to_map = "rent_house_list_to_map";

    /**
     * 租房列表切换到列表
     */
    public static final String rent_house_list_to_list = "rent_house_list_to_list";

    /**
     * 租房收藏
     */
    public static final String rent_house_detail_add_to_favorite = "rent_house_detail_add_to_favorite";

    /**
     * 租房分享
     */
    public static final String rent_house_detail_share = "rent_house_detail_share";

    /**
     * 租房预约看房
     */
    public static final String rent_house_detail_reserve = "rent_house_detail_reserve";

    /**
     * 二手房列表切换到地图
     */
    public static final String used_house_list_to_map = "used_house_list_to_map";

    /**
     * 二手房列表切换到列表
     */
    public static final String used_house_list_to_list = "used_house_list_to_list";

    /**
     * 二手房收藏
     */
    public static final String used_house_detail_add_to_favorite = "used_house_detail_add_to_favorite";

    /**
     * 二手房分享
     */
    public static final String used_house_detail_share = "used_house_detail_share";

    /**
     * 二手房预约看房
     */
    public static final String used_house_detail_reserve = "used_house_detail_reserve";

    /**
     * 获取验证码
     */
    public static final String user_register_obtain_sms_code = "user_register_obtain_sms_code";

    /**
     * 注册提交密码
     */
    public static final String user_register_submit_password = "user_register_submit_password";

    /**
     * 商品详情-立即预定
     */
    public static final String product_detail_book = "product_detail_book";

    // --------------------- 管家

    /**
     * 求购管家
     */
    public static final String used_house_keeper_looking_for = "used_house_keeper_looking_for";

    /**
     * 租房管家
     */
    public static final String used_house_keeper_house_to_rent = "used_house_keeper_house_to_rent";

    /**
     * 卖房管家
     */
    public static final String used_house_keeper_house_to_sell = "used_house_keeper_house_to_sell";

    /**
     * 预约管家
     */
    public static final String used_house_keeper_reserve_agenda = "used_house_keeper_reserve_agenda";

    // ------------------ 红包

    /**
     * 申请红包
     */
    public static final String butler_redbag_apply = "butler_redbag_apply";

    /**
     * 红包分享
     */
    public static final String butler_redbag_share = "butler_redbag_share";

    // ------------------ 估价测评

    /**
     * 选择楼盘
     */
    public static final String butler_evaluation_select_estate = "butler_evaluation_select_estate";

    /**
     * 分享自己的评估
     */
    public static final String butler_evaluation_share = "butler_evaluation_share";

    /**
     * 提交手机号
     */
    public static final String butler_evaluation_submit = "butler_evaluation_submit";

    // ----------------- 心愿

    /**
     * 添加心愿
     */
    public static final String butler_wish_add = "butler_wish_add";

    // --------------------- 基金

    /**
     * 基金注册
     */
    public static final String butler_fund_register = "butler_fund_register";

    /**
     * 邀请好友
     */
    public static final String butler_fund_invite_friend = "butler_fund_invite_friend";

    /**
     * 委托提交
     */
    public static final String butler_fund_submit_delegate = "butler_fund_submit_delegate";

    /**
     * 基金-叫车
     */
    public static final String butler_fund_contact_car = "butler_fund_contact_car";

    /**
     * 委托分享
     */
    public static final String butler_delegate_share = "butler_delegate_share";

    /**
     * 我要委托
     */
    public static final String butler_delegate_submit = "butler_delegate_submit";

    // ----------------- 微房分类页

    /**
     * 点击左侧Tag
     */
    public static final String weibo_start_switch = "weibo_start_switch";

    /**
     * 关注
     */
    public static final String weibo_start_follow = "weibo_start_follow";

    // ----------------- 微房热荐页

    /**
     * 点击热荐楼盘
     */
    public static final String weibo_hot_recommend_click = "weibo_hot_recommend_click";

    // ----------------- 微房主页

    /**
     * 点击大咖的头像
     */
    public static final String weibo_home_click_avatar = "weibo_home_click_avatar";

    /**
     * 点击Weibo的昵称
     */
    public static final String weibo_home_click_nick_name = "weibo_home_click_nick_name";

    /**
     * 关注推荐大咖
     */
    public static final String weibo_home_recommend_follow = "weibo_home_recommend_follow";

    /**
     * 取消关注推荐大咖
     */
    public static final String weibo_home_recommend_unfollow = "weibo_home_recommend_unfollow";

    /**
     * 取消关注
     */
    public static final String weibo_home_unfollow = "weibo_home_unfollow";

    /**
     * 发布微房
     */
    public static final String weibo_home_post = "weibo_home_post";

    /**
     * 头部搜索框
     */
    public static final String weibo_home_search = "weibo_home_search";

    /**
     * 匿名设置
     */
    public static final String weibo_home_anonymous = "weibo_home_anonymous";

    /**
     * 屏蔽大咖
     */
    public static final String weibo_home_block = "weibo_home_block";

    /**
     * 点赞
     */
    public static final String weibo_home_like = "weibo_home_like";

    /**
     * 转发
     */
    public static final String weibo_home_repost = "weibo_home_repost";

    /**
     * 评论
     */
    public static final String weibo_home_comment = "weibo_home_comment";

    /**
     * 收藏
     */
    public static final String weibo_home_add_to_favor = "weibo_home_add_to_favor";

    /**
     * 取消收藏
     */
    public static final String weibo_home_unfavorite = "weibo_home_unfavorite";

    /**
     * 删除
     */
    public static final String weibo_home_delete = "weibo_home_delete";

    /**
     * 向大咖求助
     */
    public static final String weibo_home_ask = "weibo_home_ask";

    /**
     * 直播
     */
    public static final String weibo_home_live = "weibo_home_live";

    /**
     * 谁可见
     */
    public static final String weibo_home_visible = "weibo_home_visible";

    // ----------------- 微房筛选页

    /**
     * 切换推荐的微房
     */
    public static final String weibo_recommend_switch = "weibo_recommend_switch";

    /**
     * 列表推荐的微房，添加到列表
     */
    public static final String weibo_recommend_add = "weibo_recommend_add";

    /**
     * 进入筛选页
     */
    public static final String weibo_recommend_filter = "weibo_recommend_filter";

    /**
     * 选择某个筛选条件
     */
    public static final String weibo_recommend_filter_select_tag = "weibo_recommend_filter_select_tag";

    /**
     * 取消选择某个筛选条件
     */
    public static final String weibo_recommend_filter_unselect_tag = "weibo_recommend_filter_unselect_tag";

    /**
     * 点击筛选完成
     */
    public static final String weibo_recommend_filter_done = "weibo_recommend_filter_done";

    // ------------------- 微房发布页

    /**
     * 点击发布
     */
    public static final String weibo_post_send = "weibo_post_send";

    /**
     * 点击取消
     */
    public static final String weibo_post_cancel = "weibo_post_cancel";

    /**
     * 点击标题
     */
    public static final String weibo_post_title = "weibo_post_title";

    /**
     * 点击话题
     */
    public static final String weibo_post_subject = "weibo_post_subject";

    /**
     * 点击选择地址
     */
    public static final String weibo_post_select_address = "weibo_post_select_address";

    /**
     * 点击标签
     */
    public static final String weibo_post_label = "weibo_post_label";

    /**
     * 点击@
     */
    public static final String weibo_post_at = "weibo_post_at";

    /**
     * 点击关联楼盘
     */
    public static final String weibo_post_at_estate = "weibo_post_at_estate";

    /**
     * 点击某个图片
     */
    public static final String weibo_post_image = "weibo_post_image";

    // ------------------- 楼盘页

    /**
     * 点击楼盘详情
     */
    public static final String weibo_estate_click_detail = "weibo_estate_click_detail";

    /**
     * 发布同楼盘微房
     */
    public static final String weibo_estate_post = "weibo_estate_post";

    /**
     * 向置业顾问发起商谈
     */
    public static final String weibo_estate_consult_analyzer = "weibo_estate_consult_analyzer";

    /**
     * 打电话给置业顾问
     */
    public static final String weibo_estate_call_seller = "weibo_estate_call_seller";

    /**
     * 关注置业顾问
     */
    public static final String weibo_estate_follow = "weibo_estate_follow";

    /**
     * 包车看房
     */
    public static final String weibo_estate_car_appointment = "weibo_estate_car_appointment";

    // ------------------- 用户主页

    /**
     * 关注用户
     */
    public static final String weibo_user_follow = "weibo_user_follow";

    /**
     * 取消关注用户
     */
    public static final String weibo_user_unfollow = "weibo_user_unfollow";

    /**
     * 粉丝列表关注
     */
    public static final String weibo_fans_follow = "weibo_fans_follow";

    /**
     * 粉丝列表取消关注
     */
    public static final String weibo_fans_unfollow = "weibo_fans_unfollow";

    // ------------------- 足迹页

    /**
     * 我的足迹原帖
     */
    public static final String weibo_footprint_subject = "weibo_footprint_subject";

    /**
     * 我的足迹楼盘页
     */
    public static final String weibo_footprint_estate = "weibo_footprint_estate";

    /**
     * 我的足迹查看微房
     */
    public static final String weibo_footprint_visible = "weibo_footprint_visible";

    // ------------------- 评论与转发

    /**
     * 点击了某一条转发
     */
    public static final String weibo_comment_and_repost = "weibo_comment_and_repost";

    // ------------------- 话题页

    /**
     * 话题分享
     */
    public static final String weibo_topic_share = "weibo_topic_share";

    // ------------------- 微房详情页

    /**
     * 点赞
     */
    public static final String weibo_detail_like = "weibo_detail_like";

    /**
     * 分享
     */
    public static final String weibo_detail_share = "weibo_detail_share";

    /**
     * 评论
     */
    public static final String weibo_detail_comment = "weibo_detail_comment";

    /**
     * 发布
     */
    public static final String weibo_detail_post = "weibo_detail_post";

    /**
     * 收藏
     */
    public static final String weibo_detail_add_to_favor = "weibo_detail_add_to_favor";



}
