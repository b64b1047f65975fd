package com.zalmetix.lib.http;

import android.net.Uri;

/**
 * The one setting that points the app at another server: the system property backend.url (for
 * example a test backend's http://127.0.0.1:port). When it is set, every request keeps its path and
 * goes to that server instead of the host its URL names; unset, URLs stay as they are.
 */
public class Hosts {

    public static final String BACKEND_PROPERTY = "backend.url";

    public static String rewrite(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri to = Uri.parse(backend);
        return uri.buildUpon().scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority()).build().toString();
    }
}
