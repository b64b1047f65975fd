/*
 * Drives a password reset by phone: the user requests an SMS captcha with module value "201",
 * validates it to reveal the new-password panel, then submits the new password. Unlike
 * registration, the resend countdown starts only after the send reply has code 0, under its own
 * TIMER_KEY. Each server step checks the response code and shows the server message when it is not
 * 0. Phone and captcha are read again from their fields at the final submit.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.CountDownTimerUtil;
import com.zalmetix.lib.util.MD5Util;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Hidden until validation returns code 0 with non-null data.
     */
    FrameLayout mModifyFrameLayout;
    EditText mResetPhoneEdit;
    Button captchaButton;
    EditText mEdtvCode;
    EditText mEditPassword;
    EditText mEditPasswordAgain;

    /**
     * Differs from the registration key, so the two screens keep separate countdowns in the shared
     * CountDownTimerUtil.
     */
    private static final String TIMER_KEY = "sms_captcha_send_reset";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password, true, true);
        ButterKnife.inject(this);
    }

    /**
     * Sends the phone with module value "201"; the countdown starts from this listener, not from
     * the click.
     */
    private void smsCaptchaSend(final String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("CellPhone", phone);
        param.put("Module", "201");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.SMS_CAPTCHA_SEND)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Code 0 means success; any other code shows the message and starts no
                        // countdown, so the button stays usable.
                        if (response.getCode() != 0) {
                            ToastUtil.show(ResetPasswordActivity.this, response.getMessage());
                            return;
                        }
                        startCountDown();
                        if (response.getData() == null) {
                            return;
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(ResetPasswordActivity.this, error.getMessage());
                    }
                })
                .execute(this.getClass().getSimpleName() + "_smsCaptchaSend");
    }


    /**
     * Sends phone, module value and captcha to the validate endpoint; the panel opens only for
     * code 0 with non-null data.
     */
    private void smsCaptchaValidate(final String phone, String captcha) {
        Map<String, String> param = new HashMap<>();
        param.put("CellPhone", phone);
        param.put("Module", "201");
        param.put("Captcha", captcha);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.SMS_CAPTCHA_VALIDATE)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        if (response.getCode() != 0) {
                            ToastUtil.show(ResetPasswordActivity.this, response.getMessage());
                            return;
                        }
                        // A code-0 reply with null data ends here with no message and the panel
                        // still hidden.
                        if (response.getData() == null) {
                            return;
                        }
                        mModifyFrameLayout.setVisibility(View.VISIBLE);
                        setTitle(getString(R.string.page_title_regist_password));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(ResetPasswordActivity.this, error.getMessage());
                    }
                })
                .execute(this.getClass().getSimpleName() + "_smsCaptchaValidate");
    }

    /**
     * Only an empty phone is rejected before sending; the countdown is left to the send listener.
     */
    public void captchaButton() {
        final String phone = mResetPhoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入您的手机号码!");
            return;
        }
        smsCaptchaSend(phone);
    }

    /**
     * Each tick disables the button and appends the remaining count to its label; on finish the
     * button is enabled and its label restored.
     */
    private void startCountDown() {
        /* 开始倒计时 */
        CountDownTimerUtil.getInstance().addCountDownTimer(TIMER_KEY, 60,
                new CountDownTimerUtil.OnCountDownTimeTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        captchaButton.setEnabled(false);
                        captchaButton.setText(getString(R.string.reset_get_captcha) + millisUntilFinished);
                    }

                    @Override
                    public void onCountDownFinish() {
                        captchaButton.setEnabled(true);
                        captchaButton.setText(getString(R.string.regist_btn_getcode));
                    }
                });
    }

    /**
     * Checks phone, then captcha, before validating; the first empty field shows its toast and
     * stops.
     */
    public void resetNextClikc() {
        final String captcha = mEdtvCode.getText().toString();
        final String phone = mResetPhoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入您的手机号码!");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.show(this, "请输入短信验证码!");
            return;
        }
        smsCaptchaValidate(phone, captcha);
    }

    /**
     * Both passwords are trimmed before comparing; a mismatch stops before any request.
     */
    void resetClick(View v) {
        String captchaCode = mEdtvCode.getText().toString();
        String phone = mResetPhoneEdit.getText().toString();
        String password = mEditPassword.getText().toString().trim();
        String rePassword = mEditPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }
        if (!password.equals(rePassword)) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return;
        }
        resetPassword(phone, rePassword, captchaCode);
    }

    /**
     * Sends a strength value from the plain password, the MD5 hash as NewPassword, the phone and
     * the captcha. The server message is shown for every reply and the progress dialog is
     * dismissed on every path; the screen closes only on code 0, so a user can retry after any
     * other code.
     */
    private void resetPassword(String phone, String rePassword, String captchaCode) {
        progressDialog.show();
        Map param = new HashMap<>();
        param.put("PasswordStrength", StringUtil.checkPasswordStrength(rePassword));
        param.put("CellPhone", phone);
        param.put("NewPassword", MD5Util.md5(rePassword));
        param.put("Captcha", captchaCode);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.ACCOUNT_RESET_PASSWORD)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<LoginUser>() {

                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        ToastUtil.show(ResetPasswordActivity.this, response.getMessage());
                        progressDialog.dismiss();
                        if (response.getCode() != 0) {
                            return;
                        }
                        finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(ResetPasswordActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                })
                .execute(this.getClass().getSimpleName() + "_resetPassword");
    }


}
