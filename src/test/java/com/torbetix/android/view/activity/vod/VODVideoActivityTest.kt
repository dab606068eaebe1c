/*
 * Robolectric tests of the video screen, opened by tile id; each test polls the activity's player
 * for its playback state. One checks that a free video reaches ready and that its key in
 * TestBackend.capPings() is gone once the screen is left. Another checks that the play button
 * swaps in a new player and releases the old one. A third checks that a premium video shows the
 * paywall with no player and sends play to the subscription screen. The last checks that a third
 * video at once is refused until one of the two playing screens is left.
 */
package com.torbetix.android.view.activity.vod

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VODVideoActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        TestBackend.server
    }

    /** Opens the video screen as a deep link does, by the tile's id. */
    private fun open(tileId: String): VODVideoActivity {
        val intent = Intent(app, VODVideoActivity::class.java).putExtra(VODVideoActivity.TILE_ID, tileId)
        return Robolectric.buildActivity(VODVideoActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFreeVideoPlaysAndLeavingItSendsTheStopPingBeforeClosing() {
        // Keys present before opening are set aside, so the one new key is this screen's session
        // even if others are already there.
        val before = TestBackend.capPings().keys
        val activity = open("vod_1001")
        assertTrue(awaitUntil { activity.player?.playbackState == Player.STATE_READY })
        assertEquals("Le résumé : OL - Nantes", activity.findViewById<TextView>(R.id.vodTitle)!!.text.toString())
        // single() fails if opening added no key or more than one.
        val session = (TestBackend.capPings().keys - before).single()

        activity.onBackPressed()
        assertTrue(awaitUntil { activity.isFinishing })
        assertFalse(session in TestBackend.capPings())
    }

    @Test
    fun playLoadsTheVideoAgainAndReleasesThePlayerItHad() {
        val activity = open("vod_1001")
        assertTrue(awaitUntil { activity.player?.playbackState == Player.STATE_READY })
        val first = activity.player!!

        activity.findViewById<View>(R.id.playImage)!!.performClick()
        // Compared by identity, so this needs a new player object, not the same one made ready
        // again.
        assertTrue(awaitUntil { activity.player.let { it != null && it !== first } })
        // A released player stays idle when it is prepared again.
        first.prepare()
        assertEquals(Player.STATE_IDLE, first.playbackState)
        activity.onBackPressed()
        assertTrue(awaitUntil { activity.isFinishing })
    }

    @Test
    fun aPremiumVideoStaysBehindThePaywallAndPlayOpensTheSubscriptionScreen() {
        val activity = open("vod_1002")
        val paywall = activity.findViewById<View>(R.id.promotionalBlock)!!
        val text = paywall.findViewById<TextView>(R.id.text)!!
        assertTrue(awaitUntil { text.text.toString() == app.getString(R.string.promotional_block_vod_no_trailer) })
        assertEquals(View.VISIBLE, paywall.visibility)
        assertEquals(null, activity.player)

        activity.findViewById<View>(R.id.playImage)!!.performClick()
        assertTrue(awaitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aThirdVideoAtOnceIsRefusedByTheSessionLimitUntilAnotherOneIsLeft() {
        // Two screens on the same tile both reach ready, filling the places that the third opening
        // then finds taken.
        val playing = (1..2).map { open("vod_1001") }
        playing.forEach { activity -> assertTrue(awaitUntil { activity.player?.playbackState == Player.STATE_READY }) }

        val third = open("vod_1001")
        assertTrue(awaitUntil { third.findViewById<View>(R.id.errorTextContainer)!!.visibility == View.VISIBLE })
        // ShadowToast gives the latest toast shown anywhere in the app, here the refusal message.
        assertEquals(app.getString(R.string.error_max_live_devices_reached), ShadowToast.getTextOfLatestToast())

        playing[1].onBackPressed()
        assertTrue(awaitUntil { playing[1].isFinishing })
        // A fourth opening after one screen has finished must play again, so finishing frees a
        // place.
        val fourth = open("vod_1001")
        assertTrue(awaitUntil { fourth.player?.playbackState == Player.STATE_READY })
    }
}
