/*
 * Maps web URLs onto in-app screens. Each static method tests one URL shape with a
 * case-insensitive regex. On a match it starts the matching activity (for matchLogin, only when
 * asked), usually passing values cut from the URL as extras. The methods share no state, so a
 * caller can try them one after another and stop at the first true. Where two shapes overlap, as
 * with /zf and /xq/{id}/zf, whichever method is tried first wins. Any exception that escapes, for
 * example from a null url, is swallowed and the method returns false.
 */
package com.zalmetix.app.utils;

import android.content.Context;
import android.content.Intent;

import com.zalmetix.app.activities.FavorableDetailActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

	/**
	 * 用于匹配楼盘详情页面的链接 需要传递ptype值或者默认值
	 * 
	 * @param url
	 *            链接地址
	 * @return true表示匹配
	 */
	public static boolean matchHouseDetail(Context context, String url) {
		boolean result = false;
		try {
			// The id is one run of word characters, and the "?ptype=N" suffix is optional but must
			// end the URL: "/house/ab12?ptype=3" gives id "ab12" and ptype 3, while "/house/ab12"
			// keeps ptype 1.
			Pattern p = Pattern.compile(".*/house/(\\w+)(\\?ptype=(\\d+)$)?",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			if (m.matches() && m.groupCount() > 0) {
				String houseIdStr = m.group(1);
				int ptype = 1;
				// groupCount counts the groups in the pattern, which is 3 here, so this branch
				// runs on every match. Without the suffix, group(3) is null, parseInt throws
				// NumberFormatException, and ptype stays 1; digits too large for int end the same
				// way.
				if (m.groupCount() > 2) {
					try {
						ptype = Integer.parseInt(m.group(3));
					} catch (NumberFormatException e) {
					}
				}

				Intent intent = new Intent(context, HousesDetailActivity.class);
				intent.putExtra(
						"PARAM_ESTATE_ID_STRING", houseIdStr);
				intent.putExtra(
						"PARAM_PROPERTY_TYPE_ID", ptype);
				context.startActivity(intent);

				// result is set only after startActivity returns, so if starting the screen
				// throws, the method still returns false.
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 用于匹配优惠活动详情页面的链接
	 * 
	 * @param url
	 *            链接地址
	 * @return true表示匹配
	 */
	public static boolean matchActivityDetail(Context context, String url) {
		boolean result = false;
		try {
			// Only digits may follow "/activity/", up to the end, so "/activity/123?x=1" does not
			// match; the id is passed on as a String.
			Pattern p = Pattern.compile("^.*/activity/(\\d+)$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			if (m.matches() && m.groupCount() > 0) {
				String activityIdString = m.group(1);
				Intent intent = new Intent(context,
						FavorableDetailActivity.class);
				intent.putExtra("activity_id_key",
						activityIdString);
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 用于匹配事件详情页面的链接 加载方式兼容两种 1.wap分享出去的 2./housefun/msg/100006/detail
	 * 
	 * @param url
	 *            链接地址
	 * @return true表示匹配
	 */
	public static boolean matchMatterDetail(Context context, String url) {
		boolean result = false;
		try {
			// Two URL shapes are tried in order, and the id from the first is kept if it matched.
			Pattern p = Pattern.compile(
					"^.*/weibo/article_content/(\\d+)$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			String messageIdString = null;
			if (m.matches() && m.groupCount() > 0) {
				messageIdString = m.group(1);
			}

			p = Pattern.compile("^.*/housefun/msg/(\\d+)/detail$",
					Pattern.CASE_INSENSITIVE);
			m = p.matcher(url);
			// The second shape is read only when the first gave no id.
			if (StringUtil.isEmpty(messageIdString) && m.matches()
					&& m.groupCount() > 0) {
				messageIdString = m.group(1);
			}

			if (!StringUtil.isEmpty(messageIdString)) {
				// A digit run above Integer.MAX_VALUE makes parseInt throw, which is caught and
				// gives false; "/housefun/msg/100006/detail" gives message id 100006.
				int messageId = Integer.parseInt(messageIdString);
				Intent intent = new Intent(context, MatterDetailsActivity.class);
				intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
				intent.putExtra("MESSAGE_ID_KEY", messageId);
				context.startActivity(intent);

				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 用于匹配直播详情页面的链接 加载方式兼容两种 1.wap分享出去的 2./housefun/live/1000107/detail
	 * 
	 * @param url
	 *            链接地址
	 * @return true表示匹配
	 */
	public static boolean matchLiveDetail(Context context, String url) {
		boolean result = false;
		try {
			// The URL must end exactly in "?isLive=true", so any further query parameter stops the
			// match; "/housefun/live/1000107/detail" instead goes through the second pattern and
			// gives 1000107.
			Pattern p = Pattern.compile(
					"^.*/article_content/(\\d+)\\?isLive=true$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			String messageIdString = null;
			if (m.matches() && m.groupCount() > 0) {
				messageIdString = m.group(1);
			}

			p = Pattern.compile("^.*/housefun/live/(\\d+)/detail$",
					Pattern.CASE_INSENSITIVE);
			m = p.matcher(url);
			if (StringUtil.isEmpty(messageIdString) && m.matches()
					&& m.groupCount() > 0) {
				messageIdString = m.group(1);
			}

			if (!StringUtil.isEmpty(messageIdString)) {
				int messageId = Integer.parseInt(messageIdString);
				Intent intent = new Intent(context, LiveDetailActivity.class);
				intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
				intent.putExtra("PARAM_LIVE_MSG_ID", messageId);
				context.startActivity(intent);

				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 用于匹配置顶话题列表页面的链接 加载方式兼容两种 1.wap分享出去的 2./hottopic/深圳/？page=0&pageSize=10
	 * 
	 * @param url
	 *            链接地址
	 * @return true表示匹配
	 */
	public static boolean matchTopicList(Context context, String url) {
		boolean result = false;
		try {
			// Takes the whole last path segment, with any characters except '/', and passes it on
			// without decoding, so "/weibo/article_list/abc" gives "abc".
			Pattern p = Pattern.compile(
					"^.*/weibo/article_list/([^/]+)$",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			String topicString = null;
			if (m.matches() && m.groupCount() > 0) {
				topicString = m.group(1);
			}

			// The topic is a run of word characters followed directly by the end or by a '?'
			// query, so "/hottopic/abc?page=0&pageSize=10" gives "abc" and the query is ignored.
			p = Pattern.compile("^.*/hottopic/(\\w+)(\\?.*$)?", Pattern.CASE_INSENSITIVE);
			m = p.matcher(url);
			if (StringUtil.isEmpty(topicString) && m.matches() && m.groupCount() > 0) {
				topicString = m.group(1);
			}

			if (!StringUtil.isEmpty(topicString)) {
				Intent intent = new Intent(context, TopicHomeActivity.class);
				intent.putExtra("PARAM_TOPIC_STR", topicString);
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 用于匹配用户注册登录的链接
	 * 加载方式兼容两种
	 * 1.wap分享出去的
	 * 2./home/login
	 * @param url	链接地址
	 * @return true表示匹配
	 */
	public static boolean matchLogin(Context context, String url){
		// Launches the login screen when the URL matches.
		return matchLogin(context, url, true);
	}
	
	/**
	 * 用于匹配用户注册登录的链接
	 * 加载方式兼容两种
	 * 1.wap分享出去的
	 * 2./home/login
	 * @param url	链接地址
	 * @param whetherLaunch	匹配时是否打开登录页面
	 * @return true表示匹配
	 */
	public static boolean matchLogin(Context context, String url, boolean whetherLaunch){
		boolean result = false;

		try {
			// Matches any URL whose path ends in "/login", with or without a query string, such as
			// "/home/login?x=1"; a trailing "/login/" does not match.
			Pattern p = Pattern.compile("^.*/login(\\?.*)?", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);

			if (m.matches()) {
				// With whetherLaunch false the call only tests the URL and starts nothing.
				if(whetherLaunch){
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * 用于匹配主页链接
	 * 加载方式兼容两种
	 * 1.wap分享出去的
	 * 2.站点首页
	 * @param url	链接地址
	 * @return true表示匹配
	 */
	public static boolean matchHome(Context context, String url){
		SiteList siteList = AppDataUtil.getSite();
		// By default only a URL ending right after the host and its slash matches; with a second
		// domain such as "nj" the pattern becomes "^.*.fangsite.example/nj/$", which still needs
		// the trailing slash.
		String str = "^.*.fangsite.example/$";
		if(siteList != null && !StringUtil.isEmpty(siteList.getSecondDomainName()))
			str = "^.*.fangsite.example/"+siteList.getSecondDomainName()+"/$";
		boolean result = false;
		
		try {
			Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if (m.matches()) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("PARAM_LAUNCH_WITHOUT_WELCOME", true);
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	/**
	 * 用于匹配二手房项目列表的链接
	 * 加载方式：/xq/2100125/esf
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchUsedXQ(Context context, String url){
		boolean result = false;
		
		try {
			// "/xq/2100125/esf" gives project id 2100125; a number too large for Integer.valueOf
			// throws, which is caught and gives false.
			Pattern p = Pattern.compile("^.*/xq/(\\d+)/esf$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				if(m.groupCount() > 0){
					int projectId = Integer.valueOf(m.group(1));
					Intent intent = new Intent(context, UsedHouseListActivity.class);
					// Show type 3 goes together with the project id; matchZFXQ passes the same
					// pair to the rent list.
					intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
					intent.putExtra("PARAM_PROJECT_ID", projectId);
					context.startActivity(intent);
					result = true;
				}
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 用于匹配租房项目列表的链接
	 * 加载方式：/xq/2100125/zf
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchZFXQ(Context context, String url){
		boolean result = false;
		
		try {
			// Same shape and extras as matchUsedXQ, but ending in "/zf" and opening the rent list.
			Pattern p = Pattern.compile("^.*/xq/(\\d+)/zf$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				if(m.groupCount() > 0){
					int projectId = Integer.valueOf(m.group(1));
					Intent intent = new Intent(context, ZfListActivity.class);
					intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
					intent.putExtra("PARAM_PROJECT_ID", projectId);
					context.startActivity(intent);
					result = true;
				}
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 用于匹配租房列表的链接
	 * 加载方式：/_nj_/zf
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchZF(Context context, String url){
		boolean result = false;
		
		try {
			// Any URL ending in "/zf" matches, including "/xq/2100125/zf", so matchZFXQ has to be
			// tried first for the project list to open.
			Pattern p = Pattern.compile("^.*/zf$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				Intent intent = new Intent(context, ZfListActivity.class);
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 用于匹配二手房列表的链接
	 * 加载方式：/_nj_/esf
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchUsed(Context context, String url){
		boolean result = false;
		
		try {
			// Any URL ending in "/esf" matches, including "/xq/2100125/esf", so matchUsedXQ has to
			// be tried first for the project list to open.
			Pattern p = Pattern.compile("^.*/esf$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				Intent intent = new Intent(context, UsedHouseListActivity.class);
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 用于匹配二手房详情页面的链接
	 * 加载方式：/esf/1111111/detail
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchUsedHouseDetail(Context context, String url){
		boolean result = false;
		
		try {
			// The id only has to be digits and is never taken out; the whole url goes to the
			// screen in PARAM_NEWS_URL with request type 5.
			Pattern p = Pattern.compile("^.*/esf/(\\d+)/detail$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				if(m.groupCount() > 0){
					Intent intent = new Intent(context, UsedAndRentHouseDetailActivity.class);
					intent.putExtra("PARAM_NEWS_URL", url);
					intent.putExtra("PARAM_REQUEST_TYPE", 5);
					context.startActivity(intent);
					result = true;
				}
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * 用于匹配租房详情页面的链接
	 * 加载方式：/zf/1111111/detail
	 * 
	 * @param url	链接地址
	 * @return		true表示匹配
	 */
	public static boolean matchRentHouseDetail(Context context, String url){
		boolean result = false;
		
		try {
			// Sends the same extras to the same activity as matchUsedHouseDetail; only the path
			// segment differs.
			Pattern p = Pattern.compile("^.*/zf/(\\d+)/detail$", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			
			if(m.matches()){
				if(m.groupCount() > 0){
					Intent intent = new Intent(context, UsedAndRentHouseDetailActivity.class);
					intent.putExtra("PARAM_NEWS_URL", url);
					intent.putExtra("PARAM_REQUEST_TYPE", 5);
					context.startActivity(intent);
					result = true;
				}
			}
		} catch (Exception e) {}
		
		return result;
	}
}
