/*
 * A single eagerly built instance registers with the Application and remembers whichever activity
 * was most recently created, started or resumed. Until init has run, getCurrentActivity returns
 * null.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the application's current activity through its activity lifecycle callbacks.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils instance = new UnionActivityUtils();

    private Activity currentActivity;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Unregistering first means a second init leaves only one registration, so each callback
        // still arrives once.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Pausing and stopping leave the reference alone, so getCurrentActivity can return an activity
     * that is paused or stopped.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one tracked, so
        // destroying a background activity keeps the foreground one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
