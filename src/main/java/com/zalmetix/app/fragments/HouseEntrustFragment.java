/*
 * Shows a web page inside HouseEntrustActivity, loading the URL passed in the arguments with the
 * stored session cookie and request headers. Navigation is intercepted for login, house-detail,
 * home and tel: links. After each page finishes, javascript: URLs read hidden element values and
 * pass them back through the GetShareParam bridge, which caches share data or opens share and chat
 * screens. URL fragments such as #share_ and #analyser_chat_ act as signals from the page: the
 * view steps back and runs the matching scripts. Returning from login triggers a reload with the
 * new cookie.
 */
package com.zalmetix.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.ShareModel;
import com.zalmetix.app.utils.ProgressBarAnimation;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

public class HouseEntrustFragment extends BaseFragment {
    /**
     * Stays true until the first onPageFinished; while it is true, a URL handled by dealWithUrl
     * also hides the soft keyboard.
     */
    private boolean mIsRedirectForFirstUrl = true;
    /**
     * Set when a page URL carries #analyser_chat_. It gates type 7 in processParam so that a
     * single chat screen opens, and is cleared once that screen starts.
     */
    private boolean isAnalyserChat;
    public static final String PARAM_FINDHOUSE_URL = "PARAM_FINDHOUSE_URL";
    public WebView mWebView;
    RelativeLayout mWebViewContainer;
    Toolbar mToolbar;
    TextView mLodaingText;
    private ProgressBarAnimation mAnim;
    ProgressBar mProgressBar;
    /**
     * Both activity fields hold the same host cast to HouseEntrustActivity, so hosting this
     * fragment anywhere else throws ClassCastException in onCreateView.
     */
    HouseEntrustActivity mActivity;
    HouseEntrustActivity mHouseEntrustActivity;
    private String mTitle;
    private String mUrl;
    private String mShareTitle;
    private String mContent;
    private String mImage;

