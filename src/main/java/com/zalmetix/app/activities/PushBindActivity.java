/*
 * Shows and changes the do-not-disturb mode for push messages: 0 is night, 1 is open and 2 is all
 * closed. Each row's click marks its own image, stores the mode in FileCache under
 * CACHE_KEY_DISTURB_MODE and calls JpushUtils.postData. On create the screen first draws the
 * cached mode, then asks the server for settings. A reply with push binding data overwrites both
 * the cached message mode and the cached disturb mode, posts again and redraws. initView touches
 * the injected images, so it must run only after ButterKnife.inject.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.BindingEntity;
import com.zalmetix.app.model.matter.PushBindingEntity;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

public class PushBindActivity extends BaseActivity {
	// 消息免打扰模式：0-夜间免打扰、1-打开、2-全部关闭
	private static final int DEFAULT_TYPE = -1;

	ImageView mClosedImageView;
	ImageView mNightOpenImageView;
	ImageView mOpenImageView;

	void closedClick(View view) {
		initView(2);
		// The handlers and the server reply all write this key, so the last one to run wins.
		FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 2);
		JpushUtils.postData(this);
	}

	void openClick(View view) {
		initView(1);
		FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 1);
		JpushUtils.postData(this);
	}

	void nightOpenClick(View view) {
		initView(0);
		FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 0);
		JpushUtils.postData(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_push_bind, true, true);
		ButterKnife.inject(this);
		// Until the reply arrives, the cached mode is shown. With nothing cached this is 0, the
		// night row.
		initView(DEFAULT_TYPE);
		requestData();
	}

	public void requestData() {
		new WrappedRequest.Builder<>(
				this, new TypeReference<BaseModel<BindingEntity>>() {
				},
				HttpConfig.SETTINGS)
		.setListener(new WrappedRequest.Listener<BindingEntity>() {

			@Override
			public void onResponse(BaseModel<BindingEntity> result) {
				// A reply without data leaves the cache and the view unchanged, as does a reply
				// whose push binding is null.
				if (result.getData() == null) {
					return;
				}
				PushBindingEntity pushItem = result.getData().getPushBinding();
				if (pushItem != null) {
					FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE",
							pushItem.getMessageMode());
					FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE",
							pushItem.getDisturbMode());
					JpushUtils.postData(PushBindActivity.this);
					initView(pushItem.getDisturbMode());
				}
			}
		}).setErrorListener(new Response.ErrorListener() {

			// Errors are ignored, so the screen keeps showing the cached mode.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}).execute("setting");
	}

	public void initView(int disturbMode) {
		if (disturbMode == DEFAULT_TYPE) {
			// Example: with no stored value the default Integer 0 is returned, so case 0 shows
			// only the night image.
			disturbMode = FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE",
					Integer.valueOf(0)).intValue();
		}
		switch (disturbMode) {
			case 0:
				mClosedImageView.setVisibility(View.GONE);
				mNightOpenImageView.setVisibility(View.VISIBLE);
				mOpenImageView.setVisibility(View.GONE);
				break;

			case 1:
				mClosedImageView.setVisibility(View.GONE);
				mNightOpenImageView.setVisibility(View.GONE);
				mOpenImageView.setVisibility(View.VISIBLE);
				break;

			case 2:
				mClosedImageView.setVisibility(View.VISIBLE);
				mNightOpenImageView.setVisibility(View.GONE);
				mOpenImageView.setVisibility(View.GONE);
				break;

			// Any other value, such as a server mode outside 0 to 2, changes no visibility, so the
			// previous marking remains.
			default:
				break;
		}
	}
}
