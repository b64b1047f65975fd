package com.dorvenor.sheep.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvenor.sheep.okgo.OkGo;

import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A MemoryCookieStore that also writes every cookie to SharedPreferences, so cookies outlive the
 * process. Each cookie is saved in its Set-Cookie form under "name@domain@path" and read back
 * against its own domain. Needs OkGo.init to have run.
 */
public class PersistentCookieStore extends MemoryCookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String domain = entry.getKey().split("@", 3)[1];
            Cookie cookie = Cookie.parse(HttpUrl.parse("http://" + domain + "/"), (String) entry.getValue());
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    void stored(String key, Cookie cookie) {
        prefs.edit().putString(key, cookie.toString()).apply();
    }

    @Override
    void removed(String key) {
        prefs.edit().remove(key).apply();
    }
}
