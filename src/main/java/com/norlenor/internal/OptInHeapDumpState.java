package com.norlenor.internal;

import android.content.SharedPreferences;

/**
 * The user's opt-in for heap dumps, kept in the SDK preferences; the configuration gives the value
 * until the app sets one.
 */
public class OptInHeapDumpState {

    private static final String KEY = "optInHeapDump";

    private final SharedPreferences preferences;
    private final boolean defaultValue;

    public OptInHeapDumpState(SharedPreferences preferences, boolean defaultValue) {
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public boolean getOptInHeapDump() {
        return preferences.getBoolean(KEY, defaultValue);
    }

    public void setOptInHeapDump(boolean optIn) {
        preferences.edit().putBoolean(KEY, optIn).apply();
    }
}
