// Stand-in for Airship PrivacyManager (not served here): keeps which features the user allows.
package com.urbanairship;

public final class PrivacyManager {
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_PUSH = 1 << 1;
    public static final int FEATURE_ANALYTICS = 1 << 2;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 3;
    public static final int FEATURE_CONTACTS = 1 << 4;

    /**
     * Features are held in memory only and all start enabled, whereas Airship stores the enabled
     * features so they persist across launches.
     */
    private int enabledFeatures = FEATURE_IN_APP_AUTOMATION | FEATURE_PUSH | FEATURE_ANALYTICS
            | FEATURE_TAGS_AND_ATTRIBUTES | FEATURE_CONTACTS;

    PrivacyManager() {
    }

    public synchronized void enable(int... features) {
        for (int feature : features) {
            enabledFeatures |= feature;
        }
    }

    public synchronized void disable(int... features) {
        for (int feature : features) {
            enabledFeatures &= ~feature;
        }
    }

    public synchronized boolean isEnabled(int feature) {
        return (enabledFeatures & feature) == feature;
    }
}
