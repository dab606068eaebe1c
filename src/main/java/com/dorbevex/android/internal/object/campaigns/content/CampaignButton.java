/*
 * Builds the buttons of an in-app campaign from a JSON array, carries them between components as
 * Parcelables, and passes a button's click to the shared message handler. parseList creates each
 * button from its JSON object and attaches the same handler to all of them. doAction then forwards
 * the button's url and a copy of its params to that handler and finishes the activity. The handler
 * is not written to the parcel, so a button rebuilt from a parcel has none until setMessageHandler
 * is called again.
 */
package com.dorbevex.android.internal.object.campaigns.content;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbevex.android.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom button of a classic in-app campaign: {"identifier", "title", "url", "params"}.
 */
public class CampaignButton implements Parcelable {

    public static final Parcelable.Creator<CampaignButton> CREATOR = new Parcelable.Creator<CampaignButton>() {
        @Override
        public CampaignButton createFromParcel(Parcel in) {
            return new CampaignButton(in);
        }

        @Override
        public CampaignButton[] newArray(int size) {
            return new CampaignButton[size];
        }
    };

    private final String identifier;
    private final String title;
    private final String url;
    /**
     * Filled from the optional "params" object through optString, so a number such as 3 is stored
     * as the string "3"; empty when the JSON has no params object.
     */
    private final HashMap<String, String> params;
    private MessageHandler messageHandler;

    private CampaignButton(JSONObject json) throws JSONException {
        identifier = json.getString("identifier");
        title = json.getString("title");
        // With a null fallback, a missing "url" leaves the field null, and the handler then
        // receives null as the link.
        url = json.optString("url", null);
        params = new HashMap<>();
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramsJson.optString(key));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private CampaignButton(Parcel in) {
        identifier = in.readString();
        title = in.readString();
        url = in.readString();
        params = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * A button without identifier or title makes the whole list fail.
     */
    public static List<CampaignButton> parseList(JSONArray array, MessageHandler messageHandler) throws JSONException {
        List<CampaignButton> buttons = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws for a non-object entry and the JSON constructor throws for a
            // missing identifier or title, so the exception leaves the loop and no partial list is
            // returned.
            CampaignButton button = new CampaignButton(array.getJSONObject(i));
            button.setMessageHandler(messageHandler);
            buttons.add(button);
        }
        return buttons;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Hands the button's link and parameters to the message handler and closes the campaign.
     *
     * @return false when there is no handler; the caller then closes the campaign
     */
    public boolean doAction(@NonNull Activity activity) {
        if (messageHandler == null) {
            return false;
        }
        // The handler gets a copy, so whatever it does to the map does not change the button's own
        // params.
        Map<String, String> customParams = new HashMap<>(params);
        messageHandler.onInAppMessageClicked(activity, url, customParams);
        // The activity is finished only after the handler has been called with it.
        activity.finish();
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeSerializable(params);
    }
}
