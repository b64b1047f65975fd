// Stand-in for the JPush SDK's cn.jpush.android.util.DebugLog. The argument-less calls log where they
// were made from: verbose, debug and info only in debug mode (JPushInterface.setDebugMode), warnings and
// errors always.
package cn.jpush.android.util;

import android.util.Log;

public final class DebugLog {

    private static final String TAG = "JPush";
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void verbose() {
        if (enabled) {
            logCaller(Log.VERBOSE);
        }
    }

    public static void debug() {
        if (enabled) {
            logCaller(Log.DEBUG);
        }
    }

    public static void info() {
        if (enabled) {
            logCaller(Log.INFO);
        }
    }

    public static void warn() {
        logCaller(Log.WARN);
    }

    public static void error() {
        logCaller(Log.ERROR);
    }

    /** Always printed, as an error. */
    public static void print(String tag, String message) {
        Log.e(tag, message);
    }

    private static void logCaller(int priority) {
        // [0] is logCaller, [1] the public DebugLog method, [2] its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        Log.println(priority, TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }
}
