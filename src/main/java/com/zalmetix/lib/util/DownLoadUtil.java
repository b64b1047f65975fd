package com.zalmetix.lib.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dorvenor.sheep.common.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Downloads a new app version with the system DownloadManager and installs it when done.
 */
public class DownLoadUtil {

    /**
     * Event type that carries the downloaded APK path, so the activity can retry the install
     * after the user allowed package installs (request code 2019).
     */
    private static final int EVENT_TYPE_APK_DOWNLOADED = 2019;
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Starts the download into the app's external download folder, with the title and version
     * shown in the download notification. When it has finished, the file path is posted as a
     * BaseEvent of type 2019 and InstallUtil installs the file.
     */
    public static void downloadAndInstall(final Activity activity, String url, String title, String version) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            LogUtil.e("DownLoadUtil", "no external storage for the download");
            return;
        }
        final File apk = new File(dir, "update-" + version + ".apk");
        // DownloadManager renames instead of overwriting, so an older copy is removed first.
        apk.delete();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(version)
                .setMimeType(APK_MIME_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(apk));

        final DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                if (!isSuccessful(manager, downloadId)) {
                    LogUtil.e("DownLoadUtil", "download failed: " + apk.getName());
                    return;
                }
                EventBus.getDefault().post(new BaseEvent(EVENT_TYPE_APK_DOWNLOADED, apk.getAbsolutePath()));
                new InstallUtil(activity, apk.getAbsolutePath()).install();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        Context appContext = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The completion broadcast comes from the download provider, another app.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    private static boolean isSuccessful(DownloadManager manager, long downloadId) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
