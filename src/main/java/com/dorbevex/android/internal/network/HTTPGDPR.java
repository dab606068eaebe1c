/*
 * Turns a GDPR request into a POST that carries the user id and the request date, with the app key
 * added to the URL query.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.GDPR;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a GDPR request: to the data collect URL for an access, to the delete URL for a deletion.
 */
class HTTPGDPR extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPGDPR.class);

    /**
     * The request type picks the URL: DELETE_DATA goes to deleteDataUrl, and ACCESS_DATA goes to
     * dataCollectUrl.
     */
    HTTPGDPR(NorleNor.ApiMode apiMode, GDPR gdpr, URL dataCollectUrl, URL deleteDataUrl) {
        super(apiMode, HTTPMethod.POST,
                createUrl(gdpr.getType() == GDPR.TYPE.DELETE_DATA ? deleteDataUrl : dataCollectUrl),
                new HTTPBody(createContent(gdpr)));
    }

    private static URL createUrl(URL url) {
        try {
            return new URL(url + "?" + Constants.GDPR.URL.TOKEN + "=" + Configuration.getDorbeVexId());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static JSONObject createContent(GDPR gdpr) {
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.GDPR.JSON.USER_ID, gdpr.getUserId());
            // The request date is formatted by DateUtils; on JSONException the fields written so
            // far are still sent.
            json.put(Constants.GDPR.JSON.REQUEST_DATE, DateUtils.convertDateTimeToString(gdpr.getRequestDate()));
        } catch (JSONException e) {
            logger.e("Cannot write JSON for GDPR request", e);
        }
        return json;
    }
}
