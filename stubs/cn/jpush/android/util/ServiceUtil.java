// Stand-in for the JPush SDK's cn.jpush.android.util.ServiceUtil.
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.service.PushService;

public final class ServiceUtil {

    /** Re-arms the push service's schedule unless the user stopped push. */
    public static void restoreState(Context context) {
        PushService.setAlarmEnabled(!PrefsStore.get(context).getBoolean(PrefsStore.KEY_PUSH_STOPPED, false));
    }
}
