/*
 * Holds the base addresses and request URL patterns for the app's HTTP API, its HTML pages and a
 * static map image service. A static block picks the host values from the selected service type,
 * and every URL constant is then built by joining one of those hosts with a path. Positional
 * placeholders such as %1$s in those patterns are filled by getFormatUrl, which URL-encodes each
 * argument first. The host assignment has to run before the URL constants are built, which the
 * order of declarations guarantees.
 */
package com.zalmetix.app.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static, so the hosts and URLs are fixed once, when the class is first
 * initialized.
 */
public class HttpConfig {

    /**
     * Starts empty and is overwritten by the static block. BAIDU_STATIC_MAP is joined from it
     * further down, after the block has run.
     */
    public static String BAIDU_STATIC_MAP_HOST = "";
    /**
     * Decides which branch of the static block sets the hosts. Reading it after class
     * initialization tells which environment the URLs were built for.
     */
    public static ServiceType type;
    /**
     * Ends with a slash, so the endpoint paths joined to it begin without one, as in HOST +
     * "v1/config".
     */
    public static String HOST = "";
    /**
     * Has no trailing slash, so the page URLs joined to it begin with "/".
     */
    public static String HTML_HOST = "";

    static {
        // Editing this enum value switches every URL in the class at once, because all of them are
        // built from the hosts that the switch below assigns.
        type = ServiceType.Prd; // 切换
        // Has no default branch, so a service type without a case would leave all three hosts as
        // empty strings and every URL would lack its host.
        switch (type) {
            case Local:
                HOST = "http://api.housing.example/";
                BAIDU_STATIC_MAP_HOST = "http://api.map.baidu.com/staticimage";
                HTML_HOST = "http://api.mobile.portal.example/app/html";
                break;
            case Prd:
                HOST = "http://api.housing.example/";
                BAIDU_STATIC_MAP_HOST = "http://api.map.baidu.com/staticimage";
                HTML_HOST = "http://api.mobile.portal.example/app/html";
                break;
        }
    }

    /**
     * Names the environments the static block can choose between.
     */
    public enum ServiceType {
        Local, Prd
    }

