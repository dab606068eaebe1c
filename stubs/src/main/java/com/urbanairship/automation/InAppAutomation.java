// Stand-in for Airship InAppAutomation (not served here): keeps whether in-app messages are paused.
package com.urbanairship.automation;

public final class InAppAutomation {
    private static final InAppAutomation INSTANCE = new InAppAutomation();

    private boolean paused;

    private InAppAutomation() {
    }

    public static InAppAutomation shared() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
