/*
 * Sets up process-wide services when the application starts: matter template types, JPush with
 * debug off, logging off, a crash handler, and a config fetch when none is cached. The crash
 * handler builds one text report from device, package, version, channel and exception details. It
 * hands that report to LogExceptionActivity in a new task and then ends the process. requestConfig
 * runs only when AppDataUtil returns no config. A response with at least one site stores the
 * config and payment info, and it picks the first site when none is set.
 */
package com.zalmetix.app.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.zalmetix.app.activities.LogExceptionActivity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.MatterTemplateTypeUtils;
import com.zalmetix.app.utils.PackageUtils;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.LogUtil;
import com.zalmetix.lib.util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class ZalmeTixApplication extends BaseApplication {
    private final static String PROCESS = "com.zalmetix.core";

    @Override
    public void onCreate() {
        super.onCreate();
        MatterTemplateTypeUtils.getInstance().init(this);

        // Jpush init

        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);

        // log debugger

        LogUtil.setDebug(false);
        // crash handle
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread t, Throwable e) {
                // The trace is printed and a non-empty message is logged before the report is
                // built.
                e.printStackTrace();
                if (!StringUtil.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
                Intent intent = new Intent(ZalmeTixApplication.this, LogExceptionActivity.class);
                intent.setAction("com.zalmetix.app.SEND_LOG");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each field ends with a period and a run of spaces instead of a newline.
                StringBuilder builder = new StringBuilder("");
                builder.append("Model: ").append(Build.MODEL).append(".     ");
                builder.append("OS Version: ").append(Build.VERSION.RELEASE).append(".     ");
                builder.append("Package Name: ").append(PackageUtils.getPkName(ZalmeTixApplication.this)).append(".     ");
                builder.append("App Version: ").append(PackageUtils.getVersionName(ZalmeTixApplication.this)).append(".     ");
                // Channel comes from the UMENG_CHANNEL meta-data entry. If the package lookup
                // throws NameNotFoundException, channel stays empty and is left out of the report.
                String channel = "";
                try {
                    ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    channel = info.metaData.getString("UMENG_CHANNEL");
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                if (!StringUtil.isEmpty(channel)) {
                    builder.append("Channel: ").append(channel);
                }
                // This separator is appended even when no channel was written.
                builder.append(".     ");
                if (!StringUtil.isEmpty(e.getMessage())) {
                    builder.append("MESSAGE: ").append(e.getMessage()).append(".     ");
                }
                // The StringWriter captures the full printed trace, causes included. The
                // STACKTRACE section below lists only this throwable's own frames.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                String exceptionStr = sw.toString();
                pw.close();
                if (!StringUtil.isEmpty(exceptionStr)) {
                    builder.append("EXCEPTION: ").append(exceptionStr).append(".     ");
                }
                StackTraceElement[] stackElements = e.getStackTrace();
                if (stackElements != null && stackElements.length > 0) {
                    builder.append("STACKTRACE: ");
                    for (StackTraceElement stack : stackElements) {
                        if (stack != null && !StringUtil.isEmpty(stack.toString())) {
                            builder.append(stack).append("     ");
                        }
                    }
                }
                // The report travels as the PARAM_EXCEPTION extra. FLAG_ACTIVITY_NEW_TASK is
                // needed because the start comes from the application context, not from an
                // activity.
                intent.putExtra("PARAM_EXCEPTION", builder.toString());
                startActivity(intent);
                // Status 1 ends this process right after the activity start has been requested.
                System.exit(1);
            }
        });

        if (AppDataUtil.getConfig() == null) {
            // 未从缓存中获取到config,主动调用请求
            requestConfig();
        }
    }

    /**
     * Matches each running process's pid against Process.myPid() and returns that entry's name. It
     * returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取基础数据配置信息
     */
    private void requestConfig() {
        // The anonymous subclass keeps the full generic type BaseModel<ConfigInfo>, so the
        // response body is parsed into ConfigInfo.
        TypeReference<BaseModel<ConfigInfo>> type = new TypeReference<BaseModel<ConfigInfo>>() {
        };
        new WrappedRequest.Builder<>(this, type, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> response) {
                        // A response with no data, no site list or an empty list is ignored, so
                        // config and payment info stay unset.
                        if (response.getData() == null || response.getData().getSiteList() == null
                                || response.getData().getSiteList().size() == 0) {
                            return;
                        }

                        // A stored site is kept. Only when none exists does the first listed site
                        // become current, set together with the bind request builder from
                        // UserBindUtil.
                        if (DataUtil.getSite() == null) {
                            DataUtil.setSite(response.getData().getSiteList().get(0), UserBindUtil.getBindRequestBuilder(ZalmeTixApplication.this));
                        }


                        // Config and payment info are saved for every response that passed the
                        // site-list check, whether or not a site was just chosen.
                        AppDataUtil.setConfig(response.getData());
                        DataUtil.setPaymentInfo(response.getData().getPaymentInfo());
                    }
                }).execute("REQUEST_CONFIG_TAG");
    }

}
