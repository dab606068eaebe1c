// Stand-in for the Google Cast CastState (not served here): the states of the cast connection.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
