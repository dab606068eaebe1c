/*
 * Answers whether Google Play services can be used, by comparing the availability result with
 * SUCCESS.
 */
package com.dorbevex.android.internal.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class ApiVersionChecker {

    private ApiVersionChecker() {
    }

    /**
     * Whether Google Play services are installed and usable on the device.
     */
    public static boolean checkPlayServices(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            // A runtime exception thrown by the availability check counts as unavailable instead
            // of reaching the caller.
            return false;
        }
    }
}
