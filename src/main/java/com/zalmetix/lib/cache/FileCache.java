package com.zalmetix.lib.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.zalmetix.lib.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps serialisable objects under string keys, one file per key in the app's cache directory.
 * install() must run once (the application does it) before getsInstance() is used.
 */
public class FileCache {

    private static final String CACHE_DIR_NAME = "file_cache";
    /**
     * Holds the version code of the app that wrote the cache. Its leading dot keeps it apart from
     * the entries, whose names are URL-encoded keys.
     */
    private static final String VERSION_FILE_NAME = ".version";

    private static FileCache sInstance;

    private final Context mContext;
    private final File mDir;

    private FileCache(Context context) {
        mContext = context;
        mDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
    }

    public static void install(Context context) {
        sInstance = new FileCache(context.getApplicationContext());
    }

    public static FileCache getsInstance() {
        return sInstance;
    }

    /**
     * Objects written by another version of the app may no longer deserialise, so the cache is
     * emptied when the app's version code differs from the one that wrote it.
     */
    public synchronized void cacheCheck() {
        String current;
        try {
            current = String.valueOf(PackageInfoCompat.getLongVersionCode(
                    mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("FileCache", "cacheCheck: " + e.getMessage());
            return;
        }
        File versionFile = new File(mDir, VERSION_FILE_NAME);
        if (current.equals(readObject(versionFile))) {
            return;
        }
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        writeObject(versionFile, current);
    }

    /**
     * The object stored under key, or null when there is none or it can no longer be read.
     */
    public synchronized Object get(String key) {
        return readObject(fileFor(key));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * Stores value under key, replacing what was there. value (and everything it refers to) must
     * be serialisable; otherwise nothing is stored and the old entry is removed.
     */
    public synchronized void put(String key, Object value) {
        if (!writeObject(fileFor(key), value)) {
            fileFor(key).delete();
        }
    }

    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    /**
     * Removes every entry whose key starts with prefix.
     */
    public synchronized void clearFileCacheStartWith(String prefix) {
        final String encodedPrefix = encode(prefix);
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(encodedPrefix)) {
                    file.delete();
                }
            }
        }
    }

    private File fileFor(String key) {
        return new File(mDir, encode(key));
    }

    /**
     * Keys become file names through URL encoding, which keeps them unique and keeps a key's
     * prefix a prefix of its file name.
     */
    private static String encode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object readObject(File file) {
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.e("FileCache", "read " + file.getName() + ": " + e);
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes through a temporary file renamed into place, so a reader never sees half an entry.
     */
    private boolean writeObject(File file, Object value) {
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            return false;
        }
        File temp = new File(mDir, VERSION_FILE_NAME + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            out.writeObject(value);
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (IOException e) {
            LogUtil.e("FileCache", "write " + file.getName() + ": " + e);
            temp.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that failed to close
            }
        }
    }
}
