package com.dorbevex.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

/**
 * Web view of the in-app campaigns. The page closes its campaign through the JavaScript object
 * "NorleNor" (NorleNor.close()); links to other apps or to the web open outside the campaign.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class FAWebView extends WebView {

    private static final Ln logger = new Ln(FAWebView.class);

    /**
     * Request code of the store page, see the activities' onActivityResult.
     */
    static final int REQUEST_CODE_STORE = 100;

    private final CurrentCampaignAdapter currentCampaignAdapter;

    public FAWebView(@NonNull Context context, @NonNull CurrentCampaignAdapter currentCampaignAdapter) {
        super(context);
        this.currentCampaignAdapter = currentCampaignAdapter;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Templates are unzipped in the app's files and loaded from there.
        settings.setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), "NorleNor");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(view.getContext(), url);
            }
        });
    }

    /**
     * Pages of the campaign (files and web pages) stay in the view; other schemes open in the app
     * that handles them.
     */
    private static boolean openOutside(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.e("No app to open " + url);
        }
        return true;
    }

    /**
     * Opens the page of the app in the store app, or in the browser without it.
     *
     * @return false when neither can be opened
     */
    public static boolean openAppPageInPlayStore(@NonNull Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)), REQUEST_CODE_STORE);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), REQUEST_CODE_STORE);
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    private class Bridge {

        @JavascriptInterface
        public void close() {
            // JavaScript calls arrive on a background thread of the web view.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    currentCampaignAdapter.onClose();
                }
            });
        }
    }
}
