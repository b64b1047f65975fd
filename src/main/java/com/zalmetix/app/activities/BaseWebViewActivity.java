/*
 * Base for pages hosting a WebView: a subclass hands its view to setWebView, which installs a
 * chrome client that animates mProgressBar toward each reported load progress and routes
 * geolocation prompts to a dialog. Back key and home item walk the web history before finishing,
 * and invalidateCloseBtn shows the close button only while history exists. dealWithUrl decodes a
 * link and runs it through a fixed series of RegexUtil matchers plus tel: and sms: handling,
 * returning true once one consumes it. invalidateCloseBtn and the home item read mWebView without
 * a null check, so setWebView must come first.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.utils.ProgressBarAnimation;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BaseWebViewActivity  extends BaseActivity {

    /**
     * When false, dealWithUrl skips the used-house and rent-house detail matchers; subclasses can
     * turn this off.
     */
    protected boolean mDealWithUsedAndRentDetail = true;
    /**
     * Both views are assigned by the injector; clicks on the close view call onClose, which
     * finishes the activity.
     */
    TextView mToolbarClose;
    ProgressBar mProgressBar;
    /**
     * Holds the latest progress animation; each progress update replaces it.
     */
    private ProgressBarAnimation mAnim;

    void onClose() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Stores the view for the back, home and close-button logic and installs the chrome client
     * that drives the progress bar.
     */
    protected void setWebView(WebView webView) {
        mWebView = webView;
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Geolocation requests from a page go to a dialog that receives the origin and the
                // callback answering the request.
                DialogHelper.showLocationPrompt(BaseWebViewActivity.this, origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A bar left at 100 by a finished load is reset so the next load animates from 0.
                if (mProgressBar.getProgress() == 100) {
                    mProgressBar.setProgress(0);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // Duration scales with the distance: moving from 20 to 70 gives 50 / 100 * 1000 =
                // 500 ms, and a full 0 to 100 run takes one second.
                float v = Math.abs(newProgress - mProgressBar.getProgress());
                mAnim = new ProgressBarAnimation(mProgressBar, mProgressBar.getProgress(), newProgress);
                mAnim.setDuration((long) (v / 100 * 1000));
                mProgressBar.startAnimation(mAnim);
                mAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once an animation lands at 100 the bar is hidden and zeroed.
                        if (mProgressBar.getProgress() == 100) {
                            mProgressBar.setVisibility(View.GONE);
                            mProgressBar.setProgress(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    private WebView mWebView;

    /**
     * The close button is visible only while the web view has back history.
     */
    protected void invalidateCloseBtn() {
        if(mWebView.canGoBack()) {
            mToolbarClose.setVisibility(View.VISIBLE);
        } else {
            mToolbarClose.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home steps back in web history and finishes only when none is left; every item is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            if (item.getItemId() == android.R.id.home) {
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    finish();
                }
            }
            return true;
        }

        return true;
    }
    protected void share() {

    }

    protected void nearby() {

    }

    @Override
    public void onBackPressed() {
        // The null check lets back work before setWebView has been called.
        if(mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a web view that still has a parent is detached and destroyed; all of that parent's
        // children are removed.
        if(mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) (parent)).removeAllViews();
                }
                mWebView.removeAllViews();
                mWebView.destroy();
            }

        }
    }

    /**
     * 分发网页中的URL跳转
     * @param url 待处理的URL
     * @return 已处理时返回true
     */
    public boolean dealWithUrl(String url) {
        // An empty URL is never handled.
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        String encodedUrl = null;
        try {
            // URLDecoder turns "+" into a space, so tel: links escape it first: "tel:+100" becomes
            // "tel:%2B100" and decodes back to "tel:+100". Malformed escapes such as "%zz" throw
            // IllegalArgumentException, and then the raw URL is kept.
            encodedUrl = URLDecoder.decode(url.startsWith("tel:") ? url.replace("+", "%2B") : url,"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(encodedUrl)) url = encodedUrl;


        // Matchers run in this fixed order and the first one that handles the URL ends the search,
        // so a URL matching several goes to the earliest.
        if (RegexUtil.matchHouseDetail(this, url)) {
            return true;
        }
        if (RegexUtil.matchActivityDetail(this, url)) {
            return true;
        }
        if (RegexUtil.matchMatterDetail(this, url)) {
            return true;
        }
        if (RegexUtil.matchLiveDetail(this, url)) {
            return true;
        }
        if (RegexUtil.matchTopicList(this, url)) {
            return true;
        }
        if (RegexUtil.matchLogin(this, url)) {
            return true;
        }
        if (RegexUtil.matchUsedXQ(this, url)) {
            return true;
        }
        if (RegexUtil.matchZFXQ(this, url)) {
            return true;
        }

        // tel: and sms: links are checked after the detail matchers and before the rent, used and
        // home matchers.
        if (url.startsWith("tel:")) {
            call(url);
            return true;
        }
        if (url.startsWith("sms:")) {
            // Opens a messaging app through ACTION_SENDTO with the URL unchanged.
            Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            startActivity(it);
            return true;
        }
        if (RegexUtil.matchZF(this, url)) {
            return true;
        }
        if (RegexUtil.matchUsed(this, url)) {
            return true;
        }
        if (RegexUtil.matchHome(this, url)) {
            return true;
        }
        //子类可关闭二手房、租房详情的处理
        if(mDealWithUsedAndRentDetail) {
            if (RegexUtil.matchUsedHouseDetail(this, url)) {
                return true;
            }
            if (RegexUtil.matchRentHouseDetail(this, url)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Receives the full "tel:" URL; the dialog shows the number with the prefix removed, while the
     * call intent uses the whole URL as its data.
     */
    private void call(final String phoneNumber){
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "无电话号码!");
            return ;
        }

        DialogHelper.showVerifyDialog(this,
                phoneNumber.contains("tel:") ? phoneNumber.replace("tel:", "") : phoneNumber,
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_cell), new DialogSelectedListener(){
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                        startActivity(it);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }
}
