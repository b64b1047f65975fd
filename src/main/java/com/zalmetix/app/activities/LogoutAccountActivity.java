/*
 * Account-deletion screen. The user enters a phone number and password, confirms in a dialog, and
 * the name and MD5 hash go to AppContext.getApi().loadLogoutAccount. On reply code 0 it clears the
 * stored login, refreshes the common headers, posts BaseEvent(4), sends update broadcasts,
 * finishes with RESULT_OK and resumes JPush. Both the title back button and the submit button are
 * registered with this activity, so onNoDoubleClick tells them apart by view id.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.zalmetix.app.R;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ResultResponse;
import com.zalmetix.app.utils.JpushUtils;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.MD5Util;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LogoutAccountActivity extends BaseBackMVCActivity {


    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("注销账号");
        // The back button set above is also registered with this activity, so both clicks arrive
        // in onNoDoubleClick.
        setOnClickListener(this, R.id.login_button);
    }

    private int mId;

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    private void logout() {
        // The phone check comes first. Each empty field shows its own toast and stops before the
        // dialog.
        String phone = ((EditText) get(R.id.login_username)).getText().toString().trim();
        String password = ((EditText) get(R.id.login_password)).getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showTextToast("手机号不能为空");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showTextToast("密码不能为空");
            return;
        }
        showHinDialog(phone, password);
    }

    /**
     * 注销账号确认提示
     */
    private void showHinDialog(String name, String password) {
        // Width is 8/10 of the screen, multiplied before dividing. For example, 1080 px gives 1080
        // * 8 / 10 = 864 px.
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "注销提醒")
                        .setText(R.id.tv_content, "注销后，该账号将无法正常使用")
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The dialog closes before the request, and the password is hashed
                                // only at this confirm step.
                                dismiss();
                                loadLogoutAccount(name, MD5Util.md5(password));
                            }
                        });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void loadLogoutAccount(String loginName, String psd) {
        showLoadingView();
        AppContext.getApi().loadLogoutAccount(mContext, loginName, psd, new JsonCallback<ResultResponse>(ResultResponse.class) {
            @Override
            public void onSuccess(ResultResponse model, Call call, Response response) {
                if (model != null){
                    // Only code 0 is acted on. Other codes and a null model leave the screen open
                    // with no message from this method.
                    switch (model.getCode()) {
                        case 0:
                            ToastUtil.showTextToast("注销成功");
                            DataUtil.logoutClear();
                            AppContext.addOkHttpCommonHeader();
                            EventBus.getDefault().post(new BaseEvent(4));
                            JpushUtils.postData(LogoutAccountActivity.this);

                            sendBroadcast(new Intent("update_view"));

                            Intent mIntent = new Intent("ACTION_MATTER_NAME");
                            mIntent.putExtra("RESULT_TYPE", 3);
                            sendBroadcast(mIntent);
                            setResult(RESULT_OK);
                            finish();
                            // Called after finish(). This still works because finish() only
                            // schedules the activity's close.
                            JPushInterface.resumePush(getApplicationContext());
                            break;
                    }
                }
            }

            @Override
            public void onAfter(ResultResponse model, Exception e) {
                super.onAfter(model, e);
                hideLoadingView();
            }
        });
    }


    @Override
    public void onNoDoubleClick(View v) {
        // Any registered view other than the submit button closes the screen with the exit
        // animation.
        if (v.getId() != R.id.login_button) {
            finishAnimationActivity();
        } else {
            logout();
        }
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_logout_account;
    }

    @Override
    protected void initViewData() {

    }
}
