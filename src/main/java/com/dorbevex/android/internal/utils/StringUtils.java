/*
 * Cuts text to maxLength characters, e.g. "abcdef" with 4 gives "abcd"; null passes through.
 */
package com.dorbevex.android.internal.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static String truncate(String value, int maxLength) {
        if (value == null || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }
}
