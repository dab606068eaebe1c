/*
 * Checks canPlay case by case. Free content plays whatever the user's state. Among the paid cases,
 * only a premium user whose subscription is ready may play.
 */
package com.torbetix.android.domain.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccessTypeTest {

    @Test
    fun freeContentPlaysForEveryoneAndPaidContentNeedsAReadySubscription() {
        val free = AccessType(isFree = true)
        val paid = AccessType(isFree = false)

        assertTrue(free.canPlay(isPremium = false, subscriptionNotReady = true))
        assertTrue(free.canPlay(isPremium = true, subscriptionNotReady = true))
        // A user who is not premium is refused even when the subscription is ready.
        assertFalse(paid.canPlay(isPremium = false, subscriptionNotReady = false))
        // Being premium is not enough while the subscription is not ready.
        assertFalse(paid.canPlay(isPremium = true, subscriptionNotReady = true))
        assertTrue(paid.canPlay(isPremium = true, subscriptionNotReady = false))
    }
}
