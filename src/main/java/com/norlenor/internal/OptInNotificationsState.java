package com.norlenor.internal;

import android.content.SharedPreferences;

/**
 * The user's opt-in for notifications, kept in the SDK preferences; the configuration gives the value
 * until the app sets one.
 */
public class OptInNotificationsState {

    private static final String KEY = "optInNotifications";

    private final SharedPreferences preferences;
    private final boolean defaultValue;

    public OptInNotificationsState(SharedPreferences preferences, boolean defaultValue) {
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public boolean getOptInNotifications() {
        return preferences.getBoolean(KEY, defaultValue);
    }

    public void setOptInNotifications(boolean optIn) {
        preferences.edit().putBoolean(KEY, optIn).apply();
    }
}
