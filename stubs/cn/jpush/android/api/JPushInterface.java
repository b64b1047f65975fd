// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. There is no push server: init gives
// the installation a registration id (kept in SharedPreferences) and broadcasts it to the app, the
// stopped/resumed state is kept in SharedPreferences, and pushes reach the app as the SDK's broadcast
// intents (see PushApi). Activity sessions from onResume/onPause are kept as reports.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DebugLog;
import cn.jpush.android.util.PrefsStore;
import cn.jpush.android.util.ServiceUtil;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Resume time of each resumed activity, by class name. */
    private static final Map<String, Long> RESUMED_AT = new HashMap<>();

    public static void init(Context context) {
        PrefsStore.init(context);
        ServiceUtil.restoreState(context);
        // This broadcast goes out at once on every init call, carrying whatever id preferences
        // hold, whereas the JPush SDK sends it only after registering with its server.
        Intent registered = new Intent(ACTION_REGISTRATION_ID);
        registered.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        PushApi.sendToApp(context, registered);
        if (!isPushStopped(context)) {
            ServiceInterface.startPushServiceDelayed(context, 0);
        }
    }

    public static void setDebugMode(boolean debug) {
        DebugLog.setEnabled(debug);
    }

    /** Empty before init. */
    public static String getRegistrationID(Context context) {
        return PrefsStore.get(context).getString(PrefsStore.KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        PrefsStore.get(context).edit().putBoolean(PrefsStore.KEY_PUSH_STOPPED, true).apply();
        PushService.setAlarmEnabled(false);
        ServiceInterface.stopPushService(context);
    }

    public static void resumePush(Context context) {
        PrefsStore.get(context).edit().putBoolean(PrefsStore.KEY_PUSH_STOPPED, false).apply();
        PushService.setAlarmEnabled(true);
        ServiceInterface.resumePushService(context);
    }

    public static boolean isPushStopped(Context context) {
        return PrefsStore.get(context).getBoolean(PrefsStore.KEY_PUSH_STOPPED, false);
    }

    public static void onResume(Context activity) {
        synchronized (RESUMED_AT) {
            RESUMED_AT.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
        }
    }

    /** Reports how long the activity was in front since its onResume. */
    public static void onPause(Context activity) {
        Long resumedAt;
        synchronized (RESUMED_AT) {
            resumedAt = RESUMED_AT.remove(activity.getClass().getName());
        }
        if (resumedAt != null) {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("type", "session");
            report.put("activity", activity.getClass().getName());
            report.put("duration_ms", SystemClock.elapsedRealtime() - resumedAt);
            ServiceInterface.sendReport(activity, new JSONObject(report).toString());
        }
    }
}
