/*
 * Login screen. It trims the name and password, hashes the password with MD5 and posts both to the
 * login endpoint. On a successful reply it registers push data, sends update broadcasts, stores
 * the user and closes. A reply that requires a password change is parked in mForcedUser while
 * UpdatePwdActivity runs, and that screen's result completes the login. When Constants.CODEONE is
 * 2, leaving the screen opens MainActivity2 instead of just returning to the caller.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.MainActivity2;
import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.utils.Constants;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.MD5Util;
import com.zalmetix.lib.util.TLog;
import com.zalmetix.lib.util.ToastUtil;
import com.google.gson.Gson;
import com.dorvenor.sheep.common.base.BaseEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Extra key for the type value sent in the broadcasts after login.
     */
    public static final String RESULT_TYPE = "RESULT_TYPE";

    /**
     * Extra key read from the launching intent. loggedIn copies its value into two broadcasts,
     * with defaults of 3 and 0 when it is absent.
     */
    public static final String REQUEST_TYPE = "REQUEST_TYPE";

    /*注册或修改密码的请求码*/
    public static final int REQUEST_CODE_REGISTER = 1;
    /** A login that must change its password first; completed when that screen returns. */
    private LoginUser mForcedUser;

    /**
     * When the launching intent carries "1" under this key, a successful login only returns
     * RESULT_OK to the caller.
     */
    public static final String RESULT_TYPE_TO_WEB="RESULT_TYPE_TO_WEB";
    /**
     * 登录名
     */
    EditText mLoginName;

    /**
     * 密码
     */
    EditText mLoginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, true, true);
        // Fills mLoginName and mLoginPassword. Both are null until this call, so it must follow
        // setContentView.
        ButterKnife.inject(this);
        mLoginPassword.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard send action and a hardware Enter key. The event is
                // null for plain IME actions, hence the null check. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String passwoed = mLoginPassword.getText().toString().trim();
                    String loginName = mLoginName.getText().toString().trim();
                    if (TextUtils.isEmpty(passwoed) || TextUtils.isEmpty(loginName)) {
                        ToastUtil.show(LoginActivity.this, "请输入用户名或密码!");
                    } else {
                        login(loginName, MD5Util.md5(passwoed));
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. With CODEONE 2 it also opens MainActivity2 and
        // clears the stored login.
        if (Constants.CODEONE == 2) {
            startActivity(new Intent(LoginActivity.this, MainActivity2.class));
            DataUtil.logoutClear();
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         /*
		 * 监控/拦截/屏蔽返回键
		 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.CODEONE == 2) {
                startActivity(new Intent(LoginActivity.this, MainActivity2.class));
                DataUtil.logoutClear();
                finish();
            } else {
                finish();
            }
        }
        // Returns false for every key, including Back after finishing, so no key event is consumed
        // here.
        return false;
    }

    /**
     * The password argument is already the MD5 hash. The keyboard is closed and the progress
     * dialog shown before the request is sent.
     */
    private void login(String goodname, String passwd) {
        closeKeyWord();
        progressDialog.show();

        // 数据处理
        Map<String, String> data = new HashMap<String, String>();
        data.put("LoginName", goodname);
        data.put("Password", passwd);
        data.put("appid", "YOUR_WECHAT_APP_ID");
        TLog.e("LoginName==" + goodname);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.MINE_LOGIN)
                .setRequestInfo(data)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> loginBaseModel) {
                        progressDialog.dismiss();
                        // A non-zero code or missing data ends silently once the dialog is
                        // dismissed. No message is shown and the user stays on this screen.
                        if (loginBaseModel.getCode() != 0) {
                            return;
                        }
                        if (loginBaseModel.getData() == null) {
                            return;
                        }
                        //需强制修改密码时打开修改密码页面
                        if (loginBaseModel.getData().isForceModifyPassword()) {
                            Intent intent = new Intent(LoginActivity.this, UpdatePwdActivity.class);
                            // The hashed password is handed on as the old password, so the next
                            // screen does not ask for it again.
                            intent.putExtra("OLD_PASSWORD", passwd);
                            intent.putExtra("ISNEED_OLDPASS", true);
                            // Login stops here until the password has been changed; the
                            // screen's result (1) then completes it in onActivityResult.
                            mForcedUser = loginBaseModel.getData();
                            startActivityForResult(intent, 1);
                            return;
                        }
                        loggedIn(loginBaseModel.getData());
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TLog.e("data===1=" + new Gson().toJson(error));
                progressDialog.dismiss();
            }
        }).execute();
    }

    /**
     * Shared by the normal login and the forced-password path. The broadcasts are sent before
     * DataUtil.setUser stores the user.
     */
    private void loggedIn(LoginUser user) {
        JpushUtils.postData(LoginActivity.this);
        sendBroadcast(new Intent("update_view"));

        Intent intertab1 = new Intent("ACTION_MATTER_NAME");
        // The same REQUEST_TYPE extra defaults to 3 here and to 0 in the next broadcast.
        intertab1.putExtra(RESULT_TYPE, getIntent().getIntExtra(REQUEST_TYPE, 3));
        sendBroadcast(intertab1);

        Intent my_Intent = new Intent("ACTION_REQUEST_TYPE");
        my_Intent.putExtra(RESULT_TYPE, getIntent().getIntExtra(REQUEST_TYPE, 0));
        sendBroadcast(my_Intent);
        DataUtil.setUser(user);
        if (getIntent() != null && getIntent().getStringExtra(RESULT_TYPE_TO_WEB) != null && getIntent().getStringExtra(RESULT_TYPE_TO_WEB).equals("1")) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Only the branch for values other than 2 refreshes the common headers and posts
        // BaseEvent(3), after the user is stored.
        if (Constants.CODEONE == 2) {
            startActivity(new Intent(LoginActivity.this, MainActivity2.class));
            finish();
        } else {
            AppContext.addOkHttpCommonHeader();
            EventBus.getDefault().post(new BaseEvent(3));
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the password-change screen and registration use request code 1. They are told apart
        // by result code 1 together with a parked user, versus RESULT_OK (-1) from registration.
        if (requestCode == 1 && resultCode == 1 && mForcedUser != null) {
            loggedIn(mForcedUser);
        } else if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            closeKeyWord();
            finish();
        }
    }

    /**
     * 忘记密码
     */
    public void forgetpwdClick() {
        // Started without expecting a result, so returning from password reset leaves this screen
        // as it was.
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 注册
     */
    public void registClick() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    /**
     * 登陆按钮
     */
    public void loginButtonClick(View v) {
        // Both values are trimmed, so a password of only spaces counts as empty and shows the
        // toast instead of logging in.
        String loginName = mLoginName.getText().toString().trim();
        String passwoed = mLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(passwoed)) {
            ToastUtil.show(this, "请输入登录名或密码");
        } else {
            login(loginName, MD5Util.md5(passwoed));
        }
    }
}
