/*
 * Edits the signed-in user's nickname. The field is prefilled from the stored user, the save click
 * trims and checks the input, and updateName posts it. A successful reply replaces the stored
 * user, broadcasts the refresh and closes the screen. A reply without data, or a failure, keeps
 * the screen open with the message shown.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.UpdateUserInfoRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

/**
 * 修改昵称. Sends the new nickname with the stored avatar name; PersonActivity rebinds on resume.
 */
public class SettingNameActivity extends BaseActivity {

    private EditText mNickName;
    private View mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_name, true, true);
        mNickName = (EditText) findViewById(R.id.sn_nickname);
        mSaveBtn = findViewById(R.id.sn_save);

        LoginUser user = DataUtil.getUser();
        if (user != null && user.getNickName() != null) {
            mNickName.setText(user.getNickName());
            // The cursor goes after the last character, e.g. index 4 for a four-letter name.
            mNickName.setSelection(user.getNickName().length());
        }
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and is never sent.
                String nickName = mNickName.getText().toString().trim();
                if (StringUtil.isEmpty(nickName)) {
                    ToastUtil.show(SettingNameActivity.this, "请输入昵称");
                    return;
                }
                updateName(nickName);
            }
        });
    }

    /**
     * The button stays disabled while the request runs. On success the returned user replaces the
     * stored one and "update_view" is broadcast, as PersonActivity does after an avatar change.
     */
    private void updateName(String nickName) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setNickName(nickName);
        // Read again at send time; with no stored user the avatar name stays unset.
        LoginUser user = DataUtil.getUser();
        if (user != null) {
            // The avatar name is sent unchanged alongside the new nickname.
            request.setAvatarImageName(user.getAvatarImageName());
        }
        mSaveBtn.setEnabled(false);
        showLoadingDialog();
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.ACCOUNT_UPDATE_USER_INFO)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        dismissLoadingDialog();
                        mSaveBtn.setEnabled(true);
                        // A reply without a user shows its message and the screen stays open for
                        // another try.
                        if (response.getData() == null) {
                            ToastUtil.show(SettingNameActivity.this, response.getMessage());
                            return;
                        }
                        // Stored before the broadcast, so any receiver reading the stored user
                        // gets the new one.
                        DataUtil.setUser(response.getData());
                        sendBroadcast(new Intent("update_view"));
                        ToastUtil.show(SettingNameActivity.this, response.getMessage());
                        finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        // Re-enabled on failure too, so the user can save again.
                        mSaveBtn.setEnabled(true);
                        ToastUtil.show(SettingNameActivity.this, error.getMessage());
                    }
                }).execute();
    }
}
