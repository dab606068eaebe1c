/*
 * Base for foreground detection: it keeps the last known state and tells the listener about each
 * change. Subclasses decide when the state changes and begin watching in start; choose always
 * builds the default lifecycle-based monitor.
 */
package com.dorbevex.android.internal.lifecycle.foreground;

import android.annotation.TargetApi;
import android.content.Context;

public abstract class ForegroundStateMonitor {
    final ForegroundStateListener listener;
    private boolean foregroundState;

    ForegroundStateMonitor(ForegroundStateListener listener) {
        this.listener = listener;
    }

    @TargetApi(14)
    public static ForegroundStateMonitor choose(Context context, ForegroundStateListener listener) {
        return new DefaultForegroundStateMonitor(context, listener);
    }

    /**
     * Repeated calls with the same value are ignored; since the state starts as false, a first
     * call with false notifies nobody.
     */
    void setForeground(boolean foreground) {
        if (foregroundState != foreground) {
            foregroundState = foreground;
            listener.foregroundStateChanged(foreground);
        }
    }

    public boolean isForeground() {
        return foregroundState;
    }

    public abstract void start();

    public interface ForegroundStateListener {
        void foregroundStateChanged(boolean foreground);
    }
}
