/*
 * Gives every screen a shared frame. Each setContentView variant inflates the layout and then runs
 * initViews, which binds injected fields, makes a progress dialog and looks up an optional error,
 * empty and loading view and a toolbar. The show* methods then switch which of those views, or a
 * caller's content view, is visible. Lifecycle callbacks pause and resume the shared ImageLoader
 * and cancel pending network work on destroy. Other helpers open a bottom WeChat share dialog,
 * hide or show the keyboard, keep one location listener on the application's location client, and
 * build intents for two map apps, each returning null when no installed app can handle it.
 */
package com.zalmetix.app.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.dialog.CustomProgressDialog;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.app.utils.MapUtils;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.net.URISyntaxException;

public class BaseActivity extends AppCompatActivity {

    /**
     * 加载进度条
     */
    public CustomProgressDialog progressDialog = null;

    /**
     * Set true at the end of onDestroy, so subclasses can test it before touching views from
     * callbacks that arrive later.
     */
    protected boolean mIsDestroy = false;
    public Toolbar mToolbar;
    /**
     * Looked up again by setSearch on each setContentView, and null when the layout has no
     * search_edittext.
     */
    public TextView mSearchEditText;
    /**
     * Null unless setToolBar ran with showTitle true and the layout has a title view.
     */
    private TextView mToolTitle;
    /**
     * Holds the listener last passed to startLocate; stopLocate unregisters this one.
     */
    private BDLocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ImageLoader is one shared instance, so this resumes loading for every screen. The
        // previous screen's onPause runs before this onResume, which leaves loading running.
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses image loading while this screen is not in the foreground.
        ImageLoader.getInstance().pause();
    }

    /**
     * Runs initViews with showSearch fixed to true. Use these overloads instead of calling
     * super.setContentView directly, so the base views and toolbar get wired.
     */
    public void setContentView(int layoutResID, boolean showTitle, boolean showBackIcon) {
        super.setContentView(layoutResID);
        initViews(showTitle, showBackIcon, true);
    }

    /**
     * @param layoutResID
     * @param showTitle
     * @param showSearch  是否在中间显示为搜索栏
     */
    public void setContentView(int layoutResID, boolean showTitle, boolean showBackIcon, boolean showSearch) {
        super.setContentView(layoutResID);
        initViews(showTitle, showBackIcon, showSearch);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The plain override turns on title, back icon and search, so a subclass calling
        // setContentView(id) gets the full toolbar.
        initViews(true, true, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's up arrow. Closing the screen here goes through finish,
        // which hides the keyboard first.
        if (item.getItemId() == android.R.id.home && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Runs before super.finish, while the decor view and its window token still exist.
        closeKeyWord();
        super.finish();
    }

    /**
     * 切换title
     *
     * @param title
     * @param color 改变颜色 0表示没有颜色变化
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // When mToolTitle is null, the new title only reaches the framework, which has its own
        // title display turned off in setToolBar.
        if (null != mToolTitle) {
            mToolTitle.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests still pending for this activity, so their callbacks do not
        // reach a destroyed screen.
        VolleyUtil.cancelPendingRequests(this);
        // 关闭时，停止加载: only when no other screen is left, since a screen below this one may
        // already have resumed and queued its own images.
        if (AppContext.getActivityManager().isEmpty()) {
            ImageLoader.getInstance().stop();
        }
        mIsDestroy = true;
    }

    protected View getErrorLayout() {
        return mErrorView;
    }

    protected void setErrorText(String message) {
        // A null or empty message is ignored, so the error text keeps what it showed last; for
        // example, showError(v, null) leaves the previous message in place.
        if (mErrorText != null && !StringUtil.isEmpty(message)) {
            mErrorText.setText(message);
        }
    }

    protected TextView getLoadingView() {
        return mLoadingView;
    }

    /**
     * 错误重试
     */
    protected void onRetry() {
    }

    protected View getEmpty() {
        return mEmptyView;
    }

    /**
     * 空
     *
     * @param message
     */
    protected void setEmptyText(String message) {
        // As with setErrorText, a null or empty message keeps the current text.
        if (mEmptyView != null && !StringUtil.isEmpty(message)) {
            mEmptyView.setText(message);
        }
    }

    private TextView mErrorText;

    private View mErrorView;

    private TextView mLoadingView;

    private TextView mEmptyView;

    /**
     * @param showTitle
     * @param showBackIcon
     * @param showSearch
     */
    private void initViews(boolean showTitle, boolean showBackIcon, boolean showSearch) {
        // Must run after super.setContentView, so the injected views exist in the inflated layout.
        ButterKnife.inject(this);
        // A new dialog is made on every call, so a second setContentView drops the reference to
        // the earlier one.
        progressDialog = new CustomProgressDialog(this, "");

        mErrorView = findViewById(R.id.error_layout);//网络错误视图
        if (mErrorView != null) {
            // Assumes that any error_layout contains an error_retry button; without one, the click
            // wiring below throws.
            Button but = mErrorView.findViewById(R.id.error_retry);
            mErrorText = mErrorView.findViewById(R.id.error_text);
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                }
            });
        }
        mEmptyView = findViewById(R.id.empty_text);//加载为空

        //加载动画
        mLoadingView = findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // Index 1 of getCompoundDrawables is the top drawable. The loading text must carry an
            // AnimationDrawable there: any other drawable fails the cast, and no drawable leaves
            // anim null so run throws.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            // The start is posted to the view's queue, so it happens once the view is attached.
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }

        setToolBar(showTitle, showBackIcon, showSearch);
    }

    /**
     * 设置ToolBar
     *
     * @param showTitle    是否显示标题
     * @param showBackIcon 是否显示返回按钮
     */
    public void setToolBar(boolean showTitle, boolean showBackIcon, boolean showSearch) {

        mToolbar = findViewById(R.id.toolbar);
        if (showTitle) {
            mToolTitle = findViewById(R.id.title);
        }
        setSearch(showSearch);

        if (null != mToolbar) {
            // After setSupportActionBar, getSupportActionBar returns this toolbar's action bar, so
            // the calls below do not get null.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);

            // The built-in title is turned off, so title text shows only through mToolTitle.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackIcon);
            getSupportActionBar().show();
            // The navigation icon goes through onBackPressed rather than finish, so a subclass's
            // back handling applies.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 设置搜索栏
     *
     * @param showSearch
     */
    protected void setSearch(boolean showSearch) {
        mSearchEditText = findViewById(R.id.search_edittext);
        if (mSearchEditText != null && showSearch) {
            mSearchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // progressDialog is null only before the first setContentView, so calls made earlier do
        // nothing.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showShare(String title, String content, String Url, String Icon) {
        showShare(title, content, Url, Icon, false);
    }

    protected void showShare(String title, String content, String Url, String Icon, boolean isTemporaryPhone) {

        // The icon string is turned into a bitmap once, before the dialog opens, and both share
        // targets reuse it.
        final Bitmap bitmap = ImageUtil.convertStringToIcon(Icon);
        // Each button runs its action and dismisses the dialog, and a tap outside also cancels it.
        // The dialog is shown full width and animates in from the bottom.
        new CommonDialog(this, R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Same call as the moments button; only the last argument picks the share
                        // target.
                        WxShareAndLoginUtils.WxUrlShare(BaseActivity.this, Url, title, content, bitmap,
                                WxShareAndLoginUtils.WECHAT_FRIEND);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_moment, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        WxShareAndLoginUtils.WxUrlShare(BaseActivity.this, Url, title, content, bitmap,
                                WxShareAndLoginUtils.WECHAT_MOMENT);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });

            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottomToMiddle()
                .fromBottom()
                .showDialog();
    }

    /**
     * 收起软键盘
     */
    public void closeKeyWord() {
        // peekDecorView returns null before the window's decor exists. In that case there is no
        // window token, and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     */
    public void showKeyWord() {
        // Any failure from the input service is printed and swallowed, so callers get no signal.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers on the location client held by the application, so getApplication must return a
     * BaseApplication or the cast throws.
     */
    private void initLocation(BDLocationListener listener) {
        ((BaseApplication) getApplication()).getLocationClient().registerLocationListener(listener);
    }

    /**
     * 启动经纬度定位
     */
    public void startLocate(BDLocationListener listener) {
        // Only the latest listener is kept, so one from an earlier startLocate call is unregistered
        // first; stopLocate unregisters the latest.
        if (mLocationListener != null) {
            ((BaseApplication) getApplication()).getLocationClient().unRegisterLocationListener(mLocationListener);
        }
        this.mLocationListener = listener;
        initLocation(listener);
        ((BaseApplication) getApplication()).getLocationClient().start();
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        BaseApplication application = (BaseApplication) getApplication();
        // Has no effect when startLocate was never called, because mLocationListener is then null.
        if (application.getLocationClient() != null && mLocationListener != null) {
            application.getLocationClient().stop();
            application.getLocationClient().unRegisterLocationListener(mLocationListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds a driving-route intent for the Baidu map app. With a null location the origin becomes
     * 0.0,0.0; for example, destination 30.5, 114.3 gives origin=0.0,0.0&destination=30.5,114.3. A
     * null Double is written as the text null.
     */
    protected Intent getBaiduIntent(Double destilatitude, Double destinationlongitude, BDLocation location) {
        //起点
        double baidumylatitude = 0.0;
        double baidumylongitude = 0.0;
        if (location != null) {
            baidumylatitude = location.getLatitude();
            baidumylongitude = location.getLongitude();
        }

        Intent baiduIntent = null;
        try {
            String uriStr = "intent://map/direction?origin=" + baidumylatitude + "," + baidumylongitude + "&destination="
                    + destilatitude + "," + destinationlongitude
                    + "&mode=driving" +
                    "&src=zalmetix|zalmetix#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            // parseUri with flags 0 reads the intent: form and takes scheme and package from the
            // #Intent;...;end part. A parse error leaves baiduIntent null.
            baiduIntent = Intent.parseUri(uriStr, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (baiduIntent != null) {
            // Resolution with MATCH_DEFAULT_ONLY gives null when no installed activity accepts the
            // intent. The method then returns null, so callers must check for it.
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(baiduIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                return baiduIntent;
            }
        }
        return null;
    }

    /**
     * Takes Baidu-style coordinates and converts them with MapUtils before building the navigation
     * URI, which carries only the destination.
     */
    protected Intent getGaoDeIntent(Double baiDulatitude, Double baiDuLongitude) {
        //终点
        LatLng latLng = MapUtils.Convert_BD09_To_GCJ02(baiDulatitude, baiDuLongitude);
        //已安装高德地图
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=zalmetix" +
                "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0&style=2"));
        // Pinning the package means only that app can resolve the intent; if it cannot, the method
        // returns null.
        intent.setPackage("com.autonavi.minimap");
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            return intent;
        }
        return null;
    }

    /**
     * Each of the four show methods makes exactly one of loading, error, empty or content visible
     * and hides the rest. Any view missing from the layout, or a null contentView, is skipped.
     */
    protected void showLoading(View contentView) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    protected void showContent(View contentView) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showError(View contentView, String message) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.VISIBLE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        setErrorText(message);
    }

    protected void showEmpty(View contentView, String message) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        setEmptyText(message);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every menu key event, both down and up, so the hardware menu key never opens
        // the options menu.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
