package com.zalmetix.lib.util;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.zalmetix.lib.http.Hosts;
import com.dorvenor.sheep.common.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new app version over HTTP on a background thread and installs it when done.
 */
public class DownLoadUtil {

    /**
     * Event type that carries the downloaded APK path (the home shells keep it). InstallUtil
     * itself installs once the user has allowed package installs.
     */
    public static final int EVENT_TYPE_APK_DOWNLOADED = 2019;

    /**
     * Downloads url into the app's files as update-VERSION.apk (title names the download in the
     * log). When it has finished, the file path is posted as a BaseEvent of type 2019 and
     * InstallUtil installs the file, on the main thread.
     */
    public static void downloadAndInstall(final ComponentActivity activity, final String url, final String title, String version) {
        final File apk = new File(activity.getFilesDir(), "update-" + version + ".apk");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(Hosts.rewrite(url), apk);
                } catch (IOException e) {
                    apk.delete();
                    LogUtil.e("DownLoadUtil", title + ": download failed: " + e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BaseEvent(EVENT_TYPE_APK_DOWNLOADED, apk.getAbsolutePath()));
                        new InstallUtil(activity, apk.getAbsolutePath()).install();
                    }
                });
            }
        }, "DownLoadUtil").start();
    }

    private static void download(String url, File to) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
