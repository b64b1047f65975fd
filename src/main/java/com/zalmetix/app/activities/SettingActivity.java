/*
 * Runs the personal settings screen: it shows the logout button when logged in, the app version,
 * the cache size and two push switches, and it handles taps wired by its view injector. onCreate
 * fills the views from local state, attaches the switch listeners, and then asks the server for
 * push binding settings, which overwrite the cached message mode. Calling, clearing the cache and
 * logging out each go through a verify dialog whose listener, built by listener(type), runs the
 * action on confirm. Checking for updates fetches the config and, when a newer version is offered,
 * opens a dialog that downloads and installs it.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.BindingEntity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.NewVersionInfo;
import com.zalmetix.app.model.matter.PushBindingEntity;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.DataCleanManager;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.app.utils.PackageUtils;
import com.zalmetix.app.views.SwitchButton;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DownLoadUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.dorvenor.sheep.common.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:
 * 个人设置
 */

public class SettingActivity extends BaseActivity {

    /**
     * Request code for the LogoutAccountActivity screen started by logoutAccountClick; a RESULT_OK
     * from that screen closes this one too.
     */
    private static final int REQUEST_SEARCH = 100;
    TextView mCacheValue;
    TextView mLogoutButton;
    TextView mVersion;
    SwitchButton mSwitchButton;
    SwitchButton mSwitchButtonDetail;
    LinearLayout mPushBindingLayout;
    private NewVersionInfo mVersionInfo;
    private static final int TYPE_CALL = 1;//直接联电话
    private static final int TYPE_CLEAR_CACHE = 2;//清除缓存
    private static final int TYPE_LOGOUT = 3;//退出登录
    public static final String REQUEST_CONFIG_TAG = "REQUEST_CONFIG_TAG";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting, true, true);
        ButterKnife.inject(this);
        // The logout button appears only when a user is stored locally.
        if (DataUtil.getUser() != null) {
            mLogoutButton.setVisibility(View.VISIBLE);
        } else {
            mLogoutButton.setVisibility(View.GONE);
        }
        mVersion.setText("V" + PackageUtils.getVersionName(this));


        //获取缓存大小
        mCacheValue.setText(DataCleanManager.getTotalCacheSize(this));

        // The main switch is on when push is not stopped, and the binding row is shown only in
        // that case, matching what the switch listener does later.
        boolean pushStopped = JPushInterface.isPushStopped(this);
        mSwitchButton.setSwitch(!pushStopped);
        mPushBindingLayout.setVisibility(pushStopped ? View.GONE : View.VISIBLE);
        // Message mode 0 turns the detail switch on and 1 turns it off; an absent cache entry
        // defaults to 0, so the switch starts on.
        int messageMode = FileCache.getsInstance().get("CACHE_KEY_MESSAGE_MODE", 0);
        mSwitchButtonDetail.setSwitch(messageMode == 0);


        // Listeners are attached only after the initial states above are set, so restoring those
        // states here does not reach them.
        mSwitchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                if (state) {//开启
                    JPushInterface.resumePush(getApplicationContext());
                    mPushBindingLayout.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    mPushBindingLayout.setVisibility(View.GONE);
                }
            }
        });

        mSwitchButtonDetail.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                // Stores the inverse of the mapping read above, so on saves 0 and off saves 1,
                // then sends the updated push data.
                FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE", state ? 0 : 1);

                JpushUtils.postData(SettingActivity.this);
            }
        });

        // Runs last, so the server's push binding, when present, overwrites the mode just read
        // from the cache and the switch that shows it.
        requestData();
    }


    /**
     * Builds the confirm handler for one of the three dialog actions; type picks the branch, and
     * any other type does nothing on confirm. Cancelling only runs the base behaviour.
     */
    private DialogSelectedListener listener(final int type) {
        return new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                switch (type) {
                    case TYPE_CALL://直接联电话
                        // Dials the support number held in a string resource; call decides which
                        // intent is used.
                        call(getString(R.string.setting_sotao_number1));
                        break;
                    case TYPE_CLEAR_CACHE:
                        // Push state is read before the cache is cleared so it can be restored
                        // afterwards: if push was on, onPostExecute resumes it, otherwise push is
                        // left as it is.
                        final boolean pushOn = !JPushInterface.isPushStopped(getApplicationContext());
                        showLoadingDialog();
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                // A location request is started with an empty callback, so its
                                // result is discarded.
                                startLocate(new BDLocationListener() {
                                    @Override
                                    public void onReceiveLocation(BDLocation location) {

                                    }
                                });
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // The cache label is set to a fixed zero value rather than
                                // recomputed, and other screens are notified through the
                                // update_view broadcast.
                                mCacheValue.setText("0K");
                                sendBroadcast(new Intent("update_view"));
                                if (pushOn) {
                                    JPushInterface.resumePush(getApplicationContext());
                                }
                                dismissLoadingDialog();

                            }
                        }.execute();
                        break;
                    case TYPE_LOGOUT:
                        // Local login data is cleared first, before the headers are rebuilt and
                        // the event, push data and broadcasts go out.
                        DataUtil.logoutClear();

                        AppContext.addOkHttpCommonHeader();
                        EventBus.getDefault().post(new BaseEvent(4));

                        JpushUtils.postData(SettingActivity.this);
                        sendBroadcast(new Intent("update_view"));

                        Intent intent = new Intent("ACTION_MATTER_NAME");
                        intent.putExtra("RESULT_TYPE", 3);
                        sendBroadcast(intent);

                        // The caller receives RESULT_OK; finish only schedules the close, so the
                        // push resume below still runs.
                        setResult(RESULT_OK);
                        finish();
                        JPushInterface.resumePush(getApplicationContext());
                        break;
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SEARCH is handled: when the screen opened by logoutAccountClick returns
        // RESULT_OK, this screen closes as well, and other codes and results are ignored.
        switch (requestCode) {
            case REQUEST_SEARCH:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Opens the about page from the cached config in a news detail screen with sharing off;
     * without the config or its web page info, the tap does nothing.
     */
    public void onClick(View v) {
        ConfigInfo configInfo = AppDataUtil.getConfig();
        if (configInfo != null && configInfo.getWebPageInfo() != null) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_browsing));
            intent.putExtra("PARAM_NEWS_URL", configInfo.getWebPageInfo().getAbout());
            startActivity(intent);
        }
    }

    public void onCallClick(View v) {
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_call_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(TYPE_CALL));
    }

    public void onCacheClick(View v) {
        DialogHelper.showVerifyDialog(this,
                getString(R.string.dialog_clear_cache_hint),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_confirm),
                listener(TYPE_CLEAR_CACHE));
    }

    public void onClickRule(View v) {
        Intent intent = new Intent(this, WebViewJsBridgeActivity.class);
        String url = "https://m.house-portal.example/cd/help/register_agreement";
        intent.putExtra("EXTRA_URL", url);
        startActivity(intent);
    }

    public void onFeedBackClick(View v) {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    public void logoutClick(View v) {
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_logout_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(TYPE_LOGOUT));
    }

    public void disturbClick(View v) {
        startActivity(new Intent(this, PushBindActivity.class));
    }

    public void checkUpdateClick(View v) {//检查版本信息
        requestConfig();
    }

    public void logoutAccountClick(View view) {//跳转到注销账号
        startActivityForResult(new Intent(this, LogoutAccountActivity.class), REQUEST_SEARCH);
    }

    private void call(String phone) {
        // ACTION_DIAL is preferred and only opens the dialer with the number filled in;
        // ACTION_CALL is tried only when no app handles dialing, and if neither resolves, the tap
        // has no effect.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        //第一个意图是拨号的跳转  不需要权限  没有任何限制
        //第二个意图是 直接打电话 需要也给  <uses-permission android:name="android.permission.CALL_PHONE"></uses-permission>
        if (dialIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(dialIntent);
        } else if (callIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(callIntent);
        }
    }

    public void requestData() {
        // Fetches the push binding settings under the request tag setting; errors are ignored and
        // the cached values stay.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BindingEntity>>() {
        }, HttpConfig.SETTINGS)
                .setListener(new WrappedRequest.Listener<BindingEntity>() {
                    @Override
                    public void onResponse(BaseModel<BindingEntity> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        PushBindingEntity pushBindingInfo = response.getData().getPushBinding();
                        if (pushBindingInfo != null) {
                            // The server's message and disturb modes both replace the cached
                            // values; message mode 0 turns the detail switch on, and the push data
                            // is sent again afterwards.
                            FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE", pushBindingInfo.getMessageMode());
                            FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", pushBindingInfo.getDisturbMode());
                            mSwitchButtonDetail.setSwitch(pushBindingInfo.getMessageMode() == 0);
                            JpushUtils.postData(SettingActivity.this);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute("setting");
    }

    private void requestConfig() {
        // The loading dialog is closed in both the response and the error listener.
        showLoadingDialog();
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ConfigInfo>>() {
        }, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> response) {
                        dismissLoadingDialog();
                        if (response.getData() != null) {
                            // Version info is checked only when the config has a non-empty site
                            // list; otherwise nothing is shown beyond closing the loading dialog.
                            if (response.getData().getSiteList() != null && response.getData().getSiteList().size() != 0) {
                                mVersionInfo = response.getData().getNewVersionInfo();
                                if (null != mVersionInfo) {
                                    dealWithUpdate(mVersionInfo);
                                } else {
                                    ToastUtil.show(SettingActivity.this, "当前已是最新版本");
                                }
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).execute(REQUEST_CONFIG_TAG, new DefaultRetryPolicy(5 * 1000, 0, 1f));
    }

    /**
     * Null info is ignored; otherwise the dialog shows the new version's feature text, and
     * confirming downloads the file at info.getUrl() and installs it, labelled with the new
     * version title and info.getVersion().
     */
    private void dealWithUpdate(final NewVersionInfo info) {
        if (info != null) {
            DialogHelper.showVerifyDialog(
                    SettingActivity.this,
                    getString(R.string.new_version),
                    getString(R.string.dialog_cancel),
                    getString(R.string.dialog_update),
                    info.getFeature(),
                    new DialogSelectedListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            DownLoadUtil.downloadAndInstall(SettingActivity.this, info.getUrl(), getString(R.string.new_version), info.getVersion());
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    }
            );
        }
    }
}
