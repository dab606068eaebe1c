package com.dorbevex.android.webview;

import com.dorbevex.android.internal.object.campaigns.Campaign;

/**
 * The screen or view that shows the current in-app campaign.
 */
public interface CurrentCampaignAdapter {

    String getCampaignIdentifier();

    Campaign.CampaignType getCampaignInAppType();

    /**
     * Closes the campaign, as its close button or its content asks.
     */
    void onClose();
}
