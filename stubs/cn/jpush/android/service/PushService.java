// Stand-in for the JPush SDK's cn.jpush.android.service.PushService: the state of this app's push link.
// There is no push server; "started" means the app is told it is connected and messages handed to
// PushApi are delivered.
package cn.jpush.android.service;

public final class PushService {

    public static boolean isStarted;
    /** Set when the network dropped while the service ran, so it restarts when the network returns. */
    public static boolean restartOnConnect;
    private static boolean alarmEnabled;

    /** False while the user has push stopped. */
    public static boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public static void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }
}
