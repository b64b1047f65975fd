/*
 * Wraps the WeChat Open SDK for login, for launching the app or a mini program, and for sharing
 * web pages, mini programs, text and images. Each login, launch and share method first calls
 * judgeCanGo, which lazily creates and registers the shared iwxapi and stops when WeChat is not
 * installed. The later iwxapi.sendReq calls rely on that order. Share methods wrap a
 * WXMediaMessage in a SendMessageToWX.Req stamped with the current time, and those that carry
 * pictures first shrink a bitmap into thumbnail bytes.
 */
package com.zalmetix.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.utils.callback.BitmapDialogCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.ClipboardUtils;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.Response;

public class WxShareAndLoginUtils {
	/**
	 * The same id is used both to create the API object and to register it.
	 */
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Shared by the send calls and null until getWXAPI runs.
	 */
	private static IWXAPI iwxapi;
	/**
	 * Passed straight into req.scene by the share methods that take a scene argument.
	 */
	public static int WECHAT_FRIEND = 0;
	public static int WECHAT_MOMENT = 1;

	/**
	 * The first call creates and registers the API object, and later calls return that same object
	 * whatever context is passed.
	 */
	public static IWXAPI getWXAPI(Context context) {
		if (iwxapi == null) {
			iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID,
					false);
			iwxapi.registerApp(WX_APP_ID);
		}
		return iwxapi;
	}

	/**
	 * 打开微信APP
	 */
	public static void openWeChat(Context context, final String estUserWxNo) {
		if (!judgeCanGo(context)) {
			return;
		}

		// A non-empty number is copied to the clipboard and announced with a toast before the
		// launch.
		if (!StringUtils.isEmpty(estUserWxNo)) {
			ClipboardUtils.copyText(estUserWxNo);
			ToastUtil.showTextToast("微信号复制成功，正在打开微信...");
		}
		final Context mContext = context;
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, normally the main thread. The launch runs 3000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				ComponentName cmp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				mContext.startActivity(intent);
			}
		}, 3000);
	}

	/**
	 * 微信登录
	 */
	public static void WxLogin(Context context) {
		if (!judgeCanGo(context)) {
			return;
		}

		// This only sends the auth request; no result is returned by this method.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_login";
		iwxapi.sendReq(req);
	}

	/**
	 * 打开微信小程序
	 */
	public static void ToMiNiProgram(final Context context, String originId) {
		ToMiNiProgram(context, originId, null);
	}

	public static void ToMiNiProgram(final Context context, String originId,
			String path) {
		if (!judgeCanGo(context)) {
			return;
		}

		IWXAPI api;
		// Uses its own unregistered API object rather than the shared iwxapi.
		api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = originId; // 填小程序原始id
		if (!StringUtils.isEmpty(path)) {
			req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
			TLog.d(path);
		}
		// Debug builds open the preview build of the mini program, and other builds open the
		// release build.
		if (AppUtils.isDebug()) {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
		} else {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
		}
		// 正式版:0，测试版:1，体验版:2
		api.sendReq(req);
	}

	/**
	 * 微信网页分享
	 */

	public static void WxUrlShare(Context context, String url,
			final String title, final String description,
			final String imageUrl, final int scene) {
		//先判断应用是否可以跳转分享
		if (!judgeCanGo(context)) {
			return;
		}
		// Without an image URL the Bitmap overload runs at once with null, which substitutes the
		// launcher icon. Otherwise the image is downloaded and the same overload runs from the
		// callback, with null on error, so the share is sent in both outcomes.
		if (StringUtils.isEmpty(imageUrl)) {
			WxUrlShare(context, url, title, description, (Bitmap) null, scene);
		} else {
			// context is cast to Activity here, so this path needs an Activity context.
			AppContext.getApi().downloadImage(context,
					imageUrl, new BitmapDialogCallback(
							(Activity) context) {
						@Override
						public void onSuccess(Bitmap bitmap, Call call,
								Response response) {
							WxUrlShare(context, url, title, description,
									bitmap, scene);
						}

						@Override
						public void onError(Call call, Response response,
								Exception e) {
							super.onError(call, response, e);
							WxUrlShare(context, url, title, description,
									(Bitmap) null, scene);
						}
					});
		}

	}

	public static void WxXCXShare(Context context, String title,
			String description, Bitmap bitmap, String originId, String shareUrl) {
		if (!judgeCanGo(context)) {
			return;
		}
		// A missing cover falls back to the launcher icon.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		}
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		//兼容低版本的网页链接
		miniProgramObj.webpageUrl = "http://www.qq.com";


		miniProgramObj.webpageUrl = shareUrl;

		if (AppUtils.isDebug()) {
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
		} else {
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		}
		miniProgramObj.userName = originId;     // 小程序原始id


		miniProgramObj.path = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = title;                    // 小程序消息title
		msg.description = description;               // 小程序消息desc

		// 小程序消息封面图片
		Bitmap newBmp = BitmapUtils.compressBitmap1(bitmap);
		// The source is recycled here and newBmp inside bmpToByteArray, so the caller's bitmap is
		// unusable after this method.
		bitmap.recycle();

		msg.thumbData = Util.bmpToByteArray(newBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Mini-program cards always go to the chat session scene, because this method takes no
		// scene argument.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		iwxapi.sendReq(req);
	}

	public static void WxUrlShare(Context context, String url, String title,
			String description, Bitmap bitmap, int scene) {
		if (!judgeCanGo(context)) {
			return;
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
		}
		final WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = url;

		final WXMediaMessage msg = new WXMediaMessage(webPageObject);
		msg.title = title;
		msg.description = description;
		// createScaledBitmap can return the same instance when the size already matches, so the
		// source is recycled only when a new object came back.
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
		if (bitmap1 != bitmap) {
			bitmap.recycle();
		}
		// bitmapBytes also recycles the 50x50 copy, so the caller's bitmap is recycled on both
		// paths.
		msg.thumbData = bitmapBytes(bitmap1, true);

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		iwxapi.sendReq(req);
	}

	/**
	 * 把bitmap 裁切等比例的正方形 然后转化成字节流
	 */
	public static byte[] bitmapBytes(Bitmap bitmap, boolean recycle) {
		// Crops the top-left square whose side is the shorter edge, then JPEG-encodes it at
		// quality 50; nothing is scaled, since the source and target rects are the same size.
		// Example: a 50x80 input keeps its top 50 rows, and an 80x50 input keeps its left 50
		// columns. RGB_565 and JPEG hold no alpha.
		final Bitmap.Config mConfig = Bitmap.Config.RGB_565;
		int dst_left, dst_top, dst_right, dst_bottom;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			dst_left = 0;
			dst_top = 0;
			dst_right = bitmap.getWidth();
			dst_bottom = bitmap.getWidth();
		} else {
			dst_left = 0;
			dst_top = 0;
			dst_right = bitmap.getHeight();
			dst_bottom = bitmap.getHeight();
		}
		Bitmap b = Bitmap.createBitmap(dst_right, dst_bottom, mConfig);
		final Canvas c = new Canvas(b);
		final Rect targetRect = new Rect(dst_left, dst_top, dst_right,
				dst_bottom);
		c.drawBitmap(bitmap, new Rect(dst_left, dst_top, dst_right,
				dst_bottom), targetRect, null);

		// The source is recycled only after drawing, because the canvas has to read it first.
		if (recycle) {
			bitmap.recycle();
		}
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 50, bitmapStream);
		b.recycle();
		b = null;
		byte[] bitmapBytes = bitmapStream.toByteArray();
		try {
			bitmapStream.close();
		} catch (Exception e) {
			dst_left = 0;
			dst_top = 0;
			dst_right = bitmap.getHeight();
			dst_bottom = bitmap.getHeight();
		}
		return bitmapBytes;
	}

	/**
	 * 微信文本消息分享
	 */
	public static void WxTextShare(Context context, String text, int scene) {
		if (!judgeCanGo(context)) {
			return;
		}
		final WXTextObject textPageObject = new WXTextObject();
		textPageObject.text = text;
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textPageObject;
		// The same text goes into both the text object and the description.
		msg.description = text;

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		iwxapi.sendReq(req);
	}

	/**
	 * 微信图片消息分享
	 */
	public static void WxBitmapShare(Context context, Bitmap bitMap, int scene) {
		if (!judgeCanGo(context)) {
			return;
		}
		// The image object is built from bitMap before bitMap may be recycled below, so this order
		// must stay.
		final WXImageObject textPageObject = new WXImageObject(bitMap);
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textPageObject;

		Bitmap bitmap = Bitmap.createScaledBitmap(bitMap, 50, 50, true);
		if (bitmap != bitMap) {
			bitMap.recycle();
		}
		msg.thumbData = bitmapBytes(bitmap, true);

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		iwxapi.sendReq(req);
	}

	/**
	 * Returns false and shows a toast when WeChat is not installed, and callers then stop without
	 * sending.
	 */
	private static boolean judgeCanGo(Context context) {
		getWXAPI(context);
		if (!iwxapi.isWXAppInstalled()) {
			ToastUtil.showTextToast("请先安装微信应用");
			return false;
		}
		return true;
	}

}
