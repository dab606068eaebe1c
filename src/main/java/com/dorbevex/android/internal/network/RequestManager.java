package com.dorbevex.android.internal.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.NorleNor;
import com.norlenor.datawallet.Policy;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.DataWallet;
import com.dorbevex.android.internal.GDPR;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.UrlManager;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.logger.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.UnzipUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each SDK request through the requester and turns the JSON reply into a simple result. Each
 * reply is cast to the response type its request produces, so a request that yields another type
 * fails with a ClassCastException.
 */
public class RequestManager {

    private static final Ln logger = new Ln(RequestManager.class);

    private final UrlManager urlManager;
    private final DataWallet dataWallet;
    private final HttpRequester httpRequester;
    private final MessageHandler messageHandler;
    private final NorleNor.ApiMode apiMode;
    private final Hub hub;
    /**
     * Stays null until setLogManager is called, so every use checks for null first.
     */
    private LogManager mLogManager;

    /**
     * RequestManager constructor
     *
     * @param hub the data hub
     */
    public RequestManager(@NonNull Hub hub) {
        // Passing null makes the other constructor build the default HttpRequester from the hub
        // context.
        this(null, hub);
    }

    /**
     * RequestManager constructor, can be specified
     * a custom HTTPRequester
     *
     * @param customHTTPRequester a custom HTTPRequester, or null for the default one
     * @param hub                 the data hub
     */
    public RequestManager(@Nullable HttpRequester customHTTPRequester, @NonNull Hub hub) {
        urlManager = hub.getUrlManager();
        dataWallet = hub.getDataWallet();
        messageHandler = hub.getMessageHandler();
        httpRequester = customHTTPRequester != null ? customHTTPRequester : new HttpRequester(hub.getContext());
        // The API mode is read once here, so later configuration changes do not reach requests
        // made by this instance.
        apiMode = hub.getNorleNorConfiguration().getApiMode();
        this.hub = hub;
    }

    /**
     * Send GDPR data
     *
     * @param gdprEntity GDPR data
     * @return status of the request
     */
    public boolean GDPRData(GDPR gdprEntity) {
        // Returns false when there is no response or when the reply has no "success" flag.
        HTTPGDPR httpGDPR = new HTTPGDPR(apiMode, gdprEntity, urlManager.getGDPRDataCollectUrl(), urlManager.getGDPRDeleteDataUrl());

        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpGDPR);
        if (httpResponse != null) {
            return httpResponse.getJson().optBoolean("success", false);
        }

