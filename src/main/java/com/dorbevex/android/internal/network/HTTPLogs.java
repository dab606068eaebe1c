/*
 * Builds a POST whose JSON body carries log sessions together with app and device identity.
 * createContent fills the top-level keys and calls sessionsToJson, which runs sessionToJson per
 * session; each session holds its id and a logs array made from its not-yet-sent logs, each
 * serialized by its own toSend. The header is the default one derived from the api mode.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.logger.Log;
import com.dorbevex.android.internal.logger.Session;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPLogs extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPLogs.class);

    /**
     * Logs constructor.
     *
     * @param apiMode  Api mode
     * @param sessions list of sessions
     * @param url      URL of the request
     */
    public HTTPLogs(NorleNor.ApiMode apiMode, List<Session> sessions, URL url) {
        super(apiMode, HTTPMethod.POST, url, new HTTPBody(createContent(sessions)));
    }

    //SESSION ----------------------------------------------------------------------------------

    /**
     * Create an JSONObject from a session.
     *
     * @param session a Session object
     * @return a JSONObject that represents the given session
     */
    static JSONObject sessionToJson(Session session) {

        JSONObject jsonSession = new JSONObject();
        try {
            jsonSession.put(Constants.JSON_LOG_SESSION_ID,session.getSessionId());
            // Only logs from getNotSentLogs are included; a JSONException leaves the object
            // without the logs key, and that object is still added to the array.
            jsonSession.put(Constants.JSON_LOG_LOGS, logsToJSON(session.getNotSentLogs()));
        } catch (JSONException e) {
            logger.e("Cannot of JSON of FASession", e);
        }
        return jsonSession;

    }

    private static JSONObject createContent(List<Session> sessions) {
        JSONObject configuration = new JSONObject();
            JSONArray array = sessionsToJson(sessions);

            try {
                configuration.put(Constants.JSON_FAID, Configuration.getDorbeVexId());
                configuration.put(Constants.JSON_LOG_DEVICE_ID, Configuration.getDeviceId());
                configuration.put(Constants.JSON_SDK_PLATFORM, Configuration.getSdkPlatform());
                configuration.put(Constants.JSON_SDK_VERSION, NorleNor.getSDKVersion());
                // requestDate is the time the message is built, not the time it is sent.
                configuration.put(Constants.JSON_LOG_REQUEST_DATE, DateUtils.convertDateTimeToString(new Date()));
                configuration.put(Constants.JSON_LOG_PACKAGE_NAME, Configuration.getBundleId());
                // sessions is put last, so a JSONException on an earlier key returns the object
                // without it.
                configuration.put(Constants.JSON_LOG_SESSIONS, array);
            } catch (JSONException exception) {
                logger.e("Cannot write JSON for Subdomain request", exception);
                return configuration;
            }

        return configuration;
    }

    static JSONArray sessionsToJson(List<Session> sessions) {
        JSONArray array = new JSONArray();
        // Order follows the input list; an empty list gives an empty sessions array.
        for (Session session : sessions) {
            array.put(sessionToJson(session));
        }
        return array;
    }

    private static JSONObject logToJSON(Log log) {
        return log.toSend();
    }

    private static JSONArray logsToJSON(List<Log> logs) {
        JSONArray array = new JSONArray();
        for (Log log : logs) {
            array.put(logToJSON(log));
        }
        return array;
    }
}
