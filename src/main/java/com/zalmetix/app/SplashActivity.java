/*
 * Shows the splash screen and, on first use, makes the user accept an agreement dialog before
 * anything else. It then makes sure a current location is cached and opens MainActivity2 after a
 * 1000 ms delay. A cached location skips the network lookup; otherwise an IP-based lookup saves
 * the location and selects the matching site. A launch that only brings an existing task to the
 * front finishes immediately.
 */
package com.zalmetix.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.model.LocationResponse;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.TLog;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setStatusBarColor(this, 0xfff74040);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task is being resumed, so the splash
        // closes instead of running its start-up flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // getUserFirstUse is true until the agreement is accepted, so a user who declines sees the
        // dialog again on the next launch.
        if (!UserCacheUtil.getUserFirstUse()) {
            loadLocation();
        } else {
            showAgreementDialog();
        }

    }

    private void loadLocation() {
        LocationBean currentLocation = UserCacheUtil.getCurrentLocation();
        if (null != currentLocation) {
            // The common OkHttp headers are added only once a location is known, on both the
            // cached path and the lookup path.
            AppContext.addOkHttpCommonHeader();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity2.class));
                    finish();
                }
            }, 1000);
        } else {
            AppContext.getApi().loginIPLocation(this, new JsonCallback(LocationResponse.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    LocationResponse data = (LocationResponse) o;
                    // With null data nothing is saved, but the main screen still opens from
                    // onAfter.
                    if (data.getData() != null) {
                        LocationBean bean = new LocationBean();
                        bean.setId(data.getData().getPlatformId());
                        bean.setName(data.getData().getPlatformName());
                        // Selecting the site depends on a config already stored by
                        // MainActivity2.requestConfig; if none is stored yet, no site is selected.
                        setSelectCmsSite(data.getData().getCmsSiteCode());
                        UserCacheUtil.setCurrentLocation(bean);
                        AppContext.addOkHttpCommonHeader();
                    }
                }

                @Override
                public void onAfter(Object data, Exception e) {
                    super.onAfter(data, e);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(SplashActivity.this, MainActivity2.class));
                            finish();
                        }
                    }, 1000);
                }
            });
        }
    }

    private void showAgreementDialog() {
        new CommonDialog(this, R.layout.dialog_agreement) {
            @Override
            public void convert(DialogViewHolder holder) {
                TextView tvContext = holder.getView(R.id.tv_content);
                String explain = SplashActivity.this.getResources().getString(R.string.agreement);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(explain);
                ClickableSpan registeredSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SplashActivity.this, WebViewJsBridgeActivity.class);
                        intent.putExtra("EXTRA_URL", "https://m.housing-portal.example/cd/help/register_agreement");
                        SplashActivity.this.startActivity(intent);
                    }
                };
                // Indices 105 to 111 (end exclusive) mark six characters of R.string.agreement, so
                // they must move if that text changes. A string shorter than 111 characters makes
                // setSpan throw IndexOutOfBoundsException.
                builder.setSpan(registeredSpan, 105, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4599e8")), 105, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                tvContext.setText(builder);
                holder.setOnClick(R.id.tv_not_use, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Declining finishes the splash without recording consent, which closes
                        // the app's entry point.
                        SplashActivity.this.finish();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_agree, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // First use is recorded before loadLocation, so later launches skip the
                        // dialog even if this launch is interrupted.
                        UserCacheUtil.setUserFirstUse();
                        loadLocation();
                        dismiss();
                    }
                });

            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth(this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    /**
     * Scans the stored site list in order and selects the first site whose code matches; later
     * duplicates are ignored, and with no match nothing changes.
     */
    private void setSelectCmsSite(int cmsSiteCode) {
        ConfigInfo config = AppDataUtil.getConfig();
        if (config == null || config.getSiteList() == null) return;
        List<SiteList> siteList = config.getSiteList();
        for (int i = 0; i < siteList.size(); i++) {
            if (cmsSiteCode == siteList.get(i).getSiteCode()) {
                DataUtil.setSite(siteList.get(i), UserBindUtil.getBindRequestBuilder(this));
                TLog.d("CMS 当前定位站点：" + siteList.get(i).getSiteName());
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key code leaves all key handling, back included, to the system
        // defaults.
        return false;
    }
}
