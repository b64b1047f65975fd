package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * One shared short toast: a new message replaces the one showing instead of queuing behind it.
 * Call on the main thread.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showTextToast(String msg) {
        showTextToast(AbsAppContext.context(), msg);
    }

    public static void showTextToast(Context context, String msg) {
        if (sToast == null) {
            // The application context keeps the shared toast from holding on to an activity.
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    /**
     * Hides the toast showing now; the next message builds a new one.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
