// Stand-in for the Google Cast CastButtonFactory (not served here): no cast routes here, so the button gets none.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /** No cast route exists here, so the button keeps its empty route selector. */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
