package com.dorvenor.sheep.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the process, in creation order. AbsAppContext registers it for the
 * lifecycle callbacks, so an activity is listed from onCreate until onDestroy.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * Finishes every listed activity. Each one leaves the list in its own onDestroy.
     */
    public void finishAllActivity() {
        // A copy is walked because finish() may reach onDestroy before the loop ends.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity and then ends the process.
     */
    public void exitApp(Context context) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }

    /**
     * True when no activity is listed, e.g. in the last one's onDestroy after its super call.
     */
    public boolean isEmpty() {
        return mActivities.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
