// Stand-in for the Google Cast SessionManager (not served here): the current cast session, none without devices.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private CastSession currentCastSession;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }
}
