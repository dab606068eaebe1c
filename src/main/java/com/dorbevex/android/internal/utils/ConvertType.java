package com.dorbevex.android.internal.utils;

import java.util.Date;

public final class ConvertType {

    private ConvertType() {
    }

    /**
     * Text form of an attribute value for the logs; dates in the API format.
     */
    public static String toString(Object value) {
        if (value instanceof Date) {
            return DateUtils.convertDateTimeToString((Date) value);
        }
        return String.valueOf(value);
    }
}
