// Stand-in for the JPush SDK's cn.jpush.android.service.ServiceInterface: starts and stops the push
// link, tells the app about the connection (ACTION_CONNECTION_CHANGE), and keeps the reports the SDK
// would upload (the last 100, in SharedPreferences, as there is no server to take them).
package cn.jpush.android.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.util.DebugLog;
import cn.jpush.android.util.PrefsStore;

public final class ServiceInterface {

    private static final String KEY_REPORTS = "reports";
    private static final int MAX_REPORTS = 100;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void startPushServiceDelayed(Context context, int delayMillis) {
        final Context app = context.getApplicationContext();
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JPushInterface.isPushStopped(app)) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                ConnectionState.networkConnected = network != null && network.isConnected();
                PushService.isStarted = true;
                PushService.restartOnConnect = false;
                sendConnectionChange(app, ConnectionState.networkConnected);
            }
        }, delayMillis);
    }

    public static void resumePushService(Context context) {
        startPushServiceDelayed(context, 0);
    }

    public static void stopPushService(Context context) {
        PushService.isStarted = false;
        PushService.restartOnConnect = false;
        sendConnectionChange(context, false);
    }

    public static void onNetworkConnected(Context context) {
        if (PushService.isStarted) {
            sendConnectionChange(context, true);
        }
    }

    public static void onNetworkDisconnected(Context context) {
        if (PushService.isStarted) {
            PushService.isStarted = false;
            PushService.restartOnConnect = true;
            sendConnectionChange(context, false);
        }
    }

    /** True unless this process is the one in the foreground. */
    public static boolean isInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static void reportMessageStatus(String messageId, int status, Context context) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", "message_status");
        report.put("msg_id", messageId);
        report.put("status", status);
        report.put("time", System.currentTimeMillis());
        sendReport(context, new JSONObject(report).toString());
    }

    /** Keeps a JSON report, dropping the oldest beyond the last 100. */
    public static synchronized void sendReport(Context context, String report) {
        SharedPreferences prefs = PrefsStore.get(context);
        try {
            JSONArray reports = new JSONArray(prefs.getString(KEY_REPORTS, "[]"));
            reports.put(report);
            while (reports.length() > MAX_REPORTS) {
                reports.remove(0);
            }
            prefs.edit().putString(KEY_REPORTS, reports.toString()).apply();
            DebugLog.debug();
        } catch (JSONException e) {
            throw new IllegalStateException("corrupt push report store", e);
        }
    }

    private static void sendConnectionChange(Context context, boolean connected) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected);
        PushApi.sendToApp(context, intent);
    }
}
