/*
 * Holds a local notification campaign as the raw JSON text of its push payload, kept as a string
 * so it travels through a Parcel unchanged. parse records only the type, the identifier and the
 * JSON text. createFollowMessage rebuilds the push data from that text to make the inbox entry.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.PushData;

import org.json.JSONObject;

/**
 * Represents a local notification campaign
 *
 */
public class LocalNotificationCampaign extends Campaign {

    private String pushJsonData;

    public static final Parcelable.Creator<LocalNotificationCampaign> CREATOR = new Parcelable.Creator<LocalNotificationCampaign>() {
        public LocalNotificationCampaign createFromParcel(Parcel in) {
            return new LocalNotificationCampaign(in);
        }

        public LocalNotificationCampaign[] newArray(int size) {
            return new LocalNotificationCampaign[size];
        }
    };

    public LocalNotificationCampaign() {
    }

    public LocalNotificationCampaign(Parcel in) {
        super(in);
        pushJsonData = in.readString();
    }

    /**
     * Parse the JSON campaign message to generate the LocalNotificationCampaign
     *
     * @param identifier : the message identifier
     * @param jsonObject : the JSON object
     * @return the LocalNotificationCampaign object
     */
    public static Campaign parse(String identifier, JSONObject jsonObject) {
        LocalNotificationCampaign inAppCampaign = new LocalNotificationCampaign();
        inAppCampaign.setCampaignType(CampaignType.LOCAL_NOTIFICATION);
        inAppCampaign.setIdentifier(identifier);
        // No fields are checked here, so a malformed payload shows up only when
        // createFollowMessage parses it.
        inAppCampaign.setPushJsonData(jsonObject.toString());
        return inAppCampaign;
    }

    private void setPushJsonData(String data) {
        this.pushJsonData=data;
    }

    @Override
    public FollowMessage createFollowMessage() {
        // Stays null when PushData.parse gives null. Otherwise the push data's own entry is marked
        // native with the notif layout.
        FollowMessage followMessage = null;
        PushData pushData  = PushData.parse(pushJsonData);
        if (pushData != null) {
            followMessage = pushData.createFollowMessage();
            followMessage.setMessageType("native");
            followMessage.setLayout("notif");
        }
        return followMessage;
    }

    public String getPushJsonData() {
        return pushJsonData;
    }

    /**
     * Writes the JSON text after the base data, in the order the Parcel constructor reads it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pushJsonData);
    }

}
