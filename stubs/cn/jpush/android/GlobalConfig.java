// Stand-in for the JPush SDK's cn.jpush.android.GlobalConfig.
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.util.PrefsStore;

public final class GlobalConfig {

    /** True once JPushInterface.init has registered this installation. */
    public static boolean isInitialized(Context context) {
        return PrefsStore.get(context).contains(PrefsStore.KEY_REGISTRATION_ID);
    }
}
