/*
 * Groups the device requests as nested message classes. Register posts the app key, the device id
 * and the push token, and marks the device as a test user.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for device requests. The private constructor prevents instances.
 */
class HTTPDevice {

    private static final Ln logger = new Ln(HTTPDevice.class);

    private HTTPDevice() {
    }

    /**
     * Registers the device (and its push token) as a test device.
     */
    static class Register extends HTTPMessage {

        /**
         * A POST to the given URL, with the body built from the push token.
         */
        Register(NorleNor.ApiMode apiMode, String pushToken, URL url) {
            super(apiMode, HTTPMethod.POST, url, new HTTPBody(createContent(pushToken)));
        }

        /**
         * The test-user flag is always true. A JSONException is logged, and the partly filled
         * object is still used as the body.
         */
        private static JSONObject createContent(String pushToken) {
            JSONObject json = new JSONObject();
            try {
                json.put(Constants.JSON_FAID, Configuration.getDorbeVexId());
                json.put(Constants.REGISTRATION_DEVICE_ID, Configuration.getDeviceId());
                json.put(Constants.REGISTRATION_DEVICE_TOKEN, pushToken);
                json.put(Constants.REGISTRATION_TEST_USER, true);
            } catch (JSONException e) {
                logger.e("Cannot write JSON for device registration", e);
            }
            return json;
        }
    }
}
