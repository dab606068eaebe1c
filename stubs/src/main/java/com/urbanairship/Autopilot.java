// Stand-in for Airship Autopilot (not served here): gives the settings to start Airship with and hears it is ready.
package com.urbanairship;

import android.content.Context;

public abstract class Autopilot {

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public void onAirshipReady(UAirship airship) {
    }
}