    /**
     * The static URL constants are initialized in textual order after the static block, so each
     * one sees the host it assigned. HOST is not final, so these are not compile-time constants
     * and are not inlined elsewhere. Reassigning HOST later at runtime does not change them.
     */
    public static final String HOUSE_DETAIL_ACTIVITY_IMAGE = HOST + "v1/platform/openQuotationActivity/%1$s/list";
    /**
     * Has no placeholders and can be used as is, without getFormatUrl.
     */
    public static final String CONFIG_INFO = HOST + "v1/config";
    /**
     * The esf and weibo flags are fixed in the query string. Callers cannot switch them off
     * through arguments.
     */
    public static final String HOME_INFO = HOST + "v1/home?esf=1&weibo=1";
    /**
     * Takes the estate id as argument 1 and the property type id as argument 2.
     */
    public static final String HOUSE_DETAIL = HOST + "v1/estates/%1$s?propertyTypeId=%2$s";
    /**
     * Arguments are estate id, page and page size, in that order.
     */
    public static final String HOUSE_DETAIL_LOOK_RECORD = HOST + "v1/estates/%1$s/visit_record?page=%2$s&pagesize=%3$s";
    public static final String HOUSE_SEARCH = HOST + "v1/search";
    public static final String HOUSE_SEARCH_SUGGEST = HOST + "v1/search/suggest";
    public static final String HOUSE_SEARCH_BYHOTKEYWORD = HOST + "v1/search/byHotKeyword";
    public static final String HOUSE_ACTIVITY = HOST + "v1/activities/search";
    /**
     * The activity id goes into the path, so getFormatUrl encodes any "/" in it as %2F, and it
     * stays a single path segment.
     */
    public static final String ACTIVITY_DEATIL = HOST + "v1/activities/%1$s";
    public static final String ACTIVITY_DEATIL_PAYLIST = HOST + "v1/activities/%1$s/sales_record?page=%2$s&pagesize=%3$s";
    /**
     * Arguments are estate id, page and page size. The page values are encoded as strings, so "1"
     * stays 1.
     */
    public static final String HOUSE_REVIEW_LIST = HOST + "v1/estates/%1$s/reviews?page=%2$s&pagesize=%3$s";
    /**
     * The category id is fixed at 0, so only estate id, page and page size are supplied.
     */
    public static final String ARTICLE_INFO_LIST = HOST + "v1/articles/estate/%1$s?page=%2$s&pagesize=%3$s&categoryid=0";
    /**
     * Arguments are page, page size and category id, in that order.
     */
    public static final String ARTICLE_LIST = HOST + "v1/articles?page=%1$s&&pagesize=%2$s&&categoryid=%3$s&";
    public static final String EVALUATION_LIST = HOST + "v1/evaluations?page=%1$s&pagesize=%2$s";
    public static final String ARTICLE_INFO_DETAIL = HOST + "v1/articles/%1$s";
    public static final String DELEGATE_LIST = HOST + "v1/delegates?page=%1$s&pagesize=%2$s";
    public static final String DELEGATE_TAGS = HOST + "v1/delegates/tags";
    public static final String EVALUATION_INFO_LIST = HOST + "v1/evaluations/%1$s?page=%2$s&pagesize=%3$s";
    public static final String STATISTICS_INFO = HOST + "v1/butler?grouped=true";
    public static final String CHOOSE_HOUSE_BY_BUILDING = HOST + "v1/products/search";
    /**
     * Placeholders appear out of order: argument 2, the property type id, goes into the query, and
     * argument 3, the type id, goes into the path. So getFormatUrl(GET_HOUSE_TYPE_DETAIL, "5",
     * "2", "9") gives v1/estates/5/type/9?propertyTypeId=2.
     */
    public static final String GET_HOUSE_TYPE_DETAIL = HOST + "v1/estates/%1$s/type/%3$s?propertyTypeId=%2$s";
    //关注楼盘动态列表
    public static final String GET_HOT_ESTATE_INFO_LIST = HOST + "v1/wishlist/news?page=%1$s&pagesize=%2$s";
    /**
     * Same paging pair as the news list: page first, then page size.
     */
    public static final String GET_FOCUS_ESTATE_LIST = HOST + "v1/wishlist?page=%1$s&pagesize=%2$s";
    public static final String DELEGATE_REQUEST = HOST + "v1/delegates/request";
    public static final String CAR_INFO_LIST = HOST + "v1/directcars?page=%1$s&pagesize=%2$s";
    /**
     * The report id is the only argument.
     */
    public static final String DELEGATE_REPORT_REVIEW = HOST + "v1/delegates/report/%1$s/review";
    public static final String EVALUATION_REQUEST = HOST + "v1/evaluations/request";
    public static final String ANALYSER_LIST = HOST + "v1/analysers";
    public static final String CONSULTANTS_LIST = HOST + "v1/consultants";
    public static final String BROKERS_LIST = HOST + "v1/brokers";
    public static final String ANALYSER_INFO = HOST + "v1/analysers/%1$s/info";
    /**
     * The query key here is propertyTypeID in this casing, unlike the propertyTypeId used by
     * HOUSE_DETAIL.
     */
    public static final String HOUSE_BLOCKS_INFO = HOST + "v1/blocks/estate/%1$s?propertyTypeID=%2$s";
    /**
     * Needs five arguments. For example, "7", "1", "20", "0", "0" gives
     * v1/analysers/7/conversation?page=1&pagesize=20&minid=0&maxid=0.
     */
    public static final String ANALYSERS_CONVERSATION = HOST + "v1/analysers/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s";
    public static final String CONSULTANT_CONVERSATION = HOST + "v1/consultants/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s";
    public static final String BROKERS_CONVERSATION = HOST + "v1/brokers/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s";
    /**
     * Takes a sixth argument, the scene, on top of the five that the other conversation patterns
     * use.
     */
    public static final String CHAT_STAFFS_CONVERSATION = HOST + "v1/chat/staffs/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s&scene=%6$s";

