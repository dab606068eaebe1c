/*
 * Feeds a Firebase push message into OLFirebaseMessagingService and expects Airship's push manager
 * to hold the message's data as a plain map.
 */
package com.torbetix.android.notifications

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLFirebaseMessagingServiceTest {

    @Test
    fun aPushMessageReachesAirshipsPushManager() {
        val service = Robolectric.setupService(OLFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("com.urbanairship.push.ALERT", "Coup d'envoi !")
            putString("^d", "ol://match_center/1")
        }))
        // Both keys arrive with their values unchanged, so the whole data bundle reaches Airship
        // as one map.
        assertEquals(mapOf("com.urbanairship.push.ALERT" to "Coup d'envoi !", "^d" to "ol://match_center/1"),
            UAirship.shared().pushManager.lastMessage)
    }
}
