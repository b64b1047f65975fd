/*
 * Full-screen image preview built on GPreviewActivity and set up by intent extras: a title, a flag
 * that hides the action bar, and a flag for the download button that defaults to on. The back view
 * closes the screen with a slide animation, while the download button only logs the current image
 * URL.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.previewlibrary.GPreviewActivity;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;

public class PreviewImageTrendActivity extends GPreviewActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";     //标题
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";   //是否隐藏标题栏
    public static final String EXTRA_IS_DOWNLOAD = "EXTRA_ENABLE_DOWNLOAD";    //标题的下载按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If dark status bar text cannot be set, a fixed status bar color is used instead.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);

        // 是否是暗系主题
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        findViewById(R.id.tv_back).setOnClickListener(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        boolean isTitle = getIntent().getBooleanExtra(EXTRA_IS_TITLE, false);

        // A true EXTRA_IS_TITLE hides the action bar; when the extra is absent the bar stays
        // shown.
        if (isTitle){
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }

        // When the extra is absent the download button is shown and handled by onClick; false
        // hides it.
        boolean isDownLoad = getIntent().getBooleanExtra(EXTRA_IS_DOWNLOAD, true);

        if (isDownLoad) {
            //点击下载监听
            findViewById(R.id.iv_download).setOnClickListener(this);
        } else {
            //隐藏下载按钮

            findViewById(R.id.iv_download).setVisibility(View.GONE);
        }

    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_preview_image_trend;
    }

    /**
     * 跳转并播放切换动画
     *
     * @param intent
     */
    public void startAnimationActivity(Intent intent) {

        // Network type 0 blocks the navigation with the check-network toast; any other value
        // starts the activity with the in-from-right transition.
        if (TDevice.getNetworkType() == 0){
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * 关闭当前activity
     */
    public void finishAnimationActivity() {
        finish();
        // The transition is set right after finish, so the screen closes with the reverse slide.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public void onClick(View view){

        switch (view.getId()) {
            case R.id.iv_download:
                //下载
                TLog.d("url==" + getCurrentImgUrl());

                break;
            default:
                //关闭Activity
                finishAnimationActivity();
                break;

        }
    }

}