    public static final String CONSULTANT_CONVERSATION_SEND = HOST + "v1/consultants/%1$s/conversation/send";
    public static final String ANALYSERS_CONVERSATION_SEND = HOST + "v1/analysers/%1$s/conversation/send";
    /**
     * The staff id fills the path and the scene fills the query, so two arguments are required.
     */
    public static final String CHAT_STAFFS_CONVERSATION_SEND = HOST + "v1/chat/staffs/%1$s/conversation/send?scene=%2$s";
    public static final String BROKERS_SEND = HOST + "v1/brokers/%1$s/conversation/send";
    public static final String CAR_INFO_REQUEST = HOST + "v1/directcars/request";
    public static final String WISHLIST_CREATE = HOST + "v1/wishlist/create";
    public static final String WISHLIST_DESTROY = HOST + "v1/wishlist/destroy";
    public static final String POST_REVIEW = HOST + "v1/estates/review";
    public static final String SMS_CAPTCHA_SEND = HOST + "v1/sms_captcha/send";
    public static final String SMS_CAPTCHA_VALIDATE = HOST + "v1/sms_captcha/validate";
    public static final String MINE_REGISTER = HOST + "v1/register";
    public static final String MINE_LOGIN = HOST + "v1/login";
    public static final String ORDER_COUPONS = HOST + "v1/orders/coupons";
    public static final String ORDERS_SEARCH = HOST + "v1/orders/search";
    public static final String ORDER_APARTMENT = HOST + "v1/orders/product";
    /**
     * Both arguments become path segments after v1/orders.
     */
    public static final String ORDERS_DETAIL = HOST + "v1/orders/%1$s/%2$s";
    public static final String ORDERS_CANCEL = HOST + "v1/orders/cancel";
    /**
     * Both arguments are path segments, in the same order as the placeholders.
     */
    public static final String ORDER_APARTMENT_PROMOTE = HOST + "v1/orders/product/promotion/%1$s/%2$s";
    public static final String UPLOAD_IMG = HOST + "v1/upload";
    /**
     * Arguments are page, then page size.
     */
    public static final String RED_BAG = HOST + "v1/redbag?page=%1$s&pagesize=%2$s";
    //资金
    public static final String FUND = HOST + "v1/fund";
    /**
     * Has no placeholders and is used directly.
     */
    public static final String FUND_REQUEST = HOST + "v1/fund/request";
    //修改用户资料
    public static final String ACCOUNT_UPDATE_USER_INFO = HOST + "v1/account/update_user_info";
    //修改密码
    public static final String ACCOUNT_UPDATE_PASSWORD = HOST + "v1/account/update_password";
    //重置密码
    public static final String ACCOUNT_RESET_PASSWORD = HOST + "v1/account/reset_password";
    //我的红包
    public static final String REDBAG_MYREDBAG = HOST + "v1/redbag/myredbag?page=%1$s&pagesize=%2$s";
    //app绑定设备
    public static final String APP_BINDING = HOST + "v1/app/binding";
    //app反馈意见
    public static final String APP_FEEDBACK = HOST + "v1/app/feedback";
    //客户代人开户绑定
    public static final String BIND_USER = HOST + "v1/account/create_user_relation";
    //邀请码商城
    public static final String INVITATIONS = HOST + "v1/invitations";
    //邀请码
    public static final String INVITATIONS_CODE = HOST + "v1/invitations/code";
    //获取用户信息
    public static final String ACCOUNT_GET_USER_INFO = HOST + "v1/account/get_user_info";
    //上传日志
    public static final String LOGGING = HOST + "v1/log";
    //搜索联想
    public static final String SEARCH_SUGGEST_FULL = HOST + "v1/search/suggest_full";
    //订单客户端注册优惠券
    public static final String ORDERS_COUPONS_REGISTRATION = HOST + "v1/orders/coupons/registration";
    //外部平台入驻楼盘
    public static final String EXTERNAL_ESTATES = HOST + "v1/estates/%1$s/external/%2$s/%3$s";
    //app的banner广告的系列日志
    public static final String BANNER_SERVICE = HOST + "v1/banner/log";

    //获取客服列表
    public static final String CHAT_STAFFS = HOST + "v1/chat/staffs?scene=%1$s";
    /***********************
     * 地图
     ************/
    public static final String SOTAO_MAP = HOST + "v1/search/byMap";

    //详情界面微博列表
    public static final String WEIBO_MSG = HOST + "v1/weibo/msg/%1$s?page=%2$s&pageSize=%3$s&start=%4$s";

