package com.norlenor.internal;

import android.content.SharedPreferences;

/**
 * The user's opt-in for analytics, kept in the SDK preferences; the configuration gives the value
 * until the app sets one.
 */
public class OptInAnalyticsState {

    private static final String KEY = "optInAnalytics";

    private final SharedPreferences preferences;
    private final boolean defaultValue;

    public OptInAnalyticsState(SharedPreferences preferences, boolean defaultValue) {
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public boolean getOptInAnalytics() {
        return preferences.getBoolean(KEY, defaultValue);
    }

    public void setOptInAnalytics(boolean optIn) {
        preferences.edit().putBoolean(KEY, optIn).apply();
    }
}
