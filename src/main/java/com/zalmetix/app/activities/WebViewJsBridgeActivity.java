/*
 * Generic H5 container, a full-screen host whose only content is a WebViewJsBridgeFragment. The
 * actionStart overloads put a title, URL and two flags into the intent, start the activity and
 * play a slide-in transition. initView reads those extras back and places the fragment in
 * content_frame. Key presses go to the fragment's AgentWeb first, so the web layer can consume a
 * key such as back before the activity does.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.fragments.WebViewJsBridgeFragment;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * 通用的h5
 */
public class WebViewJsBridgeActivity extends BaseBackMVCActivity {

    public static final String EXTRA_WEB_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_WEB_URL = "EXTRA_URL";
    public static final String EXTRA_IS_ADD_COMMON_PARAMS = "EXTRA_IS_ADD_COMMON_PARAMS";
    public static final String EXTRA_IS_FROM_TAB = "EXTRA_IS_FROM_TAB";

    private FragmentTransaction mTrans;

    private WebViewJsBridgeFragment mJsBridgeFragment;

    /**
     * context must be an Activity, because it is cast to one to apply the transition animation.
     */
    public static void actionStart(Context context, String url) {
        Intent i = new Intent(context, WebViewJsBridgeActivity.class);
        i.putExtra(EXTRA_WEB_URL, url);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public static void actionStart(Context context, String url, boolean isAddCommonParams) {
        Intent i = new Intent(context, WebViewJsBridgeActivity.class);
        i.putExtra(EXTRA_WEB_URL, url);
        i.putExtra(EXTRA_IS_ADD_COMMON_PARAMS, isAddCommonParams);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public static void actionStart(Context context, String title, String url) {
        Intent i = new Intent(context, WebViewJsBridgeActivity.class);
        i.putExtra(EXTRA_WEB_TITLE, title);
        i.putExtra(EXTRA_WEB_URL, url);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public static void actionStart(Context context, String title, String url, boolean isAddCommonParams) {
        Intent i = new Intent(context, WebViewJsBridgeActivity.class);
        i.putExtra(EXTRA_WEB_TITLE, title);
        i.putExtra(EXTRA_WEB_URL, url);
        i.putExtra(EXTRA_IS_ADD_COMMON_PARAMS, isAddCommonParams);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * isFromTab is passed on to the fragment. All other extras match the shorter overloads.
     */
    public static void actionStart(Context context, String title, String url, boolean isAddCommonParams, boolean isFromTab) {
        Intent i = new Intent(context, WebViewJsBridgeActivity.class);
        i.putExtra(EXTRA_WEB_TITLE, title);
        i.putExtra(EXTRA_WEB_URL, url);
        i.putExtra(EXTRA_IS_ADD_COMMON_PARAMS, isAddCommonParams);
        i.putExtra(EXTRA_IS_FROM_TAB, isFromTab);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView() {
        // Missing extras default to adding common parameters, not coming from a tab, and a null
        // title and URL.
        boolean isAddCommon = getIntent().getBooleanExtra(EXTRA_IS_ADD_COMMON_PARAMS, true);
        boolean isFromTab = getIntent().getBooleanExtra(EXTRA_IS_FROM_TAB, false);
        mJsBridgeFragment = WebViewJsBridgeFragment.getInstance(isAddCommon, isFromTab, getIntent().getStringExtra(EXTRA_WEB_TITLE), getIntent().getStringExtra(EXTRA_WEB_URL));
        // The transaction is begun and committed here, so the fragment is attached once per
        // initView call.
        mTrans = getSupportFragmentManager().beginTransaction();
        mTrans.replace(R.id.content_frame, mJsBridgeFragment);
        mTrans.commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * Any click routed here closes the activity with its exit animation, whatever the view.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
        }
        finishAnimationActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mJsBridgeFragment is only set in initView, so key events depend on initView having run.
        // AgentWeb may still be null while the fragment sets up.
        if (mJsBridgeFragment.getAgentWeb() != null) {
            if (mJsBridgeFragment.getAgentWeb().handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViewData() {

    }

    /**
     * The base title bar is turned off, and the fragment fills the whole screen.
     */
    @Override
    protected boolean isShowTitleBar() {
        return false;
    }
}
