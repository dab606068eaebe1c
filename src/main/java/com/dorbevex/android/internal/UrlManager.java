/*
 * Builds the endpoint URLs for the SDK's network calls from three values: a protocol, an
 * environment and a domain. These are read from the "dorbevex_preferences" store, falling back to
 * the constructor defaults. A redirection token kept in a separate "url_manager.preferences" store
 * is added to them. The constructor loads both sets, refreshSdkProtocol re-reads the first, and
 * setRedirectionToken replaces and persists the token. Each URL getter joins the protocol, a host
 * prefix, getEnvironment() and getDomain() to an API path, then passes the string to createURL,
 * which yields null rather than throwing when the result is malformed.
 */
package com.dorbevex.android.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.utils.PrefsUtils;

import java.net.URL;

public class UrlManager {

    private final Context mContext;

    private final String mDefaultEnvironment;
    private final String mDefaultEnvironmentDomain;
    private final String mDefaultEnvironmentProtocol;
    /**
     * When true, getDomain puts a dot before the domain, and getUrlLog, getAuthUrl and
     * getUploadAttributeUrl put a subdomain between "://" and the environment. When false, those
     * three put nothing there.
     */
    private final boolean mHasEnvironmentSubdomain;

    private String mEnvironment;
    private String mDomain;
    private String mProtocol;

    private String mRedirectionToken;

    public UrlManager(@NonNull Context context, @NonNull String defaultEnvironmentProtocol, @NonNull String defaultEnvironment,
                      @NonNull String defaultEnvironmentDomain, boolean hasEnvironmentSubdomain) {

        mContext = context;
        mDefaultEnvironmentProtocol = defaultEnvironmentProtocol;
        mDefaultEnvironment = defaultEnvironment;
        mDefaultEnvironmentDomain = defaultEnvironmentDomain;
        mHasEnvironmentSubdomain = hasEnvironmentSubdomain;
        // The default fields must be assigned before this call, because the configuration getters
        // fall back to them.
        refreshSdkProtocol();
        loadPreferences();
    }

    /**
     * Try to create a new URL given a String as parameter,
     * return null if malformed
     */
    private URL createURL(String urlString) {

        // Any exception, not only a malformed-URL one, is caught and printed, so every caller can
        // receive null.
        try {
            URL tmp_url = new URL(urlString);
            return tmp_url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the URL domain that will be used to launch network calls
     */
    private String getDomain() {
        // Example: with the flag set and domain "example.com" this gives ".example.com"; with the
        // flag clear it gives "example.com" unchanged.
        String env = (mHasEnvironmentSubdomain ? "." : "") + mDomain;
        return env;

    }

    /**
     * Returns the URL environment that will be used to launch network calls
     */
    private String getEnvironment() {

        // An empty environment adds nothing to the host; otherwise it is joined with a hyphen, so
        // "dev" becomes "-dev".
        if (mEnvironment.isEmpty()) {
            return mEnvironment;
        } else {
            return "-" + mEnvironment;
        }
    }

    private URL getUrlLog(String api) {
        return createURL(mProtocol + "://" + (mHasEnvironmentSubdomain ? mRedirectionToken : "") + getEnvironment() + getDomain() + api);
    }

    /**
     * Loads NorleNor SharedPreferences
     */
    private void loadPreferences() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("url_manager.preferences", Context.MODE_PRIVATE);
        // Null when no token has been stored yet.
        mRedirectionToken = sharedPreferences.getString("com.dorbevex.prefs.key_redirection_token", null);
    }

    /**
     * Save NorleNor params in SharedPreferences
     */
    @SuppressLint("ApplySharedPref")
    private void savePreferences() {
        // Null is never written, so setRedirectionToken(null) clears only the in-memory value, and
        // a previously stored token is read back the next time this class is constructed.
        if (mRedirectionToken != null) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("url_manager.preferences", Context.MODE_PRIVATE).edit();
            editor.putString("com.dorbevex.prefs.key_redirection_token", mRedirectionToken);
            PrefsUtils.commitOrApply(editor);
        }
    }

    SharedPreferences getDorbeVexPreferences() {
        return mContext.getSharedPreferences("dorbevex_preferences", Context.MODE_PRIVATE);
    }

    public synchronized URL getAuthUrl() {
        return createURL(mProtocol + (mHasEnvironmentSubdomain ? "://auth" : "://") + getEnvironment() + getDomain() + "/api/deployment");
    }

    public synchronized URL getCampaignsUrl() {
        return getUrlLog("/api/campaigns");
    }

    public String getConfigurationEnvironment() {
        return getDorbeVexPreferences().getString("com.dorbevex.prefs.key_environment", mDefaultEnvironment);
    }

    public String getConfigurationEnvironmentDomain() {
        return getDorbeVexPreferences().getString("com.dorbevex.prefs.key_domain", mDefaultEnvironmentDomain);
    }

    public String getConfigurationProtocol() {
        return getDorbeVexPreferences().getString("com.dorbevex.prefs.key_protocol", mDefaultEnvironmentProtocol);
    }

    public URL getDataWalletPolicyUrl() {
        return getUrlLog("/api/data_wallet/policy");
    }

    public URL getDeviceRegistrationURL() {
        String env = getEnvironment();
        String domain = getDomain();
        // Uses the "api" subdomain even when the flag is clear; only the dot before the domain
        // follows the flag.
        return createURL(mProtocol + "://api" + env + domain + "/api/user_test_devices/register_device_id");
    }

    public URL getGDPRDataCollectUrl() {
        return getUrlLog("/api/gdpr/collect");
    }

    public URL getGDPRDeleteDataUrl() {
        return getUrlLog("/api/gdpr/erasure");
    }

    public synchronized URL getHeapDumpUrl() {
        return getUrlLog("/api/heapdump");
    }

    public synchronized URL getNotificationsUrl() {
        return getUrlLog("/api/notification");
    }

    public synchronized URL getSendLogsUrl() {
        return getUrlLog("/api/logs");
    }

    public synchronized URL getSessionIdUrl() {
        return getUrlLog("/api/sessionId");
    }

    public synchronized URL getUploadAttributeUrl() {
        String domain = getDomain();
        return createURL(mProtocol + (mHasEnvironmentSubdomain ? "://sor-" + mRedirectionToken : "://") + getEnvironment() + domain + "/api/attribute_values");
    }

    public void refreshSdkProtocol() {
        // Only the cached fields change; URLs built afterwards use the new values, while URL
        // objects already returned keep the old ones.
        mProtocol = getConfigurationProtocol();
        mEnvironment = getConfigurationEnvironment();
        mDomain = getConfigurationEnvironmentDomain();
    }

    public void setRedirectionToken(String redirectionToken) {
        mRedirectionToken = redirectionToken;
        savePreferences();
    }
}
