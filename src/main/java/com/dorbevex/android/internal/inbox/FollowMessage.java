/*
 * Holds one message received through the push or in-app channel, exposing it through the
 * NorleNor.Message interface. Setters fill the fields, and the getters return them as stored, with
 * no checks or copies apart from params. Flags tell which channel delivered the message and
 * whether it was read or its notification dismissed. cancelNotification removes the system
 * notification matching the message's campaign id and notification id.
 */
package com.dorbevex.android.internal.inbox;

import android.app.NotificationManager;
import android.content.Context;

import com.norlenor.NorleNor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FollowMessage implements NorleNor.Message {

    /**
     * Expected values for messageType; setMessageType does not check the value against these.
     */
    public static final String TYPE_EVALUATION = "evaluation";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_TEMPLATE = "template";
    public static final String TYPE_URL = "url";

    /**
     * Expected values for layout; setLayout accepts any string.
     */
    public static final String LAYOUT_FULL_SCREEN = "fullscreen";
    public static final String LAYOUT_POPUP = "popup";
    public static final String LAYOUT_NOTIFICATION = "notif";

    private String id;
    private String body;
    private String title;
    private String url;
    private String layout;
    private String messageType;
    private String deepLinkUrl;
    /**
     * Created once per instance and never replaced; setParams refills this same map.
     */
    private Map<String, String> params = new HashMap<>();

    private String campaignId;
    private Date receivedDate;
    private String category;

    private boolean isPush;
    private boolean isInApp;
    private boolean isSilentPush;
    private boolean isRead;

    /**
     * Holds the payload as received, kept alongside the parsed fields.
     */
    private JSONObject rawData;

    private boolean isNotificationDismissed;
    /**
     * Defaults to 0 until setNotificationId is called; together with campaignId it identifies the
     * posted notification.
     */
    private int notificationId;

    public FollowMessage() {
    }

    @Override
    public void cancelNotification(Context context) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(this.campaignId, this.notificationId);
            }
        }
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLayout() {
        return layout;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public Date getReceivedDate() {
        return receivedDate;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isInApp() {
        return isInApp;
    }

    @Override
    public boolean isNotificationDismissed() {
        return this.isNotificationDismissed;
    }

    @Override
    public boolean isPush() {
        return isPush;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public boolean isSilentPush() {
        return this.isSilentPush;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInApp(boolean isInApp) {
        this.isInApp = isInApp;
    }

    public void setIsNotificationDismissed(boolean isNotificationDismissed) {
        this.isNotificationDismissed = isNotificationDismissed;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setIsSilentPush(boolean isSilentPush) {
        this.isSilentPush = isSilentPush;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Set parameters for this FollowMessage, replacing any previous ones.
     *
     * @param params The map that holds the params for this FollowMessage.
     */
    public void setParams(Map<String, String> params) {
        // Clearing first makes the new map replace the old entries instead of merging with them;
        // params must be non-null because putAll rejects null.
        if (!this.params.isEmpty()) {
            this.params.clear();
        }

        this.params.putAll(params);
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
