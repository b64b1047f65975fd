/*
 * Collects a feedback message and a contact detail and posts them together with device and app
 * details. A toolbar menu click checks the two fields and, if both are filled, postFeedBack builds
 * the request, shows the progress dialog and sends it. The dialog is dismissed on either outcome,
 * and only a server response closes the screen.
 */
package com.zalmetix.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.FeedBackRequest;
import com.zalmetix.app.utils.PackageUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ToastUtil;

/**
 * 意见反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity {


    /**
     * Id of the single submit item added in onCreateOptionsMenu.
     */
    public static final int MENU_ITEM_ID = Menu.FIRST + 3;
    EditText content;
    EditText contactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back, true, true);
        ButterKnife.inject(this);

        // When a user is logged in, the contact field is filled in with their cellphone; otherwise
        // it starts empty and must be typed.
        if (DataUtil.getUser() != null) {
            contactInfo.setText(DataUtil.getUser().getCellphone());
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The listener does not check which item was clicked; content is checked before
                // contact, so with both fields empty only the content toast appears.
                String strContent = content.getText().toString();
                String strContactInfo = contactInfo.getText().toString();
                if (TextUtils.isEmpty(strContent)) {
                    ToastUtil.show(FeedBackActivity.this, getString(R.string.fb_content_text_toast));
                } else if (TextUtils.isEmpty(strContactInfo)) {
                    ToastUtil.show(FeedBackActivity.this, getString(R.string.fb_contact_text_toast));
                } else {
                    postFeedBack(strContent, strContactInfo);
                }
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown always as an action so the submit button stays on the toolbar.
        final MenuItem save = menu.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE, getString(R.string.ci_review_submit));
        MenuItemCompat.setShowAsAction(save, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    private void postFeedBack(String contentStr, String contactInfoStr) {
        // Any response, whatever its code, shows the server message, dismisses the dialog and
        // finishes; an error keeps the screen open with the typed text for another try.
        progressDialog.show();
        FeedBackRequest request = new FeedBackRequest();
        request.setAppBundleID(PackageUtils.getPkName(this));
        request.setAppVersion(PackageUtils.getVersionName(this));
        request.setDeviceID(DataUtil.getDeviceId());
        request.setCarrierName(PackageUtils.getCarrierName(this));
        request.setNetwork(PackageUtils.getNewWork(this));
        request.setModel(Build.MODEL);
        request.setOSVersion(Build.VERSION.RELEASE);
        request.setResolution(getResolution());
        request.setDPI(getDPI());
        request.setContent(contentStr);
        request.setContactInfo(contactInfoStr);

        new WrappedRequest.Builder<Object>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.APP_FEEDBACK)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(FeedBackActivity.this, response.getMessage());
                        progressDialog.dismiss();
                        finish();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(FeedBackActivity.this, volleyError.getMessage());
                progressDialog.dismiss();
            }
        }).execute();
    }

    /**
     * Get resolution as "widthxheight"
     */
    public String getResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width then height in pixels, e.g. 1080 and 1920 give "1080x1920".
        return dm.widthPixels + "" + "x" + dm.heightPixels;
    }

    /**
     * Get dpi
     */
    public String getDPI() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen density in dots per inch as a decimal string, e.g. 480 gives "480".
        return dm.densityDpi + "";
    }

}
