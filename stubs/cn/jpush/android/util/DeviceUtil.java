// Stand-in for the JPush SDK's cn.jpush.android.util.DeviceUtil.
package cn.jpush.android.util;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.service.ServiceInterface;

public final class DeviceUtil {

    /** True when the package has an activity of that class name. */
    public static boolean isComponentAvailable(Context context, String packageName, String className) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the screen is on and unlocked. */
    public static boolean isDeviceReady(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return power.isInteractive() && !keyguard.isKeyguardLocked();
    }

    /**
     * True when this app declares a receiver for the action; with inOwnCategory the receiver must
     * also accept the app's package name as category, as JPush broadcasts carry it.
     */
    public static boolean hasReceiver(Context context, String action, boolean inOwnCategory) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (inOwnCategory) {
            intent.addCategory(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void reportMissingReceiver(Context context) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", "missing_receiver");
        report.put("package", context.getPackageName());
        report.put("time", System.currentTimeMillis());
        ServiceInterface.sendReport(context, new JSONObject(report).toString());
    }
}
