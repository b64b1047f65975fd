// Stand-in for the JPush SDK's cn.jpush.android.api.PushApi: hands pushed messages to the app. A
// notification message is posted (MessageBuilder); any other message is broadcast to the app as
// ACTION_MESSAGE_RECEIVED. Broadcasts go to this package only, in the package-name category.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import cn.jpush.android.data.FileMessage;
import cn.jpush.android.data.MessageBuilder;
import cn.jpush.android.data.NotificationData;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.ServiceInterface;

public final class PushApi {

    /** Status reported when the content a message pointed at has arrived on the device. */
    private static final int STATUS_ARRIVED = 1018;

    public static void notifyArrived(Context context, String messageId) {
        ServiceInterface.reportMessageStatus(messageId, STATUS_ARRIVED, context);
    }

    /** Dropped while push is stopped; a file message waits for its download first. */
    public static void showMessage(Context context, PushMessage message) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        if (message.isFileMessage() && !new File(((FileMessage) message).filePath).exists()) {
            DownloadService.enqueue(context, (FileMessage) message);
            return;
        }
        if (message.notification) {
            NotificationData data = MessageBuilder.build(context, message.content, message.title, null, message.extras);
            if (data != null && data.shouldDisplay) {
                data.displayed = true;
                MessageBuilder.show(context, data);
            }
            return;
        }
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, message.messageId);
        intent.putExtra(JPushInterface.EXTRA_TITLE, message.title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message.content);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, message.extras);
        sendToApp(context, intent);
    }

    public static void sendToApp(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
