package com.dorvenor.sheep.common.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Base application. It keeps the application context and resources for static access and tracks
 * every activity through an AppManager; subclasses do their own setup in initAppContext.
 */
public abstract class AbsAppContext extends Application {

    protected static Context _context;
    private static Resources _resource;
    private static AppManager sAppManager;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        _resource = _context.getResources();
        // Registered before initAppContext, so activities started from the setup are tracked too.
        sAppManager = new AppManager();
        registerActivityLifecycleCallbacks(sAppManager);
        initAppContext();
    }

    /**
     * Runs at the end of onCreate, once context() and resources() are available.
     */
    protected abstract void initAppContext();

    public static Context context() {
        return _context;
    }

    public static Resources resources() {
        return _resource;
    }

    public static AppManager getActivityManager() {
        return sAppManager;
    }
}
