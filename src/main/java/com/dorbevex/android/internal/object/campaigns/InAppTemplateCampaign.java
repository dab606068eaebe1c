/*
 * Holds a template-based in-app message: a zip link for the template package and a DisplayOption
 * giving its placement type and declared size. Instances come from parse, from the public
 * constructor or from a Parcel. filter picks these campaigns out of a mixed list by their type
 * tag. The is* methods classify the layout from the option's type, and isFullScreen also compares
 * the declared size with the device size in dp.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents any Template Message
 *
 */
public class InAppTemplateCampaign extends Campaign {

    private static final String KEY_URL = "url";

    public static final Parcelable.Creator<InAppTemplateCampaign> CREATOR = new Parcelable.Creator<InAppTemplateCampaign>() {
        public InAppTemplateCampaign createFromParcel(Parcel in) {
            return new InAppTemplateCampaign(in);
        }

        public InAppTemplateCampaign[] newArray(int size) {
            return new InAppTemplateCampaign[size];
        }
    };

    /**
     * Starts as a default option, so the is* checks have a value before parse replaces it.
     */
    private DisplayOption option = new DisplayOption();
    private String zipURL;

    private InAppTemplateCampaign() {
    }

    /**
     * Reads the zip link and then the option, matching writeToParcel's order after the base
     * fields.
     */
    private InAppTemplateCampaign(Parcel in) {
        super(in);
        zipURL = in.readString();
        option = in.readParcelable(DisplayOption.class.getClassLoader());
    }

    /**
     * Stores contentURL on the base class, but getContentURL does not read it; that method derives
     * the index link from the identifier.
     */
    public InAppTemplateCampaign(String messageId, CampaignType type, String contentURL, String zipUrl) {
        setIdentifier(messageId);
        setCampaignType(type);
        setContent(contentURL);
        zipURL = zipUrl;
    }

    /**
     * Selects by type tag, not by instanceof, so the cast holds only if every IN_APP_TEMPLATE
     * campaign is this class. A null list gives an empty list.
     */
    public static List<InAppTemplateCampaign> filter(List<Campaign> campaigns) {
        List<InAppTemplateCampaign> filteredCampaigns = new ArrayList<>();
        if (campaigns == null) {
            return filteredCampaigns;
        }

        for (Campaign campaign : campaigns) {
            if (campaign.getCampaignType() == CampaignType.IN_APP_TEMPLATE) {
                filteredCampaigns.add((InAppTemplateCampaign) campaign);
            }
        }
        return filteredCampaigns;
    }

    /**
     * @param identifier : the message identifier
     * @param object     : the JSON object of the campaign
     * @return the InAppTemplateCampaign
     * @throws JSONException Something went wrong in the JSON parsing
     */
    public static InAppTemplateCampaign parse(String identifier, JSONObject object) throws JSONException {
        // A missing "url" key throws JSONException after identifier, type and option were already
        // set on the object, which is then discarded.
        InAppTemplateCampaign template = new InAppTemplateCampaign();
        template.setIdentifier(identifier);
        template.setCampaignType(CampaignType.IN_APP_TEMPLATE);
        template.setOption(DisplayOption.parseOption(object));
        template.zipURL = object.getString(KEY_URL);
        return template;
    }

    private void setOption(DisplayOption option) {
        this.option = option;
    }

    @Override
    @NonNull
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setUrl(zipURL);
        followMessage.setMessageType("template");
        // The layout is the name of the option type's enum constant, for example BANNER for a
        // banner option.
        followMessage.setLayout(option.getType().name());
        return followMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return : the index URL of the template content
     */
    public String getContentURL() {
        // Derived from the identifier alone, so two campaigns with the same identifier share one
        // index link.
        return InAppTemplateManager.getIndexUrl(getIdentifier());
    }

    public DisplayOption getOption() {
        return option;
    }

    public String getZipURL() {
        return zipURL;
    }

    /**
     * @return true if banner, otherwise false
     */
    public boolean isBanner() {
        return option.getType() == DisplayOption.Type.BANNER;
    }

    /**
     * @return true if embedded, otherwise false
     */
    public boolean isEmbedded() {
        return option.getType() == DisplayOption.Type.EMBEDDED;
    }

    /**
     * @return true if fullscreen, otherwise false
     */
    public boolean isFullScreen() {
        // Fullscreen when the type says so, when either declared dimension is 0, or when both
        // declared dimensions are at least the device's. For example, on a 360 by 640 dp device, a
        // 360 by 640 option is fullscreen and a 300 by 640 one is not.
        boolean isFullScreen = true;
        if (option.getType() == DisplayOption.Type.FULLSCREEN) {
            return true;
        }

        // otherwise compare the declared size with the device size
        if (option == null || option.getHeightInDp() == 0 || option.getWidthInDp() == 0) {
            return isFullScreen;
        }
        // Index 0 of the device dimensions is used as the width and index 1 as the height.
        int deviceWidth = Configuration.getDeviceDimensionInDp()[0];
        int deviceHeight = Configuration.getDeviceDimensionInDp()[1];

        if (option.getHeightInDp() < deviceHeight || option.getWidthInDp() < deviceWidth) {
            isFullScreen = false;
        }
        return isFullScreen;
    }

    /**
     * @return true if popup or fullscreen, otherwise false
     */
    public boolean isNormal() {
        // Banner and embedded types give false here, as does any type other than popup and
        // fullscreen.
        return option.getType() == DisplayOption.Type.POPUP || option.getType() == DisplayOption.Type.FULLSCREEN;
    }

    @Override
    public String toString() {
        return "InAppTemplateCampaign{"
                + "option=" + option
                + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(zipURL);
        dest.writeParcelable(option, flags);
    }
}
