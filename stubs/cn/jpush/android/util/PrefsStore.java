// Stand-in for the JPush SDK's cn.jpush.android.util.PrefsStore: the push state of this installation,
// kept in SharedPreferences.
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class PrefsStore {

    public static final String KEY_REGISTRATION_ID = "registration_id";
    public static final String KEY_PUSH_STOPPED = "push_stopped";

    private static final String NAME = "cn.jpush.android.prefs";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Gives the installation its registration id, a random 19-digit hex string kept from then on. */
    public static void init(Context context) {
        SharedPreferences prefs = get(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            SecureRandom random = new SecureRandom();
            char[] id = new char[19];
            for (int i = 0; i < id.length; i++) {
                id[i] = HEX[random.nextInt(HEX.length)];
            }
            prefs.edit().putString(KEY_REGISTRATION_ID, new String(id)).apply();
        }
    }
}
