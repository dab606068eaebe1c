// Stand-in for Firebase Crashlytics (not served here): logs the recorded exceptions while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * The exception only goes to the device log, while Crashlytics queues a report to send.
     */
    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w("FirebaseCrashlytics", "Non-fatal exception", throwable);
        }
    }
}
