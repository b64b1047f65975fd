/*
 * Shows a report page in a WebView and lets the user comment on it once. onCreate reads the page
 * URL and a reviewed flag from the launching intent, sets cookies and headers, and loads the page.
 * A WebViewClient hands matching house-detail links to RegexUtil and turns a page ending in a
 * "#share" anchor into a share sheet. The single toolbar item opens SeekEstateCommentActivity, and
 * a successful result hides the item by setting isReviewed.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

/**
 * 找房详情页
 */
public class SeekEstateDetailActivity extends BaseWebViewActivity {

    public static final String REPORT_WEB_URL = "REPORT_WEB_URL";
    public static final String IS_REVIEWED_KEY = "IS_REVIEWED_KEY";
    public static final int MENU_ITEM_ID = 4;
    public static final String REPORT_ID_KEY = "report_id_key";
    public static final String REPORT_SUMMARY_KEY = "REPORT_SUMMARY_KEY";
    public static final String REPORT_SHARE_WEB_URL = "REPORT_SHARE_WEB_URL";
    public static final String REPORT_SHARE_IMAGE_URL = "REPORT_SHARE_IMAGE_URL";

    /**
     * Starts from the IS_REVIEWED_KEY extra and becomes true after a comment succeeds;
     * onPrepareOptionsMenu hides the comment item while it is true.
     */
    private boolean isReviewed = false;

    @InjectView(R.id.news_web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail, true, true);
        getLoadingView().setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        setWebView(webView);
        isReviewed = getIntent().getBooleanExtra(IS_REVIEWED_KEY, false);
        String url = getIntent().getStringExtra(REPORT_WEB_URL);
        if (!StringUtil.isEmpty(url)) {
            // The client is only installed, and the page only loaded, when the intent carries a
            // non-empty REPORT_WEB_URL. Otherwise the WebView stays blank.
            WebViewUtil.setWebView(webView, url, new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true tells the WebView not to load the URL itself, so links that
                    // RegexUtil.matchHouseDetail accepts never open in this page.
                    if (!StringUtil.isEmpty(url) && RegexUtil.matchHouseDetail(SeekEstateDetailActivity.this, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    getLoadingView().setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // The page signals a share request by navigating to a URL containing "#share".
                    // The share text, link and image all come from intent extras, not from the
                    // page.
                    if (url.contains("#share")) {
                        UmengUtils.event(SeekEstateDetailActivity.this, "butler_delegate_share");
                        String shareTitle = getString(R.string.share_title);
                        showShare(shareTitle, getIntent().getStringExtra(REPORT_SUMMARY_KEY),
                                getIntent().getStringExtra(REPORT_SHARE_WEB_URL),
                                getIntent().getStringExtra(REPORT_SHARE_IMAGE_URL));
                        // Going back leaves the share URL, so the page shown is the one before it.
                        webView.goBack();
                    } else {
                        invalidateCloseBtn();
                    }
                }
            });
            // The cookie is set for the target URL before loadUrl so the first request already
            // carries it, and the same request also gets DataUtil's headers.
            CookieManager cookieManager = CookieManager.getInstance();
            DataUtil.removeAllCookie();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, DataUtil.getCookie());
            webView.loadUrl(url, DataUtil.getWebViewHeader());
        }

        // Every toolbar item opens the comment screen; only one item is added in
        // onCreateOptionsMenu. Request code 200 is the one onActivityResult checks.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(SeekEstateDetailActivity.this, SeekEstateCommentActivity.class);
                // Passes the report id through, or 0 when the launching intent has none.
                intent.putExtra(REPORT_ID_KEY, getIntent().getIntExtra(REPORT_ID_KEY, 0));
                startActivityForResult(intent, 200);
                return false;
            }
        });

        // Rebuilds the menu so onPrepareOptionsMenu applies the isReviewed value read above.
        getSupportActionBar().invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is the comment item added in onCreateOptionsMenu.
        menu.getItem(0).setVisible(!isReviewed);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MENU_ITEM_ID, 0, getString(R.string.se_issue_comment)),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 200 marks the report reviewed; cancelling leaves the
        // comment button visible.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            isReviewed = true;
            getSupportActionBar().invalidateOptionsMenu();
        }
    }
}
