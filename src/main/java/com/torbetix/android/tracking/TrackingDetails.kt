/*
 * Fixed detail strings sent with events: language and toggle values, dialog answers, and the keys
 * for search, universe and video details.
 */
package com.torbetix.android.tracking

class TrackingDetails {

    companion object {

        const val FRENCH = "French"
        const val ENGLISH = "English"
        const val ON = "ON"
        const val OFF = "OFF"
        const val CONFIRM = "Confirm"
        const val CANCEL = "Cancel"

        const val SEARCH_TERM = "search_term"
        const val RESULTS_VOLUME = "results_volume"

        const val UNIVERSE_NAME = "universe_name"
        const val VIDEO_NAME = "video_name"
    }
}
