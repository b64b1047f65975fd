/*
 * Sends the exception text passed in the intent to the logging endpoint and keeps the screen open
 * until two things have both happened: a five-second timer has fired and the request has answered,
 * with success or error. Two volatile flags record these events. The timer task runs on the
 * Timer's own thread, and the response callbacks set their flag on their own. Whichever side sees
 * the other's flag already set calls finish().
 */
package com.zalmetix.app.activities;

import android.os.Bundle;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.LoggingRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提交异常日志
 */
public class LogExceptionActivity extends BaseActivity {

    /**
     * Intent extra key for the exception text. If it is absent or empty, the request is sent
     * without content.
     */
    public static final String PARAM_EXCEPTION = "PARAM_EXCEPTION";

    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Set by both the success and the error callback, and read by the timer task.
     */
    private volatile boolean mIsLogFinished = false;
    /**
     * Set when the five-second timer fires, and read by the response callbacks.
     */
    private volatile boolean mIsTimerCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_exception);

        String cause = getIntent().getStringExtra(PARAM_EXCEPTION);

        //计时器
        mTask = new TimerTask() {
            @Override
            public void run() {
                //超时
                mTimer.cancel();
                mIsTimerCanceled = true;
                if (mIsLogFinished) {
                    finish();
                }
            }
        };
        mTimer = new Timer();
        // The delay is 1000 * 5 = 5000 ms, so the screen stays for at least five seconds even when
        // the post answers at once.
        mTimer.schedule(mTask, 1000 * 5);

        //提交日志
        LoggingRequest req = new LoggingRequest();
        req.setCategoryName("sotao-android-app");
        if (!StringUtil.isEmpty(cause)) {
            req.setContent(cause);
        }
        // A login name is attached only when a user is stored and that user's name is non-empty.
        if (DataUtil.getUser() != null && !StringUtil.isEmpty(DataUtil.getUser().getLoginName())) {
            req.setLogUserName(DataUtil.getUser().getLoginName());
        }
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.LOGGING)
                .setMethod(Request.Method.POST)
                .setRequestInfo(req)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        mIsLogFinished = true;
                        if (mIsTimerCanceled) {
                            finish();
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed post also counts as finished, so the screen still closes after the
                // timer.
                mIsLogFinished = true;
                if (mIsTimerCanceled) {
                    finish();
                }
            }
        }).execute();
    }

}
