// Stand-in for Airship Analytics (not served here): keeps the screens and events tracked while analytics is allowed.
package com.urbanairship.analytics;

import com.urbanairship.PrivacyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Analytics {
    private final PrivacyManager privacyManager;
    private final List<CustomEvent> events = new CopyOnWriteArrayList<>();
    private String currentScreen;

    public Analytics(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    public void trackScreen(String screen) {
        if (privacyManager.isEnabled(PrivacyManager.FEATURE_ANALYTICS)) {
            currentScreen = screen;
        }
    }

    public void addEvent(CustomEvent event) {
        if (privacyManager.isEnabled(PrivacyManager.FEATURE_ANALYTICS)) {
            events.add(event);
        }
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Airship's Analytics has no such accessor; this one returns the stored list itself, so events
     * added later show up in a list already handed out.
     */
    public List<CustomEvent> getEvents() {
        return events;
    }
}
