// Stand-in for androidx.media3 CastPlayer (not served here): plays on the cast session, when there is one.
package androidx.media3.cast;

import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer {
    private final CastContext castContext;
    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public boolean isCastSessionAvailable() {
        return castContext.getSessionManager().getCurrentCastSession() != null;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public void release() {
        sessionAvailabilityListener = null;
    }
}
