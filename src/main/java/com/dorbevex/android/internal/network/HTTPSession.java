/*
 * Builds the POST that registers a session with the server. App and device identifiers come from
 * Configuration. The app version, language, country, time zone, carrier codes, SDK version,
 * timeout and start date come from the Session.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.logger.Session;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the id of a session, sending the session's device data.
 */
class HTTPSession extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPSession.class);

    HTTPSession(NorleNor.ApiMode apiMode, Session session, URL url) {
        super(apiMode, HTTPMethod.POST, url, new HTTPBody(createContent(session)));
    }

    /**
     * The app key, device id, bundle id, device model and device type are read from Configuration
     * when the request is built. The other values are taken from the session object, not from the
     * current device.
     */
    private static JSONObject createContent(Session session) {
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.JSON_FAID, Configuration.getDorbeVexId());
            json.put(Constants.JSON_DEVICE_ID, Configuration.getDeviceId());
            json.put(Constants.JSON_BUNDLE_ID, Configuration.getBundleId());
            json.put(Constants.JSON_BUNDLE_VERSION, session.getAppVersion());
            json.put(Constants.JSON_BUILD_NUMBER, session.getBuildNumber());
            json.put(Constants.JSON_OS, session.getOsVersion());
            json.put(Constants.JSON_LANG, session.getLanguageCode());
            json.put(Constants.JSON_COUNTRY_CODE, session.getCountryCode());
            json.put(Constants.JSON_TIMEZONE, session.getTimeZoneOffset());
            json.put(Constants.JSON_TIMEZONE_NAME, session.getTimeZoneName());
            json.put(Constants.JSON_MCC, session.getMobileCountryCode());
            json.put(Constants.JSON_MNC, session.getMobileNetworkCode());
            json.put(Constants.JSON_SDK_VERSION, session.getSdkVersion());
            json.put(Constants.JSON_SESSION_TIMEOUT, session.getSessionTimeOut());
            json.put(Constants.JSON_DEVICE_MODEL, Configuration.getDeviceModel());
            json.put(Constants.JSON_DEVICE_TYPE, Configuration.getDeviceType());
            // The session start date is formatted by DateUtils. On JSONException, the fields
            // already written are still sent.
            json.put(Constants.JSON_DATE, DateUtils.convertDateTimeToString(session.getStartDate()));
        } catch (JSONException e) {
            logger.e("Cannot write JSON for SessionId request", e);
        }
        return json;
    }
}