    //微博首页列表
    public static final String WEIBO_MSG_INDEX = HOST + "v1/weibo/msg/index"
            + "?pageSize=%1$s&page=%2$s&start=%3$s&useTags=true";

    //埋点首页列表
    public static final String WEIBO_TRACK_INDEX = HOST + "v1/weibo/track/index";

    //排名列表
    public static final String WEIBO_COMMON_RANKING = HOST + "v1/weibo/common/ranking"
            + "?pageSize=%1$s&page=%2$s&start=%3$s";

    //楼盘微博列表
    public static final String WEIBO_MSG_ESTATE = HOST + "v1/weibo/msg/estate/%1$s?pageSize=%2$s&page=%3$s&start=%4$s";

    //话题列表
    public static final String WEIBO_TOPIC_RECOMMEND_MSG = HOST + "v1/weibo/topic/%1$s/recommendMsg?page=%2$s&pageSize=%3$s&start=%4$s";

    //话题微博列表
    public static final String WEIBO_MSG_TOPIC = HOST + "v1/weibo/msg/topic/%1$s?page=%2$s&pageSize=%3$s&start=%4$s";

    //获取收藏列表
    public static final String WEIBO_FAVORITE_INDEX = HOST + "v1/weibo/favorite/index?page=%1$s&pageSize=%2$s&start=%3$s";

    //发布微博消息
    public static final String WEIBO_ISSUE_MATTER = HOST + "v1/weibo/msg/post";

    //获取直播贴详情
    public static final String WEIBO_GET_LIVE_DETAIL = HOST + "v1/weibo/live/%1$s?pageSize=%2$s&page=%3$s&start=%4$s";

    //获取评论列表
    public static final String WEIBO_GET_COMMENT_BY_MSG_ID = HOST + "v1/weibo/comment/%1$s?pageSize=%2$s&page=%3$s&start=%4$s";

    //转发微博
    public static final String WEIBO_REPOST = HOST + "v1/weibo/msg/repost";

    //评论消息
    public static final String WEIBO_COMMENT = HOST + "v1/weibo/comment";

    //联系专家
    public static final String WEIBO_COMMON_EXPERTS = HOST + "v1/weibo/common/experts";

    //用户中心
    public static final String WEIBO_USER_HOME = HOST + "v1/weibo/user/%1$s/home?pageSize=%2$s&page=%3$s&start=%4$s&name=%5$s";

    //话题首页详情
    public static final String WEIBO_TOPIC_HOME = HOST + "v1/weibo/topic/%1$s/home?pageSize=%2$s&page=%3$s&start=%4$s";

    //获取同城帖子（活动贴）列表
    public static final String WEIBO_COMMON_ACTIVITY = HOST + "v1/weibo/user/activity?page=%1$s&pageSize=%2$s&start=%3$s";

    //个人审核请求
    public static final String WEIBO_USER_AUTH_REQUEST = HOST + "v1/weibo/user/auth/request";

    //点击发布微直播
    public static final String WEIBO_POST_LIVE = HOST + "v1/weibo/live";

    //微直播详情
    public static final String WEIBO_POST_LIVE_DETAIL = HOST + "v1/weibo/live/detail";

    // http://api.map.baidu.com/staticimage?width=200&height=200&center=121.473159,31.238241&markers=121.473159,31.238241&zoom=14&markerStyles=l,1,0xff0000
    public static final String BAIDU_STATIC_MAP = BAIDU_STATIC_MAP_HOST
            + "?width=%2$s&height=%3$s&center=%1$s&markers=%1$s&zoom=14&markerStyles=l,1,0xff0000";

    /**
     * Unlike the API constants this one is not final, so it can be reassigned at runtime. It is
     * still built once from HTML_HOST at class initialization, giving HTML_HOST followed by
     * /abouts.html.
     */
    public static String SOTAO_ABOUTS_URL = HTML_HOST + "/abouts.html";
    public static String SOTAO_REGIST_RULE_URL = HTML_HOST + "/regist-rule.html";
    public static String SOTAO_BUY_RULE_URL = HTML_HOST + "/buy-rule.html";
    public static String SOTAO_FAVOUR_RULE_URL = HTML_HOST + "/favour-rule.html";

