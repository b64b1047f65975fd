package com.dorvenor.sheep.mvc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.BaseTitleBar;

/**
 * Base activity: an optional BaseTitleBar above the layout from getLayoutID(), a loading overlay
 * over that layout, and double-click filtering for every view that uses the activity as its click
 * listener (those clicks arrive in onNoDoubleClick). onCreate builds the screen and then calls, in
 * order, initView, initData, initViewData and initViewSC.
 */
public abstract class BaseMVCActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private BaseTitleBar mBaseTitleBar;
    private View mLoadingView;
    private final NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            BaseMVCActivity.this.onNoDoubleClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(createRootView());
        initView();
        initData();
        initViewData();
        initViewSC();
    }

    private View createRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isShowTitleBar()) {
            mBaseTitleBar = new BaseTitleBar(this);
            root.addView(mBaseTitleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(this);
        content.addView(onCreateContentView(content));
        mLoadingView = createLoadingView();
        content.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * The screen content under the title bar; by default the layout from getLayoutID().
     */
    protected View onCreateContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(getLayoutID(), parent, false);
    }

    /**
     * A spinner over the content that also swallows touches while shown.
     */
    private View createLoadingView() {
        FrameLayout loading = new FrameLayout(this);
        loading.setClickable(true);
        loading.setVisibility(View.GONE);
        loading.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return loading;
    }

    protected abstract int getLayoutID();

    protected abstract boolean isShowTitleBar();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initViewData();

    /**
     * Runs last in onCreate, once every view is bound and the data is set up.
     */
    protected void initViewSC() {
    }

    /**
     * A click on a view that has this activity as its listener, at most one per second.
     */
    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        mNoDoubleClickListener.onClick(v);
    }

    /**
     * Null when isShowTitleBar() returned false.
     */
    public BaseTitleBar getBaseTitleBar() {
        return mBaseTitleBar;
    }

    public <V extends View> V get(int id) {
        return findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Starts the activity with the new screen sliding in from the right.
     */
    public void startAnimationActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void startAnimationActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * Finishes with this screen sliding out to the right.
     */
    public void finishAnimationActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }
}
