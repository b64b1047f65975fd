/*
 * Exposes the app's JPush message permission name as a compile-time string constant.
 */
package com.zalmetix.app;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalmetix.app.permission.JPUSH_MESSAGE";
    }
}
