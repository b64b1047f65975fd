/*
 * Handles broadcasts from the JPush SDK. For each broadcast with a non-null context, it first
 * reads the device's registration ID, caches it and, when a site with a non-zero code is set,
 * calls JpushUtils.postData. Only then does it branch on the action. A received notification whose
 * extras carry BusinessType 1 or 2 sends an "update_view" broadcast. An opened notification
 * becomes an Intent for a screen chosen first by LinkUrl and then by BusinessType. Other actions
 * are only logged.
 */
package com.zalmetix.app.jpush;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.zalmetix.app.activities.BuyGiftListActivity;
import com.zalmetix.app.activities.CarInfoListActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.EstateEvaluationListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.FoundationActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.RedBagListActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.MessageListActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;

/**
 * 极光推送receiver
 */
public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null context ends handling before any caching, posting or screen launch.
		if (context == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		// 获取当前设备对应的 RegistrationID
		String regId = JPushInterface.getRegistrationID(context);

		SiteList siteModel = DataUtil.getSite();
		if (!StringUtil.isEmpty(regId)) {
			// The ID is cached on every broadcast that carries one, whatever the action, so the
			// cached value follows whatever the SDK last reported.
			FileCache.getsInstance().put("CACHE_KEY_PUSH_REGID", regId);
		}
		// Posting needs both a registration ID and a site whose code is non-zero. With site code 0
		// nothing is posted. Because this runs before the action check, it repeats on every
		// broadcast that meets the condition.
		if (!StringUtil.isEmpty(regId) && siteModel != null && siteModel.getSiteCode() != 0) {
			JpushUtils.postData(context);
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			LogUtil.i(TAG, "[JpushReceiver] " + "接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.i(TAG, "[JpushReceiver] " + "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// A null extras string makes parseObject give null and the next call throw. That
			// exception, and any other parse error, is caught below and only printed, so no
			// broadcast goes out.
			try {
				// 收到推送的消息 1--获取当前消息的业务类型
				String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JSONObject json = JSONObject.parseObject(extraStr);
				int businessType = json.getIntValue("BusinessType");

				switch (businessType) {
				case 1:// *首页情报帖子(特指之前的首页重点情报)
				case 2:// *情报页
					// Types 1 and 2 only refresh views listening for "update_view". Every other
					// type does nothing when the notification arrives.
					Intent intentSendBroadcast = new Intent("update_view");
					context.sendBroadcast(intentSendBroadcast);
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			try {
				// 根据不同的类型跳转到播报页
				String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JSONObject json = JSONObject.parseObject(extraStr);
				// getIntValue yields 0 when BusinessType is absent, which routes to the home
				// screen through case 0.
				int businessType = json.getIntValue("BusinessType");
				String linkUrl = json.getString("LinkUrl");
				String title = bundle.getString(JPushInterface.EXTRA_ALERT);
				String content = bundle.getString(JPushInterface.EXTRA_ALERT);

				Intent i = null;
				// 如果连接不为空，则跳到网页
				if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
					i = new Intent(context, NewsDetailActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("PARAM_NEWS_URL", linkUrl);
					i.putExtra("PARAM_NEWS_TITLE", title);
					context.startActivity(i);
					return;
				}
				switch (businessType) {
				case 0:// *首页
					// 打开自定义的Activity
					i = new Intent(context, MainActivity.class);
					// 打开Activity并传值
					i.putExtra("EXTRA_NOTIFICATION_TITLE", title);
					i.putExtra("EXTRA_MESSAGE", content);
					break;
				case 3:// *动态页风云榜
				case 4:// *动态页排名榜
					// Types 3 and 4 need the delegate-list URL from the cached config. Without
					// config or its web page info, i stays null and nothing is started.
					ConfigInfo configInfo = AppDataUtil.getConfig();
					if (configInfo != null && configInfo.getWebPageInfo() != null) {
						i = new Intent(context, NewsDetailActivity.class);
						i.putExtra("PARAM_NEWS_URL", configInfo.getWebPageInfo().getDelegateList());
					}
					break;
				case 1:// *首页情报帖子(特指之前的首页重点情报)
				case 2:// *情报页
					i = new Intent(context, ChatListActivity.class);
					break;
				case 5:// *小卡车
					i = new Intent(context, CarInfoListActivity.class);
					break;
				case 6:// *今日匹配页
					i = new Intent(context, EstateEvaluationListActivity.class);
					break;
				case 7:// *关注页
					i = new Intent(context, FocusEstateInfoListActivity.class);
					break;
				case 8:// *礼包列表
					i = new Intent(context, BuyGiftListActivity.class);
					break;
				case 9:// *到访红包
				case 10:// *到访现金卡
					i = new Intent(context, RedBagListActivity.class);
					break;
				case 11:// *基金
					i = new Intent(context, FoundationActivity.class);
					break;

				// The ID is read with json.get, then toString and Integer.valueOf. A missing or
				// non-numeric WeiboMessageID therefore throws, the catch swallows it and no screen
				// opens. Cases 16 to 19 read their IDs the same way.
				case 13:// *微博(帖子)
						// 打开帖子详情
					i = new Intent(context, MatterDetailsActivity.class);
					// 根据类型去相应的详情页
					i.putExtra("MESSAGE_ID_KEY",
							Integer.valueOf(json.get("WeiboMessageID").toString()).intValue());
					break;
				case 14:// *话题(圈子)
						// 打开圈子
					i = new Intent(context, TopicHomeActivity.class);
					i.putExtra("PARAM_TOPIC_STR", (String) json.get("WeiboTopic"));
					break;
				case 15:// *微博消息列表
					i = new Intent(context, MessageListActivity.class);
					break;
				case 16:// *用户动态(不被关注)
						// 打开帖子详情
					i = new Intent(context, MatterDetailsActivity.class);
					// 根据类型去相应的详情页
					i.putExtra("MESSAGE_ID_KEY",
							Integer.valueOf(json.get("WeiboMessageID").toString()).intValue());
					break;
				case 17:// 直播
					i = new Intent(context, LiveDetailActivity.class);
					i.putExtra("PARAM_LIVE_MSG_ID",
							Integer.valueOf(json.get("WeiboLiveID").toString()).intValue());
					break;
				case 18:// 消息帖子(喇叭)
					// 直播转发喇叭播报，点击重定向到被喇叭播出的直播
					i = new Intent(context, LiveDetailActivity.class);
					i.putExtra("PARAM_LIVE_MSG_ID",
							Integer.valueOf(json.get("WeiboLiveID").toString()).intValue());
					break;
				case 19:// 推荐活动(喇叭)
					i = new Intent(context, LiveDetailActivity.class);
					i.putExtra("PARAM_LIVE_MSG_ID",
							Integer.valueOf(json.get("WeiboLiveID").toString()).intValue());
					// Case 19 differs from cases 17 and 18 only by asking the live page to scroll
					// to the live item.
					i.putExtra("PARAM_IS_SCROLL_TO_LIVE", true);
					break;
				// Unknown types fall back to the home screen with the alert text, exactly as case
				// 0 does.
				default:
					// 打开自定义的Activity
					i = new Intent(context, MainActivity.class);
					// 打开Activity并传值
					i.putExtra("EXTRA_NOTIFICATION_TITLE", title);
					i.putExtra("EXTRA_MESSAGE", content);
					break;
				}

				if (i != null) {
					// All original push extras are copied onto the target Intent, so the opened
					// screen sees the JPush keys as well as the ones put above.
					i.putExtras(bundle);
					// For any target other than MainActivity, startActivities launches
					// MainActivity first and stacks the target on top, so Back from the target
					// lands on the home screen. Example: BusinessType 5 starts MainActivity, then
					// CarInfoListActivity.
					ComponentName componentName = i.getComponent();
					// 非首页的页面先压入首页，返回时回到首页
					if (componentName != null && !StringUtil.isEmpty(componentName.getClassName())
							&& !componentName.getClassName().equals(MainActivity.class.getName())) {
						Intent intentMain = new Intent(context, MainActivity.class);
						intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivities(new Intent[] { intentMain, i });
					} else {
						// When the target is the home screen, it starts alone. NEW_TASK is
						// required because a receiver's context has no activity task, and
						// CLEAR_TOP removes anything stacked above an existing MainActivity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtil.i(TAG, "[JpushReceiver] " + "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Reads false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtil.e(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			LogUtil.i(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Notification IDs are read as int and connection state as boolean. Every other key is
			// read with getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		// Each entry is prefixed with a newline, so the text starts with one. An empty bundle
		// gives an empty string.
		return sb.toString();
	}

}
