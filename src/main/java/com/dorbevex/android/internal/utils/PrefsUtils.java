package com.dorbevex.android.internal.utils;

import android.content.SharedPreferences;

/**
 * Helpers around {@link SharedPreferences}.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    /**
     * Writes the edits in the background; the in-memory preferences change at once.
     */
    public static void commitOrApply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
