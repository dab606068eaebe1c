/*
 * Groups data wallet requests in a holder with a private constructor; RetrievePolicy is a GET with
 * no body whose URL carries the app identity and the caller's policy version under
 * if_modified_since_version.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;

import java.net.MalformedURLException;
import java.net.URL;

class HTTPDataWallet {

    private HTTPDataWallet() {
    }

    static class RetrievePolicy extends HTTPMessage {

        RetrievePolicy(NorleNor.ApiMode apiMode, String versionPolicy, URL url) {
            // Unlike the api-mode constructor of HTTPMessage, this header also sets User-Agent to
            // Android.
            super(HTTPMethod.GET, createUrl(versionPolicy, url), (new HTTPHeader(apiMode)).setAndroidUserAgent(), null);
        }

        private static URL createUrl(final String version, final URL policy) {
            URL url = null;
            try {
                url = new URL(policy + "?" + Constants.JSON_FAID + "=" + Configuration.getDorbeVexId()
                        + "&" + Constants.JSON_BUNDLE_ID + "=" + Configuration.getBundleId()
                        + "&if_modified_since_version=" + version);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }

    }
}
