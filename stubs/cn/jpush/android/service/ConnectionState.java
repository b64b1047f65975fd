// Stand-in for the JPush SDK's cn.jpush.android.service.ConnectionState.
package cn.jpush.android.service;

public final class ConnectionState {

    /** Whether the device had a network the last time the push service looked. */
    public static boolean networkConnected;
}
