package com.dorbevex.android.internal.campaign;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.storage.Database;

import java.util.List;

/*
The CampaignManager's purpose is to manage the display of Campaigns, both banners and embedded ones.
For this, it looks up a stored campaign of the requested type that is ready for display.
 */
public class CampaignManager {

    private final Database database;

    public CampaignManager(@NonNull Hub hub) {
        database = hub.getDatabase();
    }

    /* Public Methods */

    public InAppTemplateCampaign getBannerCampaign() {
        // Returns the first banner in stored order that is ready for display, or null if none is
        // ready or nothing is stored.
        List<InAppTemplateCampaign> inAppTemplateCampaigns = database.loadInAppTemplateCampaigns();
        if(inAppTemplateCampaigns == null)return null;
        for(InAppTemplateCampaign iatc : inAppTemplateCampaigns) {
            if(iatc.isBanner() && InAppTemplateManager.isReadyForDisplay(iatc)) return iatc;
        }
        return null;
    }

    public InAppTemplateCampaign getEmbeddedCampaign() {
        // Same lookup as for banners, but for embedded campaigns.
        List<InAppTemplateCampaign> inAppTemplateCampaigns = database.loadInAppTemplateCampaigns();
        if(inAppTemplateCampaigns == null)return null;
        for(InAppTemplateCampaign iatc : inAppTemplateCampaigns) {
            if(iatc.isEmbedded() && InAppTemplateManager.isReadyForDisplay(iatc)) return iatc;
        }
        return null;
    }

    public void updateCampaign(InAppTemplateCampaign campaign) {
        // Embedded and every-time campaigns are never marked viewed, so they stay eligible. Any
        // other campaign is marked once it is shown.
        if(!campaign.isEmbedded() && !campaign.isEveryTime()) database.markCampaignAsViewed(campaign);
    }

}