    //微博联系人列表
    public static final String MATTER_CONTACTS_LIST = HOST + "v1/weibo/user/contacts";

    //@楼盘列表
    public static final String MATTER_AT_BULID_LIST = HOST + "v1/weibo/user/follow/estate";

    //微博search列表
    public static final String MATTER_SEARCH = HOST + "v1/weibo/search?type=%1$s&k=%2$s&pageSize=%3$s&page=%4$s&start=%5$s";


    //微博search列表
    public static final String MATTER_SEARCH_RECOMMEND_PEOPLE = HOST + "v1/weibo/search?type=%1$s&k=%2$s&pageSize=%3$s&page=%4$s&start=%5$s&excludeEstate=%6$s";

    //@楼盘搜索列表
    public static final String MATTER_BUILD_SEARCH = HOST + "v1/weibo/search/estate?k=%2$s&pageSize=%3$s&page=%4$s&start=%5$s";

    //微博粉丝列表
    public static final String MATTER_FANS_LIST = HOST + "v1/weibo/user/fans";

    //微博关注列表
    public static final String MATTER_FOLLOWS = HOST + "v1/weibo/user/follows";

    //推荐过滤
    public static final String MATTER_RECOMMEND_FILTER = HOST + "v1/weibo/common/recommend/filter";

    //联系人-推荐-搜索
    public static final String MATTER_RECOMMEND_SEARCH = HOST + "v1/weibo/common/recommend";

    //统计最多联系专家和最多关注楼盘动态
    public static final String WEIBO_COMMON_STATISTICS = HOST + "v1/weibo/common/statistics/estate/%1$s/%2$s";

    //选择楼盘-关注
    public static final String MATTER_FOLLOW_BATCH = HOST + "v1/weibo/user/follow/batch";

    //联系人——推荐用户
    public static final String WEIBO_USER_RECOMMEND = HOST + "v1/weibo/user/recommend/%1$s?pageSize=%2$s&page=%3$s";

    //热门话题
    public static final String WEIBO_TOPIC_HOT = HOST + "v1/weibo/topic/hot?page=%1$s&pageSize=%2$s";

    //标签关注
    public static final String WEIBO_USER_FOLLOW_TAG = HOST + "v1/weibo/user/follow/tag";

    //删除自己的微博
    public static final String WEIBO_MSG_DELETE = HOST + "v1/weibo/msg/delete";

    //屏蔽某个用户的微博
    public static final String WEIBO_MSG_BLOCK = HOST + "v1/weibo/msg/block";

    //关注用户
    public static final String WEIBO_USER_FOLLOW = HOST + "v1/weibo/user/follow";

    //点赞
    public static final String WEIBO_MSG_PRAISE = HOST + "v1/weibo/msg/praise";

    //获取转发@的推荐
    public static final String WEIBO_REMIND = HOST + "v1/weibo/remind";


    //搜索热点
    public static final String WEIBO_RECOMMEND_HOT = HOST + "v1/weibo/msg/recommend/hot?page=%1$s&pageSize=%2$s";

    //热门话题列表
    public static final String WEIBO_TOPIC_HOTS = HOST + "v1/weibo/topic/hots?page=%1$s&pageSize=%2$s";

    //关键字搜索话题
    public static final String WEIBO_TOPIC_SEARCH = HOST + "v1/weibo/topic/search?key=%1$s&page=%2$s&pageSize=%3$s";

    //收藏微博
    public static final String WEIBO_FAVORITE = HOST + "v1/weibo/favorite";

    //取消收藏
    public static final String WEIBO_FAVORITE_DELETE = HOST + "v1/weibo/favorite/delete";

    //获取配置信息
    public static final String SETTINGS = HOST + "v1/app/settings?bindtype=0&platform=Android";

    //二手房
    public static final String USED_HOUSE_SEARCH = HOST + "v1/esf/search";

    //租房
    public static final String ZF_SEARCH = HOST + "v1/zf/search";

    //二手房地图
    public static final String USED_HOUSE_SEARCH_BY_MAP = HOST + "v1/esf/search/byMap";

    //租房地图
    public static final String RENT_HOUSE_SEARCH_BY_MAP = HOST + "v1/zf/search/byMap";

