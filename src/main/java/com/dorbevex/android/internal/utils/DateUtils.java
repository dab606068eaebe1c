package com.dorbevex.android.internal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the NorleNor API. Dates are sent in UTC.
 */
public final class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME_WITHOUT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss";

    private DateUtils() {
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String convertDateTimeToString(Date date) {
        return date == null ? null : utc(DATE_TIME).format(date);
    }

    public static String convertDateToString(Date date) {
        return date == null ? null : utc(DATE).format(date);
    }

    /**
     * Reads an instant with no time zone as local time of the device, so a campaign starting at
     * "2020-01-01T09:00:00" starts at 9 o'clock wherever the device is.
     */
    public static Date parseDateTimeWithoutTimezone(String date) throws ParseException {
        return new SimpleDateFormat(DATE_TIME_WITHOUT_TIMEZONE, Locale.US).parse(date);
    }
}
