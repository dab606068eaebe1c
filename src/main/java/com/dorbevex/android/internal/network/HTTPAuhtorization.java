/*
 * Builds the POST that identifies this app installation to the server by its app key, device id,
 * bundle id, SDK platform and SDK version.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the country code and the service domain of this app.
 */
class HTTPAuhtorization extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPAuhtorization.class);

    HTTPAuhtorization(NorleNor.ApiMode apiMode, URL url) {
        super(apiMode, HTTPMethod.POST, url, new HTTPBody(createContent()));
    }

    /**
     * Values are read from Configuration when the request is built, so Configuration must already
     * be initialised. On JSONException, the fields written so far are still sent.
     */
    private static JSONObject createContent() {
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.JSON_FAID, Configuration.getDorbeVexId());
            json.put(Constants.JSON_DEVICE_ID, Configuration.getDeviceId());
            json.put(Constants.JSON_BUNDLE_ID, Configuration.getBundleId());
            json.put(Constants.JSON_SDK_PLATFORM, Configuration.getSdkPlatform());
            json.put(Constants.JSON_SDK_VERSION, NorleNor.getSDKVersion());
        } catch (JSONException e) {
            logger.e("Cannot write JSON for Auth request", e);
        }
        return json;
    }
}