        return false;
    }

    public boolean callAuth() {
        HTTPAuhtorization httpAuth = new HTTPAuhtorization(apiMode, urlManager.getAuthUrl());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpAuth);
        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    // A missing "success", "result", "countryCode" or "service_domain" throws
                    // JSONException, and the method then returns false without changing the hub.
                    if (jsonResult.getBoolean("success")) {
                        JSONObject configurations = jsonResult.getJSONObject("result");

                        final String countryCode = configurations.getString("countryCode");
                        final String token = configurations.getString("service_domain");

                        // Empty values leave the previous country code and redirection token in
                        // place, but the call still counts as a success.
                        if (!TextUtils.isEmpty(countryCode)) {
                            hub.setCountryCode(countryCode);
                        }
                        if (!TextUtils.isEmpty(token)) {
                            urlManager.setRedirectionToken(token);
                        }

                        return true;
                    }
                } catch (JSONException e) {
                    logger.e("Cannot read JSON for Subdomain request", e);
                }
            }
        }
        return false;
    }

    /**
     * Download templates and unzip them into their output folder.
     *
     * @param inAppCampaigns in app campaigns on which we should grep the path for downloading
     */
    public void downloadInAppTemplates(List<InAppTemplateCampaign> inAppCampaigns) {
        // Set when at least one campaign becomes ready for display, so the summary log is sent at
        // most once per call. An empty list never sends it.
        boolean needLogAreAllTemplatesDownloaded = false;

        for (InAppTemplateCampaign inAppCampaign : inAppCampaigns) {
            HTTPCampaign.InAppTemplate inAppTemplateHTTP = new HTTPCampaign.InAppTemplate(apiMode, inAppCampaign);
            HTTPResponse.File httpResponse = (HTTPResponse.File) httpRequester.send(inAppTemplateHTTP);
            // With no response, the campaign is deleted so it is not shown without its template.
            if (httpResponse == null) {
                logCampaignError(inAppCampaign.getIdentifier(), "Unable to load template");
                inAppCampaign.delete(hub.getDatabase());
                continue;
            }

            // A missing file or a failed move only logs the error, the campaign is kept
            File downloadedFile = httpResponse.getFile();
            if (downloadedFile == null) {
                logCampaignError(inAppCampaign.getIdentifier(), "Couldn't load template (Http response status code : " + httpResponse.getStatusCode() + ")");
                continue;
            }

            String identifier = inAppCampaign.getIdentifier();
            File zipFile = InAppTemplateManager.getZipFile(identifier);
            if (!downloadedFile.renameTo(zipFile)) {
                logCampaignError(inAppCampaign.getIdentifier(), "Unable to move " + downloadedFile.getAbsolutePath() + " to " + zipFile.getAbsolutePath());
                continue;
            }

            File outputDirectory = InAppTemplateManager.getOutFolder(identifier);
            UnzipUtility unzipUtility = new UnzipUtility(zipFile.getAbsolutePath(), outputDirectory.getAbsolutePath());
            // Treats a failed unzip as unsafe content and deletes the campaign, unlike the earlier
            // kept-on-failure cases.
            if (!unzipUtility.unzip()) {
                logCampaignError(identifier, "Found a zip slip security issue while unzipping template for campaign " + identifier);
                inAppCampaign.delete(hub.getDatabase());
                continue;
            }

            if (InAppTemplateManager.isReadyForDisplay(inAppCampaign)) {
                needLogAreAllTemplatesDownloaded = true;
            }
        }

        if (needLogAreAllTemplatesDownloaded && mLogManager != null) {
            mLogManager.logInAppTemplatesDownloaded();
        }
    }

    /**
     * Give campaigns for the current device
     *
     * @return the list of campaigns
     */
    @NonNull
    public List<Campaign> getCampaigns() {
        // Never returns null. Any missing response, false "success" or JSON error gives an empty
        // list.
        List<Campaign> campaigns = new ArrayList<>();
        HTTPCampaign httpPromotion = new HTTPCampaign(apiMode, urlManager.getCampaignsUrl());

        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpPromotion);

        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    if (jsonResult.getBoolean("success")) {
                        campaigns = Campaign.parseList(jsonResult.getJSONObject("result"), messageHandler, this);
                    }
                } catch (JSONException e) {
                    logger.e("Cannot read JSON for Campaigns request", e);
                }
            }
        }

        return campaigns;
    }

    /**
     * Get a list of chunks' name if the server can receive heap dumps
     *
     * @param date Date of the heapdump. It allows to differentiate heapdump.
     * @return List of uploaded chunks ID, or null if the server doesn't want the file
     */
    @Nullable
    public String[] getHeapDumpChunksUploadingProgress(@NonNull Date date) throws Exception {
        HTTPHeapDump httpHeapDump = new HTTPHeapDump(apiMode, urlManager.getHeapDumpUrl(), date);
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpHeapDump);
        // Throws on transport or parsing failure so callers can tell it apart from a null return,
        // which means the server declined the file.
        if (httpResponse == null) {
            throw new Exception("HTTPRequester.send() for HeapDump request returned a null HTTPResponse");
        }

        JSONObject jsonResult = httpResponse.getJson();
        if (jsonResult == null) {
            throw new Exception("HTTPResponse.getResult() for HeapDump request returned a null JSONObject");
        }

        try {
            // An empty array means the server accepts the file but holds no chunks yet.
            if (jsonResult.getBoolean("success") && jsonResult.getBoolean("send_file")) {
                JSONArray jsonArray = jsonResult.getJSONArray("uploaded_chunks");
                String[] stringArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringArray[i] = jsonArray.getString(i);
                }
                return stringArray;
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw new Exception("Error parsing JSON for HeapDump request", e);
        }
    }

    /**
     * Get the server authorization for uploading a heapDump
     *
     * @return True if the server can receive heap dumps else False
     */
    @Nullable
    public boolean getHeapDumpUploadingAuthorization() throws Exception {
        HTTPHeapDump httpHeapDump = new HTTPHeapDump(apiMode, urlManager.getHeapDumpUrl(), null);
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpHeapDump);
        if (httpResponse == null) {
            throw new Exception("HTTPRequester.send() for HeapDump request returned a null HTTPResponse");
        }

        JSONObject jsonResult = httpResponse.getJson();
        if (jsonResult == null) {
            throw new Exception("HTTPResponse.getResult() for HeapDump request returned a null JSONObject");
        }

        try {
            // "send_file" is only read when "success" is true. Otherwise this returns false even
            // if "send_file" is true.
            return jsonResult.getBoolean("success") ? jsonResult.getBoolean("send_file") : false;
        } catch (JSONException e) {
            throw new Exception("Error parsing JSON for HeapDump request", e);
        }
    }

    public int getSessionByteSize(Session session) {
        // Counts bytes rather than characters, using Android's default UTF-8 charset. For example,
        // "é" counts as 2 bytes.
        return HTTPLogs.sessionToJson(session).toString().getBytes().length;
    }

    /**
     * Get a session Id to tie the session data
     *
     * @param session the session you need to send informations
     * @return True if the request is a success else False
     */
    public boolean getSessionId(Session session) {
        boolean result = false;
        HTTPSession httpSession = new HTTPSession(apiMode, session, urlManager.getSessionIdUrl());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpSession);
        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    // The session ID is set only when the whole path "result.sessionId" is
                    // present. On any failure the session is left unchanged.
                    if (jsonResult.getBoolean("success")) {
                        session.setSessionId(jsonResult.getJSONObject("result").getString("sessionId"));
                        result = true;
                    }
                } catch (JSONException e) {
                    logger.e("Cannot read JSON for SessionId request", e);
                }
            }
        }
        return result;
    }

    public int getSessionsByteSize(List<Session> sessions) {
        return HTTPLogs.sessionsToJson(sessions).toString().getBytes().length;
    }

    /**
     * Log an error related to an in-app campaign
     */
    public void logCampaignError(String idCampaign, String message) {
        if (mLogManager != null) {
            mLogManager.logCampaignError(idCampaign, message);
        } else {
            // Without a log manager the error stays in the local log and is not sent to the
            // server.
            logger.e("Unable to send the FALogNameCampaignError (" + message + ") because logManager is null");
        }
    }

    /**
     * Register the device on the server
     *
     * @param pushToken the push token
     * @return the JSON response, or null if there is no response
     */
    public JSONObject registerDevice(String pushToken) {
        HTTPDevice.Register httpDeviceRegister = new HTTPDevice.Register(apiMode, pushToken, urlManager.getDeviceRegistrationURL());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpDeviceRegister);
        // Returns null when there is no response, and may also return null when the response
        // carries no JSON.
        return httpResponse != null ? httpResponse.getJson() : null;
    }

    public void retrieveDataWalletPolicy(Database database) {
        // Versions are stored and sent as strings but compared as floats below. A value that is
        // not numeric throws NumberFormatException from Float.valueOf, and nothing here catches
        // it.
        String currentVersion = database.getPolicyVersion();

        HTTPDataWallet.RetrievePolicy httpDataWalletRetrievePolicy = new HTTPDataWallet.RetrievePolicy(apiMode, currentVersion, urlManager.getDataWalletPolicyUrl());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpDataWalletRetrievePolicy);

        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                if (jsonResult.optBoolean("success", false)) {
                    Policy policy = Policy.fromJson(jsonResult.optJSONObject("result"));
                    Float newPolicyVersion = Float.valueOf(policy.getVersion());
                    Float oldPolicyVersion = Float.valueOf(currentVersion);
                    // A policy with an equal or lower version is ignored.
                    if (newPolicyVersion > oldPolicyVersion) {
                        // A major version change is notified through the data wallet
                        if (newPolicyVersion.intValue() > oldPolicyVersion.intValue()) {
                            if (database.updatePolicy(policy.getVersion(), policy.toString(), false)) {
                                // The major-change callback fires only when the database update
                                // reports success.
                                dataWallet.callbackMajorPolicy();
                            }
                        } else {
                            database.updatePolicy(policy.getVersion(), policy.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Send the sessions' logs to the NorleNor server
     *
     * @param sessions sessions to send
     * @return True if the request is a success else False
     */
    public boolean sendLogsToServer(List<Session> sessions) {
        boolean result = false;
        // An empty list counts as sent, so no request is made for it.
        if (sessions.size() == 0) {
            logger.d("No session to send, skipping");
            return true;
        }

        HTTPLogs httpSession = new HTTPLogs(apiMode, sessions, urlManager.getSendLogsUrl());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpSession);
        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    // A missing "success" is logged and the method returns false.
                    result = jsonResult.getBoolean("success");
                } catch (JSONException e) {
                    logger.d("Cannot read JSON for SessionId request " + e);
                }
            }
        }
        return result;
    }

    /**
     * Send the token and the user notification preference
     *
     * @param token            push token
     * @param canSendPushToken {@code true} if the token should be sent.
     * @return {@code true} if the token has been well sent.
     */
    public boolean sendNotificationToken(@NonNull String token, boolean canSendPushToken) {
        HTTPPushNotification httpNotification = new HTTPPushNotification(apiMode, token, canSendPushToken, urlManager.getNotificationsUrl());
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(httpNotification);
        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    // Returns false on no response, no JSON or a missing "success".
                    return jsonResult.getBoolean("success");
                } catch (JSONException e) {
                    logger.e("Cannot read JSON result for Notification token", e);
                }
            }
        }

        return false;
    }

    public void setLogManager(LogManager logManager) {
        mLogManager = logManager;
    }

    /**
     * Upload an attribute to the server
     *
     * @param attribute All information about the attribute
     * @return True if the request is a success else False
     */
    public boolean upload(List<FAAttribute> attribute, String attributeName) {
        HTTPAttribute attributeRequest = new HTTPAttribute(apiMode, attribute, urlManager.getUploadAttributeUrl(), attributeName);
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(attributeRequest);
        if (httpResponse != null) {
            JSONObject jsonResult = httpResponse.getJson();
            if (jsonResult != null) {
                try {
                    return jsonResult.getBoolean("success");
                } catch (Exception e) {
                    logger.e("Cannot read attributes upload responses : " + jsonResult.toString());
                }
            }
        }
        return false;
    }

    /**
     * Upload the file to the server.
     *
     * @param date        Date of the heapDump chunk. It allows to differentiate heapDump chunks.
     * @param fileChunk   HeapDump chunk file
     * @param fileChunkId Id of the heapDump chunk
     * @return True if it works
     */
    @Nullable
    public boolean uploadHeapDumpChunk(Date date, File fileChunk, String fileChunkId) throws Exception {
        HTTPHeapDumpChunk request = new HTTPHeapDumpChunk(apiMode, urlManager.getHeapDumpUrl(), date, fileChunkId, fileChunk);
        HTTPResponse.JSON httpResponse = (HTTPResponse.JSON) httpRequester.send(request);
        // Like the other heap dump calls, this throws on transport or parsing failure and returns
        // only the server's "success" flag.
        if (httpResponse == null) {
            throw new Exception("HTTPRequester.send() for HeapDumpChunk request returned a null HTTPResponse (" + fileChunk.getAbsolutePath() + ")");
        }

        JSONObject jsonResult = httpResponse.getJson();
        if (jsonResult == null) {
            throw new Exception("HTTPResponse.getResult() for HeapDumpChunk request returned a null JSONObject (" + fileChunk.getAbsolutePath() + ")");
        }

        try {
            return jsonResult.getBoolean("success");
        } catch (JSONException e) {
            throw new Exception("Error parsing JSON for HeapDumpChunk request", e);
        }
    }
}
