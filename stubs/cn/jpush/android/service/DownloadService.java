// Stand-in for the JPush SDK's cn.jpush.android.service.DownloadService: fetches the files of file
// messages (HttpURLConnection, on a worker thread) and delivers each message once its file is there.
// Downloads that fail stay pending until resumeTasks runs again, e.g. when the network returns.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.FileMessage;

public final class DownloadService {

    private static final List<FileMessage> PENDING = new ArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static synchronized boolean hasPendingTasks() {
        return !PENDING.isEmpty();
    }

    public static void enqueue(Context context, FileMessage message) {
        synchronized (DownloadService.class) {
            PENDING.add(message);
        }
        if (ConnectionState.networkConnected) {
            resumeTasks(context);
        }
    }

    public static void resumeTasks(Context context) {
        final Context app = context.getApplicationContext();
        final List<FileMessage> tasks;
        synchronized (DownloadService.class) {
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final FileMessage message : tasks) {
                    try {
                        download(message.url, new File(message.filePath));
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                PushApi.showMessage(app, message);
                            }
                        });
                    } catch (IOException e) {
                        synchronized (DownloadService.class) {
                            PENDING.add(message);
                        }
                    }
                }
            }
        }, "jpush-download").start();
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            target.getParentFile().mkdirs();
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("cannot move " + partial + " to " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
