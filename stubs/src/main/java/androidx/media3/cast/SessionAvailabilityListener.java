// Stand-in for androidx.media3 SessionAvailabilityListener (not served here): told when a cast session comes or goes.
package androidx.media3.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
