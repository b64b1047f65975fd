/*
 * Drives a two-step phone sign-up: the user requests an SMS captcha, submits it with the agreement
 * box ticked to reveal the password panel, then submits a password to create the account. Each
 * server step is an asynchronous WrappedRequest whose listeners call back into this activity and
 * change its views and progress dialog. The captcha button's disabled countdown lives in the
 * shared CountDownTimerUtil under TIME_KEY, so a failed send can cancel it by that key. On success
 * the returned user is stored, a result is set, a broadcast and a BaseEvent are sent, and the
 * screen closes.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.CountDownTimerUtil;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.MD5Util;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.util.ValidateUtil;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    /**
     * Key of the resend countdown in the singleton CountDownTimerUtil; captchaButton adds the
     * timer under it and the send error listener removes it by it, so both must keep using this
     * constant.
     */
    private static final String TIME_KEY = "sms_captcha_send";

    /**
     * Panel with the password fields; it is made visible only from the validate listener, after
     * the captcha step.
     */
    FrameLayout mModifyFrameLayout;
    EditText mRegistPhoneEdit;
    Button captchaButton;
    EditText mEdtvCode;
    EditText mEditPassword;
    EditText mEditPasswordAgain;
    TextView mTvRule;
    CheckBox mCbRule;
    /**
     * Stays 0 until the user taps agree in the agreement dialog, then is 1 for the rest of this
     * activity's life; agreementClikc opens the dialog only while it is 0.
     */
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist, true, true);
        // Injection must follow setContentView, because ButterKnife looks the views up in the
        // layout that has just been set.
        ButterKnife.inject(this);
    }

    /**
     * Sends the phone with module value "200" to the SMS send endpoint. Any parsed reply only
     * shows its message, because the countdown has already started in captchaButton; only the
     * error listener undoes it. The request is tagged with the class name plus a suffix.
     */
    private void smsCaptchaSend(final String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("CellPhone", phone);
        param.put("Module", "200");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.SMS_CAPTCHA_SEND)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {

                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(RegistActivity.this, response.getMessage());
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Undoes the countdown from captchaButton: it re-enables the button,
                        // restores its label and drops the timer by TIME_KEY, so later ticks
                        // cannot disable the button again.
                        captchaButton.setEnabled(true);
                        captchaButton.setText(getString(R.string.regist_btn_getcode));
                        CountDownTimerUtil.getInstance().removeCountDownTimer(TIME_KEY);
                    }
                })
                .execute(this.getClass().getSimpleName() + "_smsCaptchaSend");
    }


    /**
     * Sends the phone, module value and typed captcha. Any reply delivered to the listener reveals
     * the password panel and changes the title; a transport error only shows its message and
     * leaves the panel hidden.
     */
    private void smsCaptchaValidate(final String phone, String captcha) {
        Map<String, String> param = new HashMap<>();
        param.put("CellPhone", phone);
        param.put("Module", "200");
        param.put("Captcha", captcha);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.SMS_CAPTCHA_VALIDATE)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {

                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        mModifyFrameLayout.setVisibility(View.VISIBLE);
                        setTitle(getString(R.string.page_title_regist_password));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(RegistActivity.this, error.getMessage());
                    }
                })
                .execute(this.getClass().getSimpleName() + "_smsCaptchaValidate");
    }


    /**
     * Sends the phone as both login name and cell phone, the captcha, an MD5 hash of the password
     * and a strength value computed from the plain password. The progress dialog shown here is
     * dismissed on every listener path.
     */
    private void register(String phone, String password, String captcha) {
        UmengUtils.event(this, "user_register_submit_password");
        progressDialog.show();
        Map param = new HashMap<>();
        param.put("LoginName", phone);
        param.put("CellPhone", phone);
        param.put("Password", MD5Util.md5(password));
        param.put("Captcha", captcha);
        param.put("PasswordStrength", StringUtil.checkPasswordStrength(password));
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.MINE_REGISTER)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<LoginUser>() {

                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        // A non-null user in data is the only success test; with null data the
                        // server message is shown and the screen stays open.
                        if (response.getData() != null) {
                            // The user is stored first, then RESULT_OK, JpushUtils.postData, the
                            // "update_view" broadcast and BaseEvent(3) follow before the activity
                            // finishes.
                            DataUtil.setUser(response.getData());
                            setResult(RESULT_OK);
                            JpushUtils.postData(RegistActivity.this);
                            sendBroadcast(new Intent("update_view"));
                            EventBus.getDefault().post(new BaseEvent(3));
                            finish();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.show(RegistActivity.this, response.getMessage());
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(RegistActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                })
                .execute(this.getClass().getSimpleName() + "_register");
    }

    /**
     * Checks that the phone is not empty, then that it is valid; each failure shows a toast and
     * returns before anything is sent. The 60-step countdown starts right after the request is
     * issued, without waiting for a reply.
     */
    public void captchaButton() {
        final String phone = mRegistPhoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.regist_toast_phone));
            return;
        }
        if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(this, getString(R.string.regist_toast_is_phone_number));
            return;
        }
        UmengUtils.event(this, "user_register_obtain_sms_code");
        smsCaptchaSend(phone);
        /* 开始倒计时 */
        CountDownTimerUtil.getInstance().addCountDownTimer(TIME_KEY, 60, new CountDownTimerUtil.OnCountDownTimeTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                captchaButton.setEnabled(false);
                // The remaining count is appended to the label, e.g. a tick value of 59 gives the
                // reset_get_captcha text followed by "59".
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
     * Once the user has agreed, mIndex is 1 and later taps do nothing here.
     */
    public void agreementClikc() {
        if (mIndex == 0) {
            showAgreementDialog();
        }
    }

    /**
     * Checks run in order: phone, captcha, then the agreement box; the first failure shows its
     * toast and stops. Unlike captchaButton, the phone format is not checked here.
     */
    public void resetNextClikc() {

        final String captcha = mEdtvCode.getText().toString();
        final String phone = mRegistPhoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.regist_toast_phone));
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.show(this, getString(R.string.regist_toast_captcha));
            return;
        }
        if (!mCbRule.isChecked()) {
            ToastUtil.show(this, getString(R.string.oc_license_not_accept));
            return;
        }
        smsCaptchaValidate(phone, captcha);
    }

    /**
     * Both entries are trimmed before comparing, so "abc " and "abc" count as equal. Phone and
     * captcha are read again from their fields at submit time, so the current field contents are
     * what is sent.
     */
    public void registerButton() {
        String password = mEditPassword.getText().toString().trim();
        String rePassword = mEditPasswordAgain.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.regist_pwd));
            return;
        }

        if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.show(this, getString(R.string.regist_pwd_again));
            return;
        }

        if (!password.equals(rePassword)) {
            ToastUtil.show(this, getString(R.string.regist_pwd_same));
            return;
        }
        register(mRegistPhoneEdit.getText().toString(), rePassword, mEdtvCode.getText().toString());
    }

    /**
     * Unticks the box first, so only the agree button can tick it. Width is 80% of the screen: for
     * 1080 px, 8 * 1080 / 10 = 864; multiplying first keeps the integer result exact. Outside
     * touches do not close the dialog, so the user must tap one of the two buttons.
     */
    private void showAgreementDialog() {
        mCbRule.setChecked(false);
        new CommonDialog(this, R.layout.dialog_agreement) {
            @Override
            public void convert(DialogViewHolder holder) {
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                String agreement = RegistActivity.this.getResources().getString(R.string.agreement);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(agreement);
                // The clickable span and its colour span cover characters 105 to 111 of the
                // agreement string; setSpan throws if that string is shorter than 111 characters.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AppDataUtil.getConfig();
                        Intent intent = new Intent(RegistActivity.this, WebViewJsBridgeActivity.class);
                        intent.putExtra("EXTRA_URL", "https://m.estate-app.example/cd/help/register_agreement");
                        RegistActivity.this.startActivity(intent);
                    }
                }, 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4599e8")),
                        105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(ssb);
                holder.setOnClick(R.id.tv_not_use, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        mCbRule.setChecked(false);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_agree, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Setting mIndex to 1 keeps agreementClikc from showing the dialog again.
                        mIndex = 1;
                        mCbRule.setChecked(true);
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(8 * DensityUtil.getScreenWidth(this) / 10, ViewGroup.LayoutParams
                .WRAP_CONTENT).setCanceledOnTouchOutside(false).showDialog();
    }


    /**
     * Opens the agreement page in the web view directly, with no dialog and no change to the
     * checkbox or mIndex.
     */
    public void mTvRuleClick() {
        Intent intent = new Intent(this, WebViewJsBridgeActivity.class);
        intent.putExtra("EXTRA_URL", "https://m.estate-app.example/cd/help/register_agreement");
        startActivity(intent);
    }
}
