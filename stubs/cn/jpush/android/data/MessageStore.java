// Stand-in for the JPush SDK's cn.jpush.android.data.MessageStore: per-key message records in the push
// SharedPreferences.
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.util.PrefsStore;

public final class MessageStore {

    private static final String PREFIX = "msg_info_";

    /** The record kept under the key, or null. */
    public static String getMessageInfo(Context context, String key) {
        return PrefsStore.get(context).getString(PREFIX + key, null);
    }
}