    //二手房我关注的房源
    public static final String ESF_MY_HOUSE_FAVORITE = HOST + "v1/esf/myhouse/favorite?houseType=%1$s&pageSize=%2$s&page=%3$s";

    //二手房添加关注的房源
    public static final String ESF_MY_MYHOSE_CREATEFAVORITE = HOST + "v1/esf/myhouse/createfavorite";

    //删除自己关注的房源
    public static final String ESF_MYHOSE_DELETEFAVORITE = HOST + "v1/esf/myhouse/deletefavorite";

    //二手房suggest接口
    public static final String ESF_SEARCH_SUGGEST = HOST + "v1/esf/search/suggest";

    //租房suggest接口
    public static final String ZF_SEARCH_SUGGEST = HOST + "v1/zf/search/suggest";

    /**
     * The topic id is the only argument.
     */
    public static final String TOPIC_SETTING_MESSAGE = HOST + "v1/weibo/topic/%1$s/setting";

    /**
     * Arguments are the topic id, then the module id.
     */
    public static final String TOPIC_APPLICATION_BASIC_MESSAGE = HOST + "v1/weibo/topic/%1$s/module/%2$s";

    //应用开关
    public static final String TOPIC_APPLICATION_SET_SWITCH = HOST + "v1/weibo/topic/%1$s/module/%2$s/switch";

    /**
     * Uses the same topic and module argument order as the module switch pattern above.
     */
    public static final String TOPIC_APPLICATION_UPDATE_NAME = HOST + "v1/weibo/topic/%1$s/module/%2$s/updateName";

    //话题添加用户
    public static final String TOPIC_ADD_POINT_USER = HOST + "v1/weibo/topic/%1$s/users/add";

    //查看话题主持人状态
    public static final String WEIBO_CHECK_TOPIC_EMCEE = HOST + "v1/weibo/topic/%1$s/emcee/check";

    //申请话题主持人
    public static final String WEIBO_TOPIC_APPLY = HOST + "v1/weibo/topic/%1$s/emcee/apply";

    //修改话题信息
    public static final String WEIBO_TOPIC_UPDATE = HOST + "v1/weibo/topic/%1$s/update";

    /**
     * Like the other topic patterns, it needs the topic id as argument 1.
     */
    public static final String WEIBO_TOPIC_FOLLOW = HOST + "v1/weibo/topic/%1$s/follow";

    /**
     * Fixed path with no placeholders.
     */
    public static final String ACTIVITIES_BANNER = HOST + "v1/activities/banner";

    /**
     * Fills a pattern's positional placeholders with URL-encoded copies of the arguments. Missing
     * arguments make String.format throw MissingFormatArgumentException, and extra arguments are
     * ignored. A pattern that skips %1$s, as MATTER_BUILD_SEARCH does, leaves the first argument
     * unused.
     */
    public static String getFormatUrl(String format, String... args) {
        // A (String[]) null argument becomes an empty array, so a pattern without placeholders
        // still formats. A single (String) null arrives as a one-element array and is handled in
        // the loop instead.
        args = args == null ? args = new String[0] : args;
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            try {
                // Replaces null elements with "", so they produce empty values rather than the
                // text "null". This writes into the varargs array, so an array passed in
                // explicitly by the caller is modified.
                args[i] = args[i] == null ? "" : args[i];
                // Applies form encoding in UTF-8: letters, digits and . - * _ are kept, a space
                // becomes "+", and other characters become %XX. A comma in map coordinates such as
                // "121.473159,31.238241" therefore appears as 121.473159%2C31.238241 in
                // BAIDU_STATIC_MAP.
                objs[i] = URLEncoder.encode(args[i], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the raw value. Java platforms are required to support UTF-8, so
                // this branch is not reached in practice.
                objs[i] = args[i];
            }
            // The next step changes the "+" that stands for a space into %20, so "a b+c" is
            // encoded to "a+b%2Bc" and ends as "a%20b%2Bc". A literal plus was already encoded as
            // %2B and is not affected.
            if (objs[i] != null) {
                //解决URL +号问题
                objs[i] = ((String) objs[i]).replaceAll("\\+", "%20");
            }
        }

        // The encoded values are passed as arguments, not as part of the pattern, so the % signs
        // they contain are not read as format specifiers.
        return String.format(format, objs);
    }
}
