// Stand-in for the JPush SDK's cn.jpush.android.data.NotificationData: a notification ready to post.
package cn.jpush.android.data;

public class NotificationData {

    public int notificationId;
    public String title;
    public String message;
    public String extras;
    /** 1 posts the text in expanded (big text) style; 0 the default one-line style. */
    public int builderId;
    /** False while push is stopped or the user turned the app's notifications off. */
    public boolean shouldDisplay;
    public boolean displayed;
}
