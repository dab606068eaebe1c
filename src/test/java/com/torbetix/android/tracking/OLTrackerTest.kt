/*
 * Resolves OLTracker from the app's Kodein container and checks what it pushes to the shared
 * Airship instance: the named user and attributes taken from a User, the current screen, and what
 * clearing both identifiers with null leaves behind.
 */
package com.torbetix.android.tracking

import com.torbetix.android.domain.model.User
import com.torbetix.android.view.app.App
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLTrackerTest {

    @Test
    fun aSignedInUserIsIdentifiedToAirshipAndALogoutOnlyMarksTheLoggedInAttribute() {
        val tracker = App.instance.di.direct.instance<OLTracker>()
        val airship = UAirship.shared()
        tracker.setLoginIdentifiers(User(1, "OL-0001", "fan@example.org", "fan", false, "Ana", "Diaz", emptyList()))
        tracker.setSubscriptionIdentifiers(User(1, "OL-0001", "fan@example.org", "fan", false, "Ana", "Diaz", emptyList()))
        tracker.trackScreen("Menu")
        assertEquals("OL-0001", airship.contact.namedUserId)
        assertEquals("Menu", airship.analytics.currentScreen)
        // The User's false flag shows up as olplay_subscriber "0", next to logged_in "1" and the
        // first and last names.
        assertEquals(mapOf("first_name" to "Ana", "last_name" to "Diaz", "logged_in" to "1", "olplay_subscriber" to "0"),
            airship.channel.attributes)

        tracker.setLoginIdentifiers(null)
        tracker.setSubscriptionIdentifiers(null)
        // After the null calls the names stay, logged_in becomes "0" and olplay_subscriber is
        // removed rather than set to "0".
        assertEquals(mapOf("first_name" to "Ana", "last_name" to "Diaz", "logged_in" to "0"), airship.channel.attributes)
    }
}
