/*
 * Holds a classic in-app message made of a title, body text, a dismiss label and a list of action
 * buttons, built either from campaign JSON by parse or rebuilt from a Parcel. Both paths fill the
 * same four content fields. writeToParcel and the Parcel constructor must keep one order after the
 * base class data: title, text, dismiss text, then the button list. On the Parcel path the message
 * handler is fetched from the hub and handed to each button, since the handler is not among the
 * values this class writes. createFollowMessage turns the campaign into a native inbox entry with
 * a popup layout.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a native campaign
 *
 */
public class ClassicCampaign extends Campaign {

    /**
     * Action buttons: parse takes them from the "buttons" array, and the Parcel constructor
     * refills them into a fresh list.
     */
    private List<CampaignButton> campaignButtons;
    private String dismissButtonText;
    private String text;
    private String title;

    private static final String KEY_BUTTONS = "buttons";
    private static final String KEY_DISMISS_BTN = "dismiss_btn";
    private static final String KEY_MESSAGE_CONTENTS = "message_contents";
    private static final String KEY_MESSAGE_TITLE = "message_title";

    /**
     * Set only on the Parcel path, from the hub. Objects built by parse leave it null and pass the
     * handler straight to the buttons instead.
     */
    private MessageHandler mMessageHandler;

    public static final Parcelable.Creator<ClassicCampaign> CREATOR = new Parcelable.Creator<ClassicCampaign>() {
        public ClassicCampaign createFromParcel(Parcel in) {
            return new ClassicCampaign(in);
        }

        public ClassicCampaign[] newArray(int size) {
            return new ClassicCampaign[size];
        }
    };

    public ClassicCampaign() {
    }

    /**
     * Reads in the exact order writeToParcel wrote: base fields first via super, then title, text,
     * dismiss text and the button list. Reordering either side shifts every later value.
     */
    public ClassicCampaign(Parcel in) {
        super(in);

        this.title = in.readString();
        this.text = in.readString();
        this.dismissButtonText = in.readString();

        this.campaignButtons = new ArrayList<>();
        in.readList(this.campaignButtons, CampaignButton.class.getClassLoader());

        // Asks the internal component registry for the hub and keeps its message handler, which
        // the loop below then gives to each restored button.
        NorleNorInternal.componentInit(new FaInternalComponent() {
            @Override
            public void init(@NonNull Hub hub) {
                mMessageHandler = hub.getMessageHandler();
            }
        });

        // Each button gets whatever mMessageHandler holds once componentInit has returned.
        for (CampaignButton button : campaignButtons) {
            button.setMessageHandler(mMessageHandler);
        }

    }

    /**
     * Parse the JSON campaign message to generate the ClassicCampaign
     *
     * @param identifier : the message identifier
     * @param jsonObject : the JSON object of the campaign
     * @return the ClassicCampaign object
     * @throws JSONException Something went wrong in the JSON parsing
     */
    public static ClassicCampaign parse(String identifier, JSONObject jsonObject, MessageHandler messageHandler) throws JSONException {
        // All four content keys are read with strict getters. A missing title, contents, dismiss
        // label or buttons array throws JSONException, and no campaign is returned.
        ClassicCampaign inAppCampaign = new ClassicCampaign();
        inAppCampaign.setCampaignType(CampaignType.CLASSIC);
        inAppCampaign.setIdentifier(identifier);
        inAppCampaign.setTitle(jsonObject.getString(KEY_MESSAGE_TITLE));
        inAppCampaign.setText(jsonObject.getString(KEY_MESSAGE_CONTENTS));
        inAppCampaign.setDismissButtonText(jsonObject.getString(KEY_DISMISS_BTN));
        inAppCampaign.setCampaignButtons(CampaignButton.parseList(jsonObject.getJSONArray(KEY_BUTTONS), messageHandler));
        return inAppCampaign;
    }

    private void setCampaignButtons(List<CampaignButton> campaignButtons) {
        this.campaignButtons = campaignButtons;
    }

    private void setDismissButtonText(String dismissButtonText) {
        this.dismissButtonText = dismissButtonText;
    }

    private void setText(String text) {
        this.text = text;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts from the base entry, uses the title and text as the entry title and body, and marks
     * it as a native message shown as a popup.
     */
    @Override
    @NonNull
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setBody(text);
        followMessage.setTitle(title);
        followMessage.setMessageType("native");
        followMessage.setLayout("popup");
        return followMessage;
    }

    public List<CampaignButton> getCampaignButtons() {
        return campaignButtons;
    }

    public String getDismissButtonText() {
        return dismissButtonText;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(dismissButtonText);
        dest.writeList(campaignButtons);
    }

}