    private String mShareUrl;
/**
 * Set when a login URL is intercepted; onResume consumes it to reload the page once the user comes
 * back.
 */
private boolean mNeedRefresh=false;
    /**
     * Zero means no analyser; otherwise it holds the number parsed from a #analyser_chat_ URL and
     * adds the type 7 script to both reLoadJs variants.
     */
    private int mAnalyserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_detail, container, false);
        mActivity = (HouseEntrustActivity) getActivity();
        // Must run before initData, which reads the injected views.
        ButterKnife.inject(this, view);

        mHouseEntrustActivity= (HouseEntrustActivity) this.getActivity();
        initData();
        return view;
    }



    /**
     * Hides the toolbar and loading text. Without arguments or with an empty URL, nothing loads,
     * but the chrome client is still attached at the end.
     */
    public void initData() {
        mToolbar.setVisibility(View.GONE);
        mLodaingText.setVisibility(View.GONE);
        if(getArguments()!=null) {
            mUrl = getArguments().getString(PARAM_FINDHOUSE_URL);
            mWebView.setVisibility(View.VISIBLE);
            // The name GetShareParam must match the window.GetShareParam calls built in reLoadJs.
            mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "GetShareParam");
            if(!StringUtil.isEmpty(mUrl)) {
                WebViewUtil.setWebView(mWebView, mUrl, new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A login URL is never loaded: LoginActivity opens instead, and the
                        // refresh flag makes onResume reload the page afterwards.
                        if (RegexUtil.matchLogin(mActivity, url, false)){
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            HouseEntrustFragment.this.mNeedRefresh=true;
                            return true;
                        }
                        boolean dealWithUrl = dealWithUrl(url);
                        // Before the first page finishes, a handled URL also closes the keyboard.
                        // Otherwise either dealWithUrl or the superclass can consume the URL.
                        // Returning false lets the WebView load it.
                        if (dealWithUrl && mIsRedirectForFirstUrl) {
                            closeKeyWord();
                            return true;
                        }else if(dealWithUrl|| super.shouldOverrideUrlLoading(view, url)) {
                            return true;
                        }

                        return false;

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        mIsRedirectForFirstUrl = false;
                        // A page whose URL contains about:blank is not kept: the view steps back
                        // and no scripts run.
                        if (url.contains("about:blank")) {
                            view.goBack();
                            return;
                        }
                        if (view!=null) {
                            String title = view.getTitle();

                            if (!StringUtil.isEmpty(title)) {
                                setTitle(title);
                                if (StringUtil.isEmpty(mTitle))
                                    mTitle = title;
                            }
                            // Example: "page#share_12" splits into "page" and "12"; the view goes
                            // back and reLoadJs("12") also requests element shareInfo_12 as type
                            // 4. Afterwards the method still runs reLoadJs() and
                            // invalidateCloseBtn below.
                            if (url.contains("#share_")) {
                                String[] shareId = url.split("#share_");
                                if (shareId.length >= 2) {
                                    view.goBack();
                                    reLoadJs(shareId[1]);
                                }
                            }

                            if(url.contains("#analyser_chat_")){
                                // Example: "page#analyser_chat_42" gives tmp[1] = "42", so
                                // mAnalyserId becomes 42. A non-numeric tail makes Integer.valueOf
                                // throw NumberFormatException. This branch returns early, skipping
                                // invalidateCloseBtn.
                                String[] tmp = url.split("analyser_chat_");
                                if(tmp.length==2) {
                                    mAnalyserId = Integer.valueOf(tmp[1]);
                                    isAnalyserChat=true;
                                    reLoadJs();
                                }
                                view.goBack();
                                return;

                            }
                        }
                        reLoadJs();
                        invalidateCloseBtn();
                    }
                });
                // Existing cookies are cleared and the stored session cookie is set for mUrl
                // before loading, so the first request carries it.
                CookieManager manager = android.webkit.CookieManager.getInstance();
                DataUtil.removeAllCookie();
                manager.setAcceptCookie(true);
                manager.setCookie(mUrl, DataUtil.getCookie());

                mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
            }
        }
        setWebView(mWebView);
    }


    /**
     * An empty or null URL gives false. House-detail and home matches return true, handing the
     * navigation to RegexUtil. A tel: URL opens the call dialog.
     */
    public boolean dealWithUrl(String url) {
        boolean isdealwith_url=false;
        if (!StringUtil.isEmpty(url)) {
            if (RegexUtil.matchHouseDetail(mHouseEntrustActivity, url)) {

                return true;
            } else if (url.startsWith("tel:")) {
                call(url);
                isdealwith_url=true;
            } else if (RegexUtil.matchHome(mHouseEntrustActivity, url)) {

                return true;
            }
        }
        return isdealwith_url;
    }

    private class WebAppInterface {
        /**
         * These codes match the second argument in the javascript: strings of reLoadJs. Only 7, 1
         * and 4 lead to any action; other types are ignored.
         */
        private static final int SHARE_TYPE =1;

        private static final int NEARBY_TYPE = 2;

        private static final int TITLE = 3;

        private static final int SHARE_EMENT_TYPE = 4;
        private static final int CHAT_MESSAGE = 5;
        private static final int CHAT_DETAIL = 6;
        private static final int ANALYSER_CHAT =7;
        private static final int SALE_PRICE = 8;
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Receives a parameter value from the web page, dispatched by type */
        @JavascriptInterface
        public void processParam(String param, int type) {
            // Type 7 acts only while isAnalyserChat is set, so repeated script runs open the chat
            // once per signal.
            if(type==ANALYSER_CHAT&&isAnalyserChat){
                AnalyserInfoItem model= JSON.parseObject(param, AnalyserInfoItem.class);
                if(model!=null){
                    Intent intent =new Intent(HouseEntrustFragment.this.mActivity, AnalyserChatActivity.class);
                    intent.putExtra("ANALYSER_KEY",model);
                    startActivity(intent);
                    isAnalyserChat=false;

                }
            }else if (type == SHARE_TYPE) {
                // Type 1 only caches the share fields; an unparsable or empty value leaves earlier
                // values untouched.
                ShareModel model = JSON.parseObject(param, ShareModel.class);
                if (model == null) {
                    return;
                }
                mShareTitle = model.getTitle();
                mContent = model.getContent();
                mShareUrl = model.getUrl();
                mImage = model.getImage();
            } else if (type == SHARE_EMENT_TYPE) {
                // Type 4 opens the share dialog at once. Any exception, such as from a null parse
                // result, ends the call silently.
                try {
                    ShareModel model = JSON.parseObject(param, ShareModel.class);
                    showShare(model.getTitle(), model.getContent(), model.getUrl(), model.getImage());
                } catch (Exception e) {

                }

            }
        }
    }

    protected void setWebView(WebView webView) {
        mWebView = webView;
        webView.setWebChromeClient(new WebChromeClient() {

            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                DialogHelper.showLocationPrompt(mActivity, origin, callback);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A bar left at 100 by the previous load restarts from 0, so a new load animates
                // upward.
                if (mProgressBar.getProgress() == 100) {
                    mProgressBar.setProgress(0);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // The duration is 10 ms per percent moved; for example, going from 20 to 70 gives
                // a difference of 50 and 500 ms.
                float differ = Math.abs(newProgress - mProgressBar.getProgress());
                float veolcity = 1000 * (differ / 100);
                mAnim = new ProgressBarAnimation(mProgressBar, mProgressBar.getProgress(), newProgress);
                mAnim.setDuration((long) veolcity);
                mProgressBar.startAnimation(mAnim);
                mAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bar hides only when the animation ends at 100, and it is reset so
                        // the next load starts from 0.
                        if (mProgressBar.getProgress() == 100) {
                            mProgressBar.setVisibility(View.GONE);
                            mProgressBar.setProgress(0);
                        }
                    }
                });
            }

        });
    }
