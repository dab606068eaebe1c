/*
 * Robolectric test that the OL Play screen shows its videos and its Live, On demand and
 * Subscription tabs. It also checks that, for an unpaid guest, tapping the premium live tile
 * starts the subscription web page.
 */
package com.torbetix.android.view.activity.olplay

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.webview.SubscriptionWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OlPlayActivityTest {

    @Test
    fun theTabsShowTheVideosAndThePremiumLiveOpensTheSubscriptionPageForAnUnpaidUser() {
        TestBackend.server
        val activity = Robolectric.buildActivity(OlPlayActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { "Le résumé du match" in shownTexts(root) })
        assertTrue(shownTexts(root).containsAll(listOf("Live", "On demand", "Subscription")))

        activity.findViewById<View>(R.id.olTvLiveImageContainer)!!.performClick()

        // peek leaves the intent in the queue, so the wait can poll it and the next line can still
        // take it with nextStartedActivity.
        assertTrue(awaitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SubscriptionWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
