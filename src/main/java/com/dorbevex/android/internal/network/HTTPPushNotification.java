/*
 * Posts the app key, device id, bundle id and push token together with whether the user accepts
 * notifications.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the push token with whether the user accepts notifications.
 */
class HTTPPushNotification extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPPushNotification.class);

    HTTPPushNotification(NorleNor.ApiMode apiMode, String token, boolean canSendPushToken, URL url) {
        super(apiMode, HTTPMethod.POST, url, new HTTPBody(createContent(token, canSendPushToken)));
    }

    /**
     * One flag fills the alert, badge and sound fields, so they are always equal; false gives
     * false for all three. On JSONException, the fields written so far are still sent.
     */
    private static JSONObject createContent(String token, boolean canSendPushToken) {
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.JSON_FAID, Configuration.getDorbeVexId());
            json.put(Constants.JSON_DEVICE_ID, Configuration.getDeviceId());
            json.put(Constants.JSON_BUNDLE_ID, Configuration.getBundleId());
            json.put(Constants.JSON_DEVICE_TOKEN, token);
            json.put(Constants.JSON_ACCEPT_ALERT, canSendPushToken);
            json.put(Constants.JSON_ACCEPT_BADGE, canSendPushToken);
            json.put(Constants.JSON_ACCEPT_SOUND, canSendPushToken);
        } catch (JSONException e) {
            logger.e("Cannot write JSON for Notification token request", e);
        }
        return json;
    }
}
