/*
 * Posts delayed runnables on the main looper and remembers each one under a string key so it can
 * be unscheduled later by that key.
 */
package com.dorbevex.android.internal.campaign;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CancellableHandler extends Handler {

    private final Map<String, Runnable> cancellableRunnables = new HashMap<>();

    public CancellableHandler() {
        super(Looper.getMainLooper());
    }

    public void postCancellableDelayed(Runnable runnable, long delay, @NonNull String key) {
        // Posting twice under one key replaces the stored runnable, so the earlier one still runs
        // but can no longer be cancelled by key.
        cancellableRunnables.put(key, runnable);
        postDelayed(runnable, delay);
    }

    /**
     * Forgets the key without unscheduling its runnable.
     */
    public void removeReference(@NonNull String key) {
        cancellableRunnables.remove(key);
    }

    public void cancelDelayed(@NonNull String key) {
        Runnable runnable = cancellableRunnables.get(key);
        if (runnable != null) {
            removeCallbacks(runnable);
            cancellableRunnables.remove(key);
        }
    }
}
