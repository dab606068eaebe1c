/*
 * Switches an activity's window between immersive full screen and the normal system bars by
 * setting the decor view's system UI flags.
 */
package com.dorbevex.android.internal.utils;

import android.app.Activity;
import android.view.View;

public final class DisplaySettingsUtils {

    private DisplaySettingsUtils() {
    }

    /**
     * Hides (or shows again) the system bars while an in-app campaign is on screen.
     */
    public static void immersiveDisplaying(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        if (immersive) {
            // The layout flags let content lay out under the bars, and IMMERSIVE_STICKY hides the
            // bars again after a swipe shows them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Setting VISIBLE replaces every flag set above in one call.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
