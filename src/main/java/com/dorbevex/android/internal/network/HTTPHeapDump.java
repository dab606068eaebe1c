/*
 * Builds a GET with no body whose query carries the app key, the device id and, optionally, a
 * formatted date.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Asks whether the server wants a heap dump; with a date, which chunks of that dump it holds.
 */
class HTTPHeapDump extends HTTPMessage {

    HTTPHeapDump(NorleNor.ApiMode apiMode, URL url, Date date) {
        super(apiMode, HTTPMethod.GET, createUrl(url, date), null);
    }

    /**
     * The date is URL-encoded as UTF-8, so any reserved characters in its formatted text are
     * escaped. Without a date, only the two id parameters are sent, and any exception yields a
     * null URL.
     */
    private static URL createUrl(URL url, Date date) {
        try {
            String query = "?" + Constants.FAID + "=" + Configuration.getDorbeVexId()
                    + "&" + Constants.JSON_DEVICE_ID + "=" + Configuration.getDeviceId();
            if (date != null) {
                query += "&" + Constants.JSON_DATE + "=" + URLEncoder.encode(DateUtils.convertDateTimeToString(date), "UTF-8");
            }
            return new URL(url + query);
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
