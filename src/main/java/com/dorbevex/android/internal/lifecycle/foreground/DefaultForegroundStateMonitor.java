/*
 * Works out whether the app is in the foreground by counting started activities through the
 * application's activity lifecycle callbacks. A start adds one to the count and a stop removes
 * one. A resume with at least one started activity reports foreground, and the count falling to
 * zero reports background. Reports go through setForeground in the parent class, which notifies
 * the listener only on a change. start must be called to register the callbacks; until then
 * nothing is counted.
 */
package com.dorbevex.android.internal.lifecycle.foreground;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

@TargetApi(14)
public class DefaultForegroundStateMonitor extends ForegroundStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final Ln logger = new Ln(DefaultForegroundStateMonitor.class);
    private final Context context;

    /**
     * Number of started activities not yet stopped; never goes below zero.
     */
    private int activityCount = 0;

    /**
     * Package-private, so instances come from ForegroundStateMonitor.choose.
     */
    DefaultForegroundStateMonitor(Context context, ForegroundStateListener listener) {
        super(listener);

        this.context = context;
    }

    private void setForegroundIfNeeded() {
        if (activityCount >= 1) {
            setForeground(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logger.d("onActivityCreated(" + activity + ") : " + activityCount);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logger.d("onActivityDestroyed(" + activity + ") : " + activityCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logger.d("onActivityPaused(" + activity + ") : " + activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Foreground is reported on resume rather than on start, so it becomes true only once an
        // activity is actually resumed.
        setForegroundIfNeeded();
        logger.d("onActivityResumed(" + activity + ") : " + activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        logger.d("onActivityStarted(" + activity + ") : " + activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero if a stop arrives without a matching counted start.
        if (activityCount > 0) {
            activityCount--;
        }
        logger.d("onActivityStopped(" + activity + ") : " + activityCount);
        // Switching from activity A to activity B keeps the app in the foreground: B starts (count
        // 2) before A stops (count 1), so the count never reaches 0.
        if (activityCount == 0) {
            setForeground(false);
        }
    }

    @Override
    public void start() {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // On the Cordova platform the count starts at one and foreground is reported immediately,
        // without waiting for a lifecycle callback.
        if (Configuration.getPlatform().equals(Configuration.Platform.CORDOVA)) {
            ++activityCount;
            setForegroundIfNeeded();
        }
    }
}
