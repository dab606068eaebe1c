/*
 * Holds a rich in-app message that shows a web page: its link, title, auto-display flag, free-form
 * string parameters and a DisplayOption. parse fills these from the campaign JSON. It falls back
 * to a default option, and to auto-display true, when the payload does not say otherwise. The
 * Parcel constructor and writeToParcel carry the same five values after the base data, in one
 * order: the flag as 1 or 0 and the parameters as a serialized map. Two helpers build intent
 * action names by appending fixed suffixes to the app's package name.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.utils.Ln;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a rich message
 *
 */
public class InAppUrlCampaign extends Campaign {

    private static final String KEY_INAPP_CONTENT_URL = "inapp_content_url";
    private static final String KEY_INAPP_CONTENT_TITLE = "inapp_content_title";
    private static final String KEY_INAPP_CONTENT_AUTO_DISPLAY = "inapp_content_auto_display";

    private static final String RICH_CAMPAIGN_DISPLAY_SUFFIX = ".RICH_CAMPAIGN_VIEW";
    private static final String BROADCAST_RICH_CAMPAIGNS_ACTION_SUFFIX = ".BROADCAST_RICH_CAMPAIGNS_ACTION";

    private static final Ln logger = new Ln(InAppUrlCampaign.class);

    public static final Parcelable.Creator<InAppUrlCampaign> CREATOR = new Parcelable.Creator<InAppUrlCampaign>() {
        public InAppUrlCampaign createFromParcel(Parcel in) {
            return new InAppUrlCampaign(in);
        }

        public InAppUrlCampaign[] newArray(int size) {
            return new InAppUrlCampaign[size];
        }
    };

    private String url;
    private String title;
    private boolean isAutoDisplay;

    /**
     * Key-to-value pairs from the "inapp_parameters" object; empty when the payload has none.
     */
    private HashMap<String, String> customParameters = new HashMap<>();

    private DisplayOption displayOption = new DisplayOption();

    /**
     * Every instance made here, including the empty one parse may return, starts with the default
     * rich option.
     */
    private InAppUrlCampaign() {
        super();
        displayOption = createRichDefaultOption();
    }

    private InAppUrlCampaign(Parcel in) {
        super(in);
        url = in.readString();
        title = in.readString();
        // The flag travels as an int: 1 means true and any other value false.
        isAutoDisplay = in.readInt() == 1;
        // Read back through Java serialization and cast to the map type that writeToParcel wrote.
        customParameters = (HashMap<String, String>) in.readSerializable();
        displayOption = in.readParcelable(DisplayOption.class.getClassLoader());
    }

    /**
     * Builds the fallback option by calling each size and close-button setter with no arguments,
     * so the actual values come from DisplayOption itself.
     */
    private static DisplayOption createRichDefaultOption() {
        DisplayOption option = new DisplayOption();
        option.setSizeHorizontal();
        option.setSizeVertical();
        option.setCloseButtonAppearTime();
        option.setHasCloseButton();
        return option;
    }

    /**
     * For the package com.example.app this gives com.example.app.RICH_CAMPAIGN_VIEW.
     */
    public static String getIntentTargetHandlerForDisplay(Context context) {
        return context.getPackageName() + RICH_CAMPAIGN_DISPLAY_SUFFIX;
    }

    /**
     * Parse the JSON campaign message to generate the InAppUrlCampaign
     *
     * @param identifier : the message identifier
     * @param jsonObject : the JSON object of the campaign
     * @return the InAppUrlCampaign object
     * @throws JSONException Something went wrong in the JSON parsing
     */
    public static InAppUrlCampaign parse(String identifier, JSONObject jsonObject) throws JSONException {
        InAppUrlCampaign richCampaign = new InAppUrlCampaign();
        // A null or empty object yields a campaign with no identifier, type, link or title,
        // keeping the default option, instead of throwing.
        if (jsonObject == null || jsonObject.toString().equals("{}")) {
            return richCampaign;
        }
        richCampaign.setIdentifier(identifier);
        richCampaign.setCampaignType(CampaignType.IN_APP_URL);
        // Link and title are required: either one missing throws JSONException.
        richCampaign.setUrl(jsonObject.getString(KEY_INAPP_CONTENT_URL));
        richCampaign.setTitle(jsonObject.getString(KEY_INAPP_CONTENT_TITLE));
        DisplayOption option = DisplayOption.createOption(jsonObject);
        // createOption may return null, and then the default rich option is used.
        richCampaign.displayOption = option == null ? createRichDefaultOption() : option;
        // Auto display defaults to true. A payload without "inapp_content_auto_display" is shown
        // automatically, while one with false is not.
        richCampaign.setAutoDisplay(JsonUtils.isValuePresentForKey(jsonObject, KEY_INAPP_CONTENT_AUTO_DISPLAY) ? jsonObject.getBoolean(KEY_INAPP_CONTENT_AUTO_DISPLAY) : true);
        richCampaign.customParameters = parseInAppParams(jsonObject);
        return richCampaign;
    }

    /**
     * Copies every value of the nested object as a string. A key whose value cannot be read that
     * way is logged and skipped, and the remaining keys are still copied.
     */
    private static HashMap<String, String> parseInAppParams(JSONObject jsonObject) throws JSONException {
        HashMap<String, String> result = new HashMap<>();
        if (JsonUtils.isValuePresentForKey(jsonObject, "inapp_parameters")) {
            JSONObject json = jsonObject.getJSONObject("inapp_parameters");
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        result.put(key, json.getString(key));
                    } catch (JSONException e) {
                        logger.e("Cannot parse campaign inapp parameters", e);
                    }
                }
            }
        }
        return result;
    }

    private void setAutoDisplay(boolean autoDisplay) {
        this.isAutoDisplay = autoDisplay;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setUrl(url);
        followMessage.setTitle(title);
        followMessage.setMessageType("url");
        // URL campaigns always get the fullscreen layout in the inbox, whatever their display
        // option says.
        followMessage.setLayout("fullscreen");
        return followMessage;
    }

    public HashMap<String, String> getCustomParameters() {
        return customParameters;
    }

    public DisplayOption getDisplayOption() {
        return displayOption;
    }

    /**
     * Same pattern as the display helper, using the broadcast suffix instead.
     */
    public String getIntentTargetHandlerForBroadcast(Context context) {
        return context.getPackageName() + BROADCAST_RICH_CAMPAIGNS_ACTION_SUFFIX;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoDisplay() {
        return isAutoDisplay;
    }

    /**
     * Order must match the Parcel constructor: link, title, flag as 1 or 0, parameter map, then
     * display option.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(isAutoDisplay ? 1 : 0);
        dest.writeSerializable(customParameters);
        dest.writeParcelable(displayOption, flags);
    }

}
