// Stand-in for the JPush SDK's cn.jpush.android.data.MessageBuilder: builds and posts notifications.
// Posting also broadcasts ACTION_NOTIFICATION_RECEIVED to the app, and tapping the notification
// broadcasts ACTION_NOTIFICATION_OPENED, with the alert, title, extras and notification id.
package cn.jpush.android.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.PrefsStore;
import cn.jpush.android.util.StringUtil2;

public final class MessageBuilder {

    private static final String CHANNEL_ID = "jpush_default";
    private static final String KEY_LAST_NOTIFICATION_ID = "last_notification_id";

    /**
     * Returns null when the builder id is not a number or the extras are not a JSON object. An empty
     * builder id means 0 and empty extras mean {}.
     */
    public static NotificationData build(Context context, String message, String title, String builderId, String extras) {
        NotificationData data = new NotificationData();
        try {
            data.builderId = StringUtil2.isEmpty(builderId) ? 0 : Integer.parseInt(builderId.trim());
            data.extras = new JSONObject(StringUtil2.isEmpty(extras) ? "{}" : extras).toString();
        } catch (NumberFormatException | JSONException e) {
            return null;
        }
        data.message = message;
        data.title = title;
        SharedPreferences prefs = PrefsStore.get(context);
        data.notificationId = prefs.getInt(KEY_LAST_NOTIFICATION_ID, 0) + 1;
        prefs.edit().putInt(KEY_LAST_NOTIFICATION_ID, data.notificationId).apply();
        data.shouldDisplay = !JPushInterface.isPushStopped(context)
                && NotificationManagerCompat.from(context).areNotificationsEnabled();
        return data;
    }

    public static void show(Context context, NotificationData data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = StringUtil2.isEmpty(data.title)
                ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() : data.title;
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        PendingIntent open = PendingIntent.getBroadcast(context, data.notificationId,
                event(context, JPushInterface.ACTION_NOTIFICATION_OPENED, data),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(data.message)
                .setContentIntent(open)
                .setAutoCancel(true);
        if (data.builderId == 1) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.message));
        }
        manager.notify(data.notificationId, builder.build());
        context.sendBroadcast(event(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, data));
    }

    private static Intent event(Context context, String action, NotificationData data) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, data.notificationId);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, data.title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, data.message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, data.extras);
        return intent;
    }
}
