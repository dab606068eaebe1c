package com.dorbevex.android.internal.utils;

/**
 * Single source of the current time for the SDK.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
