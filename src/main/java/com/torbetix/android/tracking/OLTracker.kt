package com.torbetix.android.tracking

import com.torbetix.android.domain.model.User

/**
 * Maps app user state onto tracking attribute keys and passes events straight to the Tracker.
 */
class OLTracker(private val tracker: Tracker) {

    // region Attributes

    fun setLoginIdentifiers(user: User?) {
        // A null user only sets logged_in to "0"; names and the user id set earlier stay as they
        // were.
        user?.apply {
            firstName?.let {
                tracker.setAttribute(UserTrackingIdentifiers.FIRST_NAME, it)
            }

            lastName?.let {
                tracker.setAttribute(UserTrackingIdentifiers.LAST_NAME, it)
            }

            tracker.setAttribute(UserTrackingIdentifiers.LOGGED_IN, "1")

            // The contact is identified only when userOlId is present.
            userOlId?.let {
                tracker.setUserId(it)
            }

        } ?: tracker.setAttribute(UserTrackingIdentifiers.LOGGED_IN, "0")
    }

    fun setSubscriptionIdentifiers(user: User?) {
        user?.apply {
            // A null product list counts as subscriber "1"; only an empty non-null list gives "0".
            tracker.setAttribute(UserTrackingIdentifiers.OLPLAY_SUBSCRIBER, if (products?.isEmpty() == true) "0" else "1")

            // Only the first product is reported, and each field is skipped when it is null.
            products?.firstOrNull()?.productType?.apply {
                tracker.setAttribute(UserTrackingIdentifiers.SUBSCRIPTION_TYPE, this)
            }

            products?.firstOrNull()?.dateFrom?.apply {
                tracker.setAttribute(UserTrackingIdentifiers.SUBSCRIPTION_START_DATE, this)
            }

            products?.firstOrNull()?.dateTo?.apply {
                tracker.setAttribute(UserTrackingIdentifiers.SUBSCRIPTION_END_DATE, this)
            }

        } ?: run {
            // Unlike logout in setLoginIdentifiers, a null user clears all four subscription keys.
            tracker.clearAttribute(UserTrackingIdentifiers.OLPLAY_SUBSCRIBER)
            tracker.clearAttribute(UserTrackingIdentifiers.SUBSCRIPTION_TYPE)
            tracker.clearAttribute(UserTrackingIdentifiers.SUBSCRIPTION_START_DATE)
            tracker.clearAttribute(UserTrackingIdentifiers.SUBSCRIPTION_END_DATE)
        }
    }

    fun setAttribute(key: String, value: Boolean) {
        tracker.setAttribute(key, value)
    }

    fun setLanguageIdentifier(language: String) {
        // Any value other than exactly "FR", including "fr", is reported as English.
        when (language) {
            "FR" -> tracker.setAttribute(UserTrackingIdentifiers.LANGUAGE_SELECTION, "French")
            else -> tracker.setAttribute(UserTrackingIdentifiers.LANGUAGE_SELECTION, "English")
        }
    }
    // endregion

    // region Events
    fun trackArticleViewEvent(title: String) {
        tracker.trackArticleViewEvent(title)
    }

    fun trackVideoViewEvent(title: String) {
        tracker.trackVideoViewEvent(title)
    }

    fun trackLoginEvent() {
        tracker.trackLoginEvent()
    }

    fun trackScreen(screen: String) {
        tracker.trackScreen(screen)
    }

    /**
     * Sent as a custom event named after the screen, not through trackScreen.
     */
    fun trackScreenChange(screen: String) {
        tracker.track(screen)
    }

    fun trackWebView(screen: String) {
        tracker.track(screen)
    }
    // endregion
}
