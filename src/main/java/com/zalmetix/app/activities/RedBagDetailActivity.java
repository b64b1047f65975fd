/*
 * Shows one red bag's web page and lets the user share it. onCreate reads the RedBagBase passed
 * under PARAM_RED_BAG_ITEM, installs a WebViewClient, sets the session cookie, and loads the URL
 * with extra headers. Each finished page is checked to log an apply event, to open the red bag
 * list, or to refresh the close button. The share menu item builds its text from the same item.
 * Without the extra nothing loads and sharing does nothing; with an empty URL nothing loads.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmetix.app.R;
import com.zalmetix.app.model.RedBagBase;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;

public class RedBagDetailActivity extends BaseWebViewActivity {

	public static String PARAM_RED_BAG_ITEM = "PARAM_RED_BAG_ITEM";

	WebView webView;

	private RedBagBase mRedBagItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_redbag_detail, true, true);
		// The early return leaves mRedBagItem null, which onOptionsItemSelected checks before
		// sharing.
		if (getIntent() == null || getIntent().getSerializableExtra(PARAM_RED_BAG_ITEM) == null) {
			return;
		}
		mRedBagItem = (RedBagBase) getIntent().getSerializableExtra(PARAM_RED_BAG_ITEM);

		String url = mRedBagItem.getUrl();
		if (!StringUtil.isEmpty(url)) {
			WebViewUtil.setWebView(webView, url, new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (!StringUtil.isEmpty(url)) {
						// Returning true consumes a URL that matchHouseDetail accepts, so the
						// WebView does not load it.
						if (RegexUtil.matchHouseDetail(RedBagDetailActivity.this, url)) {
							return true;
						}
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					webView.setVisibility(View.VISIBLE);
					// The checks run in order, so a URL containing both markers only logs the
					// apply event.
					if (url.contains("requestEstateRedbag")) {
						UmengUtils.event(RedBagDetailActivity.this, "butler_redbag_apply");
					} else if (url.contains("#myredbag")) {
						startActivity(new Intent(RedBagDetailActivity.this, RedBagListActivity.class));
						// After opening the list, the web view steps back a page, so coming back
						// here does not show the #myredbag page.
						webView.goBack();
					} else {
						invalidateCloseBtn();
					}
				}
			});

			if (!StringUtil.isEmpty(url)) {
				CookieManager createInstance = CookieManager.getInstance();
				// Old cookies are removed, then the DataUtil cookie is set for this URL before
				// loadUrl runs.
				DataUtil.removeAllCookie();
				createInstance.setAcceptCookie(true);
				createInstance.setCookie(url, DataUtil.getCookie());
			}
			webView.loadUrl(url, DataUtil.getWebViewHeader());
			setWebView(webView);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			if (item.getItemId() == R.id.icon_share && mRedBagItem != null) {
				UmengUtils.event(this, "butler_redbag_share");
				String title = "我刚抢到搜淘买房红包，万元红包等您来。";
				// Both dates are formatted as yyyy-MM-dd and joined by 至, giving one validity
				// range for the share description.
				String desc = "有效期 "
						+ DateUtil.formatStandardDateStr(mRedBagItem.getExpireStartDate(), "yyyy-MM-dd")
						+ "至" + DateUtil.formatStandardDateStr(mRedBagItem.getExpireEndDate(), "yyyy-MM-dd");
				showShare(title, desc, mRedBagItem.getShareUrl(), mRedBagItem.getShareImage());
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
