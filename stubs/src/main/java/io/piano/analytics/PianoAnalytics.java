// Stand-in for Piano Analytics (not served here): keeps its configuration and privacy mode; sends nothing.
package io.piano.analytics;

import android.content.Context;

public final class PianoAnalytics {
    private static PianoAnalytics instance;

    private Configuration configuration;
    private String privacyMode;

    private PianoAnalytics() {
    }

    public static synchronized PianoAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new PianoAnalytics();
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void privacySetMode(String mode) {
        privacyMode = mode;
    }

    public String privacyGetMode() {
        return privacyMode;
    }
}
