/*
 * Shows the car-appointment web page in a WebView. It is opened with an optional title, URL and a
 * flag for the plan menu. When no URL is given, it falls back to the map page URL from the config.
 * It sets cookies and headers from DataUtil and loads the page, unless RegexUtil matches a
 * house-detail URL, in which case the screen closes. Navigating back to the map page turns the
 * plan menu on. The history icon appears only while that flag is set and a user is logged in.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmetix.app.R;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

public class WebCarAppointmentActivity extends BaseWebViewActivity {

    public static final String PARAM_NEWS_TITLE = "PARAM_NEWS_TITLE";
    public static final String PARAM_NEWS_URL = "PARAM_NEWS_URL";
    public static final String PARAM_SHOW_PLAN = "PARAM_SHOW_PLAN";
    private String mTitle;
    private String mUrl;
    private boolean mShowPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView, because
        // Android rejects feature requests once content is set.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail, true, true);
        getLoadingView().setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(PARAM_NEWS_TITLE);
            mUrl = getIntent().getStringExtra(PARAM_NEWS_URL);
            // The plan menu is shown by default when the extra is missing.
            mShowPlan = getIntent().getBooleanExtra(PARAM_SHOW_PLAN, true);
            if (StringUtil.isEmpty(mUrl)) {
                ConfigInfo configInfo = AppDataUtil.getConfig();
                if (configInfo != null && configInfo.getDirectcar() != null && !StringUtil.isEmpty(configInfo.getDirectcar().getMapPageUrl())) {
                    mUrl = configInfo.getDirectcar().getMapPageUrl();
                } else {
                    // With no URL from the intent or the config, onCreate stops here and also
                    // skips setWebView below.
                    return;
                }
            }
            if (!StringUtil.isEmpty(mTitle)) {
                setTitle(mTitle);
            }
            if (!StringUtil.isEmpty(mUrl)) {
                WebViewUtil.setWebView(mWebView, mUrl, new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if(!StringUtil.isEmpty(url)) {
                            ConfigInfo configInfo = AppDataUtil.getConfig();
                            // Only an exact string match with the configured map URL turns
                            // mShowPlan on. invalidateOptionsMenu then re-runs
                            // onCreateOptionsMenu.
                            if (configInfo != null && configInfo.getDirectcar() != null && !StringUtil.isEmpty(configInfo.getDirectcar().getMapPageUrl()) && url.equals(configInfo.getDirectcar().getMapPageUrl())) {
                                mShowPlan = true;
                                invalidateOptionsMenu();
                            }
                        }
                        boolean dealWithUrl = dealWithUrl(url);
                        // Returning true stops the WebView from loading the URL itself, which
                        // happens when dealWithUrl or the default client handles it.
                        if (dealWithUrl || super.shouldOverrideUrlLoading(view, url)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (view != null) {
                            String title = view.getTitle();
                            if (!StringUtil.isEmpty(title)) {
                                setTitle(title);
                                // The first page title is kept in mTitle only when no title was
                                // passed in.
                                if (StringUtil.isEmpty(mTitle)) {
                                    mTitle = title;
                                }
                            }
                        }
                        invalidateCloseBtn();
                    }

                });
            }
            if (!StringUtil.isEmpty(mUrl)) {
                CookieManager cookieManager = CookieManager.getInstance();
                // Cookies are reset through DataUtil before the cookie from DataUtil.getCookie()
                // is set for mUrl.
                DataUtil.removeAllCookie();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(mUrl, DataUtil.getCookie());
            }
            // A house-detail URL closes this screen without loading. Other URLs load with the
            // extra headers from DataUtil.
            if (RegexUtil.matchHouseDetail(this, mUrl)) {
                finish();
            } else {
                mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
            }
        }
        setWebView(mWebView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both conditions are checked each time the menu is rebuilt, so logging in or reaching the
        // map page can add the icon later.
        if (mShowPlan && DataUtil.getUser() != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_web_car_appointment, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.icon_car_appointment_history:
                    ConfigInfo configInfo = AppDataUtil.getConfig();
                    if (configInfo != null && configInfo.getDirectcar() != null && !StringUtil.isEmpty(configInfo.getDirectcar().getPlanPageUrl())) {
                        // The plan page opens in NewsDetailActivity with sharing turned off. The
                        // extras are passed by their literal key names.
                        Intent intent = new Intent(this, NewsDetailActivity.class);
                        intent.putExtra("PARAM_NO_SHARE", true);
                        intent.putExtra("PARAM_NEWS_URL", configInfo.getDirectcar().getPlanPageUrl());
                        startActivity(intent);
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    WebView mWebView;
}
