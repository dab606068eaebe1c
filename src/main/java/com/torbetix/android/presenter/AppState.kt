package com.torbetix.android.presenter

import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tracking.TrackingEvents
import com.torbetix.android.tracking.TrackingUserAttributes

/**
 * The app state the menu screens report: the login and premium flags go to the tracker as user
 * attributes, and each opening of the main menu as an event.
 */
class AppState(private val olTracker: OLTracker) {

    var premiumUser: Boolean = false
        set(value) {
            field = value
            olTracker.setAttribute(TrackingUserAttributes.IS_USER_PREMIUM, value)
        }

    var userLoggedIn: Boolean = false
        set(value) {
            field = value
            olTracker.setAttribute(TrackingUserAttributes.IS_USER_LOGGED_IN, value)
        }

    fun openMainMenu() {
        olTracker.trackScreenChange(TrackingEvents.MAIN_MENU)
    }
}
