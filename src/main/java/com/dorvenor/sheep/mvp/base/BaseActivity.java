package com.dorvenor.sheep.mvp.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvenor.sheep.mvp.view.AppDelegate;

/**
 * Presenter activity, the activity form of BaseFragment: its content is the root of an AppDelegate
 * of the class getDelegateClass() names, with a loading overlay above it. onCreate runs the
 * delegate's initWidget and then bindEventListener.
 */
public abstract class BaseActivity<T extends AppDelegate> extends AppCompatActivity {

    protected T mViewDelegate;
    private FrameLayout mLoadingView;

    protected abstract Class<T> getDelegateClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mViewDelegate = getDelegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getDelegateClass().getName(), e);
        }
        FrameLayout root = new FrameLayout(this);
        mViewDelegate.create(getLayoutInflater(), root);
        root.addView(mViewDelegate.getRootView());
        // A spinner over the content that also swallows touches while shown.
        mLoadingView = new FrameLayout(this);
        mLoadingView.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mViewDelegate.initWidget();
        bindEventListener();
    }

    /**
     * Runs after the delegate's initWidget; subclasses attach their listeners here.
     */
    protected void bindEventListener() {
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }
}
