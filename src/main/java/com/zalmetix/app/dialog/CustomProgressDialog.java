/*
 * Loading dialog that shows a frame-animated image above a line of text. onCreate dims the area
 * behind the window, inflates progress_common_dialog and binds the two views, then starts the
 * animation and sets the text. The views exist only after that step, so setContent works only once
 * the dialog has been created.
 */
package com.zalmetix.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;

/**
 * 圆点+文字进度条，点点点动画
 */
public class CustomProgressDialog extends ProgressDialog {

    /**
     * Package-private so the view injector in this package can assign it.
     */
    @InjectView(R.id.loadingIv)
    ImageView mImageView;
    @InjectView(R.id.loadingTv)
    TextView mLoadingTv;
    private AnimationDrawable mAnimation;
    private String mLoadingTip;

    /**
     * A null or empty content falls back to the loading_hint string once the dialog is created. A
     * tap outside the dialog cancels it.
     */
    public CustomProgressDialog(Context context, String content) {
        super(context, R.style.ProgressDialog);
        this.mLoadingTip = content;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenBrightness();
        initView();
        initData();
    }


    /**
     * 设置屏幕亮度
     */
    private void setScreenBrightness() {
        // Despite the method name, only the dim behind the window changes. A dimAmount of 0.9
        // darkens the background almost fully, on a scale from 0 (no dim) to 1.
        Window wm = CustomProgressDialog.this.getWindow();
        WindowManager.LayoutParams wl = wm.getAttributes();
        wl.dimAmount = 0.9f;
        wm.setAttributes(wl);
    }

    private void initData() {
        mImageView.setBackgroundResource(R.drawable.pro_loading_frame);
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        // The animation is started through post so it runs after the view is attached. An
        // AnimationDrawable started during onCreate may not animate.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });

        if(!TextUtils.isEmpty(mLoadingTip)) {
            mLoadingTv.setText(mLoadingTip);
        } else {
            mLoadingTv.setText(getContext().getString(R.string.loading_hint));
        }
        // Adds 30 raw pixels of top padding; the value is not scaled by screen density.
        mLoadingTv.setPadding(0, 30, 0, 0);
    }

    /**
     * mLoadingTv is null until onCreate binds it, so calling this before the dialog is shown
     * throws.
     */
    public void setContent(String text) {
        mLoadingTv.setText(text);
    }

    private void initView() {
        // The layout must be set before inject, because inject looks up the views inside it.
        setContentView(R.layout.progress_common_dialog);
        ButterKnife.inject(this);
    }
}
