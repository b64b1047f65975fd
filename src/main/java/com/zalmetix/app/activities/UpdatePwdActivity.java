/*
 * Screen for changing the login password. The user types the new password twice and, unless the
 * caller already supplied it, the current password too. onCreate reads the launch extras and shows
 * or hides the old-password input. onClick checks the values in order and then calls updatePwd,
 * which MD5-hashes the passwords and sends them with a strength rating. On success it shows the
 * server message and closes. isHaveOldPass and mOldPass are set once in onCreate and control both
 * the checks and the request.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.UpdatePasswordRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.MD5Util;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

/*修改登录密码*/
public class UpdatePwdActivity extends BaseActivity {

    public static final String OLD_PASSWORD = "OLD_PASSWORD";
    /**
     * Boolean extra that says the caller already passed the old password under OLD_PASSWORD.
     */
    public static final String IS_HAVE_OLDPASS = "ISNEED_OLDPASS";
    public static final int  IS_HAVE_REQUEST = 200;

    EditText mOldPassword;
    TextView mButton;
    View mOldPassButtomLine;

    private String mOldPass;
    private boolean isHaveOldPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upate_pwd, true, true);
        ButterKnife.inject(this);
        if(getIntent() != null) {
            mOldPass = getIntent().getStringExtra(OLD_PASSWORD);
            // Defaults to true when the extra is absent, so the input stays hidden and mOldPass is
            // used, even if it is null.
            isHaveOldPass = getIntent().getBooleanExtra(IS_HAVE_OLDPASS, true);//进来默认隐藏
        }
        // The underline view is hidden or shown together with the old-password field.
        if(isHaveOldPass) {
            mOldPassword.setVisibility(View.GONE);
            mOldPassButtomLine.setVisibility(View.GONE);
        } else {
            mOldPassword.setVisibility(View.VISIBLE);
            mOldPassButtomLine.setVisibility(View.VISIBLE);
        }
    }

    void onClick(View view) {
        String confirmPass = mConfirmPassword.getText().toString().trim();
        String newPass = mNewPassword.getText().toString().trim();
        String oldPass;
        // A supplied old password comes from the extra, never from the hidden input.
        if(isHaveOldPass) {
            oldPass = mOldPass;
        } else {
            oldPass = mOldPassword.getText().toString().trim();
        }

        // The checks run in order: old, new, confirm, then match. The first failure stops the
        // method. An empty supplied old password returns silently, since the user has no field to
        // fill in. Values are trimmed first, so "abc " and "abc" count as matching.
        if(TextUtils.isEmpty(oldPass)) {
            if(!isHaveOldPass) {
                ToastUtil.show(this, "请输入当前密码");
            }
            return;
        } else if (TextUtils.isEmpty(newPass)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        } else if (TextUtils.isEmpty(confirmPass)) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        } else if (!newPass.equals(confirmPass)) {
            ToastUtil.show(this, "两次密码输入不一致");
            return;
        }
        updatePwd(oldPass, newPass);

    }

    private void updatePwd(String oldPass, String newPass) {
        // The dialog is shown before the request and is dismissed in both the success and the
        // error listener.
        progressDialog.show();
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setNewPassword(MD5Util.md5(newPass));
        // A supplied old password is sent unchanged, while a typed one is hashed here.
        request.setOldPassword(isHaveOldPass ? mOldPass : MD5Util.md5(oldPass));
        // Strength is rated on the plain new password, because the hash would hide its makeup.
        request.setPasswordStrength(StringUtil.checkPasswordStrength(newPass));

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
            },HttpConfig.ACCOUNT_UPDATE_PASSWORD)
                .setMethod(1)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> objectBaseModel) {
                        ToastUtil.show(UpdatePwdActivity.this, objectBaseModel.getMessage());
                        progressDialog.dismiss();
                        // A result code of 1 is set only for callers that passed the old password
                        // in.
                        if(isHaveOldPass) {
                            setResult(1, new Intent());
                        }
                        finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On error the message is shown and the screen stays open, so the user can
                        // try again.
                        ToastUtil.show(UpdatePwdActivity.this,volleyError.getMessage());
                        progressDialog.dismiss();
                    }
                }).execute();
    }

    EditText mConfirmPassword;
    EditText mNewPassword;
}