/**
 * The flag is cleared even when no reload happens. A reload needs both a stored cookie and a URL:
 * cookies are reset, about:blank is loaded first, and then the original URL is loaded with
 * headers.
 */
public void onResume(){
    super.onResume();
    if(mNeedRefresh&&mWebView!=null){
        mNeedRefresh=false;
            if(DataUtil.getCookie()!=null&&!StringUtil.isEmpty(mUrl)){
                CookieManager manager = android.webkit.CookieManager.getInstance();
                DataUtil.removeAllCookie();
                manager.setAcceptCookie(true);
                    manager.setCookie(mUrl, DataUtil.getCookie());
                mWebView.loadUrl("about:blank");
                mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
            }
    }

}
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Each javascript: URL runs in the current page and reports an element's value to the bridge.
     * If an element is absent, getElementById returns null, the script errors, and that type never
     * arrives. This variant requests types 7 (only when an analyser id is set), 1, 2 and 3.
     */
    private void reLoadJs() {
        if(mAnalyserId!=0) {
            mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('analyserInfo_" + mAnalyserId + "').value,7)", DataUtil.getWebViewHeader());
        }
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('shareInfo').value,1)",DataUtil.getWebViewHeader());
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('nearbyInfo').value,2)",DataUtil.getWebViewHeader());
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('titleInfo').value,3)",DataUtil.getWebViewHeader());

    }

    /**
     * Requests types 5 and 8 instead of the title (3). With a non-empty id it also requests
     * shareInfo_<id> as type 4, which opens the share dialog directly.
     */
    private void reLoadJs(String shareId) {
        if(mAnalyserId!=0) {
            mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('analyserInfo_" + mAnalyserId + "').value,7)", DataUtil.getWebViewHeader());
        }
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('shareInfo').value,1)",DataUtil.getWebViewHeader());
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('nearbyInfo').value,2)",DataUtil.getWebViewHeader());
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('chatMessageInfo').value,5)",DataUtil.getWebViewHeader());
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('salePrice').value,8)",DataUtil.getWebViewHeader());
        if (!StringUtil.isEmpty(shareId)) {
            String shareInfo = "shareInfo_" + shareId;
            mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('" + shareInfo + "').value,4)"
            );
        }
    }



    /**
     * Shows the host activity's close button only while the WebView has history to go back to.
     */
    public void invalidateCloseBtn(){

        if (mWebView.canGoBack()) {
            mActivity.mToolbarClose.setVisibility(View.VISIBLE);
        } else {
            mActivity.mToolbarClose.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void closeKeyWord(){
        // peekDecorView returns null before a window view exists, in which case there is nothing
        // to hide.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * The dialog shows the number without "tel:", but the call intent parses the original string.
     * ACTION_CALL dials directly and needs the CALL_PHONE permission.
     */
    private void call(final String phone) {
        if(StringUtil.isEmpty(phone)) {
            ToastUtil.show(mActivity,"无电话号码!");
            return;
        }
        final String phoneNumber = phone.contains("tel:")?phone.replace("tel:",""):phone;
        DialogHelper.showVerifyDialog(mActivity, phoneNumber, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                startActivity(call);

            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

    }
}
