/*
 * Builds a plain-text report of the SDK setup and either logs it or shows it in an alert dialog.
 * Both outputs come from getValidatorMessage. The console form passes the configuration and gets
 * the API key and environment lines. The dialog form passes null and leaves those lines out. The
 * stored validator flag, written by showValidatorAtStart, decides whether the console report is
 * logged as an error or as debug.
 */
package com.dorbevex.android.internal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;

/**
 * Checks the SDK setup of the host app and reports it, in the console or in a dialog.
 */
public final class InstallationChecker {

    private static final Ln logger = new Ln(InstallationChecker.class);

    private InstallationChecker() {
    }

    /**
     * Asks for the validator to be shown (or not) at the next start.
     */
    public static void showValidatorAtStart(boolean show) {
        Configuration.showValidator(show);
    }

    public static void printSDKValidatorMessageInConsoleLog(Context context, NorleNor.Configuration configuration) {
        String message = getValidatorMessage(context, configuration);
        // With the flag on, the report is logged as an error, which Ln writes to logcat even when
        // not verbose; otherwise it is debug and reaches logcat only when verbose.
        if (Configuration.shouldShowValidator()) {
            logger.e(message);
        } else {
            logger.d(message);
        }
    }

    public static void displaySDKValidatorDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("NorleNor SDK " + NorleNor.getSDKVersion())
                .setMessage(getValidatorMessage(activity, null))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static String getValidatorMessage(Context context, NorleNor.Configuration configuration) {
        StringBuilder sb = new StringBuilder("SDK validator\n");
        if (configuration != null) {
            sb.append("API key: ").append(isSet(configuration.getApiKey()) ? "OK" : "missing").append('\n');
            sb.append("Environment: ").append(configuration.getEnvironment()).append('\n');
        }
        // A known device id is taken as the sign that the SDK has been initialised.
        sb.append("Initialised: ").append(NorleNor.getDeviceId() != null ? "OK" : "no").append('\n');
        sb.append("Internet permission: ")
                .append(hasPermission(context, android.Manifest.permission.INTERNET) ? "OK" : "missing").append('\n');
        sb.append("Notifications enabled: ").append(NotificationsUtils.isNotificationEnabled(context) ? "yes" : "no");
        return sb.toString();
    }

    private static boolean isSet(String value) {
        // Whitespace-only values count as missing, e.g. "  " trims to length 0 and reports the key
        // as missing.
        return value != null && value.trim().length() > 0;
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
