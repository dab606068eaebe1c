// Stand-in for androidx.media3 DefaultTrackSelector (not served here): nothing is decoded, so no track to pick.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

public final class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
