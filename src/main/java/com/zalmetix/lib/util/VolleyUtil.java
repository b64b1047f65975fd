/*
 * Manages one shared Volley RequestQueue, with tag bookkeeping keyed by the calling Context's
 * class name. addToRequestQueue records each request's tag under that group. cancelPendingRequests
 * cancels by group name and by the recorded tags, then drops the group. The other cancel methods
 * act on the queue only once it has been created, and sTagGroups is a plain HashMap shared by all
 * these methods.
 */
package com.zalmetix.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.zalmetix.lib.http.Hosts;
import com.zalmetix.lib.http.BaseRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class VolleyUtil {
	
	/**
	 * Created lazily on the first getRequestQueue call and never reset.
	 */
	private static RequestQueue sRequestQueue;

	/**
	 * 请求数据分组
	 */
	private static HashMap<String, Collection<Object>> sTagGroups = new HashMap<String, Collection<Object>>();
	/**
	 * 默认请求分组
	 */
	private static final String REQUEST_DATA_COMMON = "REQUEST_DATA_COMMON";

	/**
	 * 获取请求队列
	 */
	public static RequestQueue getRequestQueue(Context context) {
		if (sRequestQueue == null) {
			// Every request URL passes through Hosts.rewrite before the HTTP connection opens.
			sRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return Hosts.rewrite(originalUrl);
				}
			}));
		}

		return sRequestQueue;
	}

	/**
	 * 增加请求
	 */
	public static <T> void addToRequestQueue(Context context,
			BaseRequest<T> request, Object tag) {
		String tagGroup;
		if (context != null && context.getClass() != null) {
			tagGroup = context.getClass().getName();
		} else {
			tagGroup = REQUEST_DATA_COMMON;
		}
		// A tag whose toString is empty is treated as no tag.
		if (tag != null && !TextUtils.isEmpty(tag.toString())) {
			if (!sTagGroups.containsKey(tagGroup)) {
				Collection<Object> tags = new ArrayList<Object>();
				tags.add(tag);
				sTagGroups.put(tagGroup, tags);
			} else {
				// Adding a tag already in the group first cancels queued requests with that tag,
				// so only the newest survives; the list keeps duplicate entries.
				if (sTagGroups.get(tagGroup).contains(tag)) {
					getRequestQueue(context).cancelAll(tag);
				}
				sTagGroups.get(tagGroup).add(tag);
			}
			request.setTagGroup(tagGroup);
			request.setTag(tag);
		} else {
			// Untagged requests carry the group name as their tag, which the first cancelAll in
			// cancelPendingRequests matches.
			request.setTag(tagGroup);
		}
		getRequestQueue(context).add(request);
	}

	/**
	 * 增加请求，默认分组
	 */
	public static <T> void addToRequestQueue(Context context,
			BaseRequest<T> request) {
		addToRequestQueue(context, request, true);
	}

	/**
	 * 增加请求
	 * @param isDefaultGroup
	 * 			是否默认分组
	 */
	public static <T> void addToRequestQueue(Context context,
			BaseRequest<T> request, boolean isDefaultGroup) {
		// true uses the class name as the tag; false uses the current time in milliseconds as a
		// per-call tag.
		String tag = isDefaultGroup ? context.getClass().getName() : String
				.valueOf(System.currentTimeMillis());
		addToRequestQueue(context, request, tag);
	}

	/**
	 * 取消当前页面相关的请求
	 */
	@SuppressWarnings("rawtypes")
	public static void cancelPendingRequests(final Context context) {
		if (sRequestQueue != null) {
			// 取消相同分组的所有请求
			sRequestQueue.cancelAll(context.getClass().getName());
			/**
			 * 取消分组中相同的所有请求
			 */
			sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Matches any request whose tag is recorded under this context's group.
					String group = context.getClass().getName();
					if (sTagGroups.containsKey(group)
							&& sTagGroups.get(group).contains(request.getTag())) {
						return true;
					}
					return false;
				}
			});
		}
		// The group is dropped even when no queue exists.
		removeTagGroup(context);
	}

	/**
	 * 移除分组
	 */
	private static void removeTagGroup(Context context) {
		String group = context.getClass().getName();
		if (sTagGroups.containsKey(group)) {
			sTagGroups.remove(group);
		}
	}

	/**
	 * 删除分组中相同的tag，保证取消某个接口的请求
	 * @param tagGroup 需要删除的分组
	 */
	public static void removeTag(String tagGroup, Object tag) {
		// Removes one matching entry, so the next add with that tag no longer cancels earlier
		// requests unless other copies remain.
		if (!TextUtils.isEmpty(tagGroup) && sTagGroups.containsKey(tagGroup)) {
			sTagGroups.get(tagGroup).remove(tag);
		}
	}

	/**
	 * 取消全部请求
	 * <p>
	 * 当进入此方法需要设置语句if(sRequestQueue != null)防止报空指针异常
	 */
	@SuppressWarnings("rawtypes")
	public static void cancelAllPandingRequest() {
		if (sRequestQueue != null) {
			sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	/**
	 * 取消相同tag标识的请求
	 */
	@SuppressWarnings("rawtypes")
	public static void cancelPendingRequest(Object tag) {
		if (sRequestQueue != null) {
			sRequestQueue.cancelAll(tag);
		}
	}
}
