/*
 * Lets a user claim a coupon for an estate activity by submitting a phone number, a name and, when
 * needed, an SMS captcha. The coupon's CouponBasicInfo comes from the intent. A stored LoginUser
 * with a validated cellphone prefills the fields and hides the captcha row, divider and get-code
 * button. The phone watcher shows or hides them again depending on whether an entered number of at
 * least 11 characters matches that cellphone. The get-code button's visibility then decides
 * whether a captcha is demanded and whether module 202 is sent. A successful registration stores
 * the returned ID and opens a dialog whose outcomes either close the screen or open the order
 * details.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.CouponBasicInfo;
import com.zalmetix.app.model.ObtainFavorableRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.CountDownTimerUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class ObtainFavorableActivity extends BaseActivity {

    public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";
    /**
     * Key under which the captcha countdown is registered with CountDownTimerUtil.
     */
    private static final String TIME_KEY = "sms_captcha_send";

    LinearLayout mLinearLayout;
    Button mBtnGetCode;
    View mBotainViewDivider;
    EditText mCallPhoneEdit;

    EditText mEdtvName;

    EditText mEdtvCode;

    CheckBox mLicenseCb;

    private CouponBasicInfo info;
    private LoginUser loginUser;
    /**
     * Set from the registration response and passed as ORDER_ID to OrderDetailActivity. It stays 0
     * if the response had no data.
     */
    private int registrationID;


    /**
     * Opening the rules page also ticks the license checkbox.
     */
    void onLicenseClick(View view) {
        mLicenseCb.setChecked(true);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_favour_rule));
        intent.putExtra("PARAM_NO_SHARE", true);
        intent.putExtra("PARAM_NEWS_URL", HttpConfig.SOTAO_FAVOUR_RULE_URL);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_favorable, true, true);
        ButterKnife.inject(this);

        loginUser = DataUtil.getUser();
        if (loginUser != null && loginUser.isValidatedCellphone()) {
            mLinearLayout.setVisibility(View.GONE);
            mBtnGetCode.setVisibility(View.GONE);
            mBotainViewDivider.setVisibility(View.GONE);
            mCallPhoneEdit.setText(loginUser.getCellphone());
            mEdtvName.setText(loginUser.getRealName());
        }

        // Must be supplied by the caller, since couponsRegistration reads the estate and activity
        // IDs from it without a null check.
        info = (CouponBasicInfo) getIntent().getSerializableExtra(PARAM_COUPON_BASIC_INFO);

        mCallPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mCallPhoneEdit.getText().toString();
                // Input shorter than 11 characters leaves the captcha row's visibility as it was.
                if (phone.length() >= 11) {
                    if (loginUser != null && loginUser.isValidatedCellphone() && phone.equals(loginUser.getCellphone())) {
                        mLinearLayout.setVisibility(View.GONE);
                        mBtnGetCode.setVisibility(View.GONE);
                        mBotainViewDivider.setVisibility(View.GONE);
                    } else {
                        mLinearLayout.setVisibility(View.VISIBLE);
                        mBtnGetCode.setVisibility(View.VISIBLE);
                        mBotainViewDivider.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    /**
     * Both the response and the error are ignored, and the countdown started by captchaButton runs
     * whatever the outcome.
     */
    private void smsCaptchaSend(String numberPhone) {
        Map<String, String> params = new HashMap<>();
        params.put("CellPhone", numberPhone);
        params.put("Module", "202");
        new WrappedRequest.Builder<>(
                this,
                new TypeReference<BaseModel<Object>>() {
                },
                HttpConfig.SMS_CAPTCHA_SEND
        ).setRequestInfo(params).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute(getClass().getSimpleName() + "_smsCaptchaSend");
    }

    private void couponsRegistration(String cellPhone, String customerName) {
        // Shown before the request and dismissed in both callbacks.
        progressDialog.show();
        ObtainFavorableRequest params = new ObtainFavorableRequest();
        params.setEstateID(info.getEstateID());
        params.setCustomerName(customerName);
        params.setCellphone(cellPhone);
        params.setActivityID(info.getActivityID());
        params.setUseDKBService(false);
        if (!TextUtils.isEmpty(mEdtvCode.getText().toString())) {
            params.setCaptcha(mEdtvCode.getText().toString());
        }
        // Module 202 accompanies the request only while the captcha step is shown.
        if (mBtnGetCode.getVisibility() == View.VISIBLE) {
            params.setModule(202);//验证
        }
        // Claims without a logged-in user are sent with user ID 0.
        if (loginUser == null) {
            params.setUserID(0);
        } else {
            params.setUserID(loginUser.getUserID());
        }
        new WrappedRequest.Builder<>(
                this,
                new TypeReference<BaseModel<Object>>() {
                },
                HttpConfig.ORDERS_COUPONS_REGISTRATION
        ).setRequestInfo(params).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                progressDialog.dismiss();
                if (response.getData() != null) {
                    // The data is cast to Integer as the registration ID used later by the order
                    // screen.
                    registrationID = (Integer) response.getData();
                }
                DialogHelper.showObtainDialog(ObtainFavorableActivity.this,
                        getString(R.string.dialog_botain_title),
                        getString(R.string.dialog_check_order),
                        "",
                        getString(R.string.dialog_botain_content),
                        listener);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(ObtainFavorableActivity.this, error.getMessage());
                progressDialog.dismiss();
            }
        }).execute(getClass().getSimpleName() + "_coupons_registration");
    }

    /**
     * Confirm only closes the screen. Cancel opens the order details for registrationID and then
     * closes.
     */
    private DialogSelectedListener listener = new DialogSelectedListener() {
        @Override
        public void onConfirm() {
            super.onConfirm();
            progressDialog.dismiss();
            ObtainFavorableActivity.this.finish();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            Intent intent = new Intent(ObtainFavorableActivity.this, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", registrationID);
            ObtainFavorableActivity.this.startActivity(intent);
            ObtainFavorableActivity.this.finish();
        }
    };

    /**
     * Checks that the phone is non-empty and then that it passes ValidateUtil, stopping with a
     * toast on the first failure. It then sends the SMS and starts a countdown of 60 that relabels
     * the button on each tick.
     */
    public void captchaButton() {

        String cellPhone = mCallPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(cellPhone)) {
            ToastUtil.show(this, getString(R.string.regist_toast_phone));
            return;
        }

        if (!ValidateUtil.isValidPhone(cellPhone)) {
            ToastUtil.show(this, getString(R.string.regist_toast_is_phone_number));
            return;
        }
        smsCaptchaSend(cellPhone);

        CountDownTimerUtil.getInstance().addCountDownTimer(TIME_KEY, 60, new CountDownTimerUtil.OnCountDownTimeTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so repeated taps cannot request another code until the
                // countdown finishes.
                mBtnGetCode.setEnabled(false);
                mBtnGetCode.setText(getString(R.string.reset_get_captcha) + millisUntilFinished);
            }

            @Override
            public void onCountDownFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(getString(R.string.regist_btn_getcode));
            }

        });
    }

    public void favorableSubButton(View view) {
        postData();
    }

    /**
     * Checks run in order: license, phone, name, then captcha, the last only while the get-code
     * button is visible. The first failure shows a toast and stops. Here the phone is checked only
     * for emptiness, not format.
     */
    private void postData() {
        if (!mLicenseCb.isChecked()) {
            ToastUtil.show(this, getString(R.string.oc_license_not_accept));
            return;
        }
        String callPhone = mCallPhoneEdit.getText().toString();
        String name = mEdtvName.getText().toString();
        String captcha = mEdtvCode.getText().toString();
        if (TextUtils.isEmpty(callPhone)) {
            ToastUtil.show(this, "请输入您的电话号码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入您的真实姓名");
            return;
        }
        if (mBtnGetCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.show(this, "请输入您收到的验证码");
                return;
            }
        }
        couponsRegistration(callPhone, name);

    }
}
