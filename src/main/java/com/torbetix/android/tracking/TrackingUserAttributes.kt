/*
 * Keys under which user attributes are set through Tracker.setAttribute. Only language_selection
 * sits in the string region; callers choose the value type for the others.
 */
package com.torbetix.android.tracking

class TrackingUserAttributes {

    companion object {

        // ------------------------------
        // region String Attributes
        // ------------------------------
        const val LANGUAGE_SELECTION = "language_selection"
        // endregion

        const val IS_USER_LOGGED_IN = "logged_in"
        const val IS_USER_PREMIUM = "ab_premium"

        const val TV_VERSION = "tv_version"

        const val PUSH_NOTIFICATIONS_ENABLED = "optin_notification"
        const val LOCALIZATION_ENABLED = "optin_localization"

        const val LAST_TIME_ALERTS_ENABLED = "last_alertOptIn"
    }
}
