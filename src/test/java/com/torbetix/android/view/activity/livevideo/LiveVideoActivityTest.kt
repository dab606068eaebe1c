/*
 * Robolectric tests of the live channel screen against TestBackend. A guest sees the on-air
 * programme but gets the video error and no player. A signed-in user holding product 11 gets a
 * player that reaches STATE_READY and offers no seek command. That player registers one new
 * session in the backend's cap pings, and the session disappears once the screen is left. The same
 * user can still play when the first DRM entry is taken out. The product hold and the DRM entry
 * are put back in finally blocks, so a failed assertion does not leave them changed.
 */
package com.torbetix.android.view.activity.livevideo

import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveVideoActivityTest {

    @Test
    fun theLiveProgramShowsButThePaidChannelIsRefusedToAGuest() {
        TestBackend.server
        val activity = Robolectric.buildActivity(LiveVideoActivity::class.java).setup().get()
        val liveProgram = activity.findViewById<View>(R.id.liveEpgProgram)!!
        assertTrue(awaitUntil { liveProgram.visibility == View.VISIBLE })
        assertEquals(TestBackend.onAirTitle(), liveProgram.findViewById<TextView>(R.id.title)!!.text.toString())

        assertTrue(awaitUntil { activity.findViewById<View>(R.id.videoError)!!.visibility == View.VISIBLE })
        // The guest gets the error view and never gets a player object.
        assertTrue(activity.player == null)
    }

    @Test
    fun aSubscriberWatchesTheChannelThroughThePlaybackServiceAndLeavingSendsStop() {
        TestBackend.signIn(TestBackend.bound(), TestBackend.bound(), "fan")
        TestBackend.holdProduct("fan", 11)
        try {
            // Session keys are taken before the screen starts, so the set difference below leaves
            // only the session this screen opened; single() fails if there is none or more than
            // one.
            val before = TestBackend.capPings().keys
            val screen = Robolectric.buildActivity(LiveVideoActivity::class.java).setup()
            val activity = screen.get()
            assertTrue(awaitUntil { activity.player?.playbackState == Player.STATE_READY })
            // PlaybackService's session player hides every seek command from its controllers
            val seeks = listOf(
                Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_DEFAULT_POSITION,
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT, Player.COMMAND_SEEK_TO_MEDIA_ITEM
            )
            assertTrue(seeks.none { activity.player!!.availableCommands.contains(it) })
            val session = (TestBackend.capPings().keys - before).single()
            // The pause ping of the loaded stream, then the play ping
            assertTrue(awaitUntil { TestBackend.capPings()[session]!! >= 2 })

            activity.onBackPressed()
            // Back press followed by driving the lifecycle to destroy is what must send the stop,
            // which the next wait sees as the session leaving the map.
            screen.pause().stop().destroy()
            assertTrue(awaitUntil { session !in TestBackend.capPings() })
        } finally {
            TestBackend.holdProduct("fan", null)
        }
    }

    @Test
    fun aChannelWithoutDrmPlaysAsWell() {
        TestBackend.signIn(TestBackend.bound(), TestBackend.bound(), "fan")
        TestBackend.holdProduct("fan", 11)
        // The entry at index 0 is taken out for this test and kept so the finally block can add it
        // back.
        val widevine = TestBackend.drmInfo().remove(0)
        try {
            val activity = Robolectric.buildActivity(LiveVideoActivity::class.java).setup().get()
            assertTrue(awaitUntil { activity.player?.playbackState == Player.STATE_READY })
        } finally {
            TestBackend.drmInfo().add(widevine)
            TestBackend.holdProduct("fan", null)
        }
    }
}
