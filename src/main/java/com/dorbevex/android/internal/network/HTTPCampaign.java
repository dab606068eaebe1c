/*
 * Builds GET requests for the campaign list and, through InAppTemplate, for one in-app template
 * file. Both append the same eight query parameters, read from Configuration and the SDK at
 * construction time, to a base URL, and both use the header derived from the api mode with no
 * body. When the URL cannot be built, the error is logged and a null URL is passed to HTTPMessage.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.utils.Ln;

import java.net.MalformedURLException;
import java.net.URL;

class HTTPCampaign extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPCampaign.class);

    /**
     * @param apiMode     Api Mode
     * @param campaignURL campaigns url
     */
    HTTPCampaign(NorleNor.ApiMode apiMode, URL campaignURL) {
        // A null body works for GET because HTTPMessage only reads the body for POST and PUT.
        super(apiMode, HTTPMethod.GET, createURL(campaignURL), null);
    }

    private static URL createURL(URL campaignURL) {
        URL url = null;
        try {
            // The parameters follow a '?', so the base URL is taken to have no query of its own;
            // for a base b the result is
            // b?FAID=…&bundleId=…&deviceId=…&lang=…&dpi=…&inapp_api_version=…&sdkVersion=…&sdkPlatform=…,
            // each value inserted as its string form.
            url = new URL(campaignURL + "?" + Constants.JSON_FAID + "=" + Configuration.getDorbeVexId()
                    + "&" + Constants.JSON_BUNDLE_ID + "=" + Configuration.getBundleId()
                    + "&" + Constants.JSON_DEVICE_ID + "=" + Configuration.getDeviceId()
                    + "&" + Constants.JSON_LANG + "=" + Configuration.getLang()
                    + "&" + Constants.JSON_DENSITY + "=" + Configuration.getDeviceDensity()
                    + "&" + Constants.JSON_API_VERSION + "=" + Configuration.getInAppAPIVersion()
                    + "&" + Constants.JSON_SDK_VERSION + "=" + NorleNor.getSDKVersion()
                    + "&" + Constants.JSON_SDK_PLATFORM + "=" + Configuration.getSdkPlatform());
        } catch (MalformedURLException e) {
            logger.e("Impossible to build Campaign url...", e);
        }
        return url;
    }

    static class InAppTemplate extends HTTPMessage {

        private InAppTemplateCampaign campaign;

        InAppTemplate(NorleNor.ApiMode apiMode, InAppTemplateCampaign campaign) {
            // getZipURL is a String, so it is parsed first; a malformed template address lands in
            // the same catch and yields a null URL.
            super(apiMode, HTTPMethod.GET, buildInAppUrl(campaign.getZipURL()), null);
            // The campaign is kept for getCampaign, tying this request to the campaign whose
            // template it downloads.
            this.campaign = campaign;
        }

        // BUILD URL --------------------------------------------------------------------------

        private static URL buildInAppUrl(String fileUrl) {
            URL url = null;
            try {
                url = new URL(new URL(fileUrl) + "?" + Constants.JSON_FAID + "=" + Configuration.getDorbeVexId()
                        + "&" + Constants.JSON_BUNDLE_ID + "=" + Configuration.getBundleId()
                        + "&" + Constants.JSON_DEVICE_ID + "=" + Configuration.getDeviceId()
                        + "&" + Constants.JSON_LANG + "=" + Configuration.getLang()
                        + "&" + Constants.JSON_DENSITY + "=" + Configuration.getDeviceDensity()
                        + "&" + Constants.JSON_API_VERSION + "=" + Configuration.getInAppAPIVersion()
                        + "&" + Constants.JSON_SDK_VERSION + "=" + NorleNor.getSDKVersion()
                        + "&" + Constants.JSON_SDK_PLATFORM + "=" + Configuration.getSdkPlatform());
            } catch (MalformedURLException e) {
                logger.e("Impossible to build InApp Template url.", e);
            }
            return url;
        }

        // GETTERS ----------------------------------------------------------------------------

        InAppTemplateCampaign getCampaign() {
            return campaign;
        }

    }
}
