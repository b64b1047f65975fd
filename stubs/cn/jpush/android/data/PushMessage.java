// Stand-in for the JPush SDK's cn.jpush.android.data.PushMessage: a message pushed to this app.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {

    public String messageId;
    public String title;
    /** Notification text, or the body of a custom message. */
    public String content;
    /** The sender's extra fields as a JSON object. */
    public String extras;
    /** True to show a notification, false to hand the app a custom message. */
    public boolean notification;

    public boolean isFileMessage() {
        return false;
    }
}
