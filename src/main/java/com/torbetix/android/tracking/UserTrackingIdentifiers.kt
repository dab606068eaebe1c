package com.torbetix.android.tracking

class UserTrackingIdentifiers(key: String) {

    /**
     * Keys written by OLTracker; setting and clearing a value must use the same key.
     */
    companion object {
        // region Login info
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        // endregion

        // region Loyalty
        const val OLPLAY_SUBSCRIBER = "olplay_subscriber"
        // endregion

        // region Subscription info
        const val SUBSCRIPTION_TYPE = "subscription_type"
        const val SUBSCRIPTION_START_DATE = "subscription_start_date"
        const val SUBSCRIPTION_END_DATE = "subscription_end_date"
        // endregion

        // region General info
        const val LOGGED_IN = "logged_in"
        const val LANGUAGE_SELECTION = "language_selection"
        // endregion
    }
}
