// Stand-in for the AgentWeb library's com.just.agentweb.AgentWebConfig.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public final class AgentWebConfig {

    /** Deletes the WebView disk cache (the app cache folder WebView keeps its HTTP cache in). */
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
