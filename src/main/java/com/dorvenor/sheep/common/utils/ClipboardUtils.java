/*
 * Copies text to the system clipboard from any class, using the application context that
 * AbsAppContext stores instead of the caller's.
 */
package com.dorvenor.sheep.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * System clipboard access.
 */
public class ClipboardUtils {

    /**
     * Replaces the clipboard content with plain text.
     */
    public static void copyText(CharSequence text) {
        // AbsAppContext's onCreate must have run first, since context() is set there.
        ClipboardManager clipboard = (ClipboardManager) AbsAppContext.context()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
