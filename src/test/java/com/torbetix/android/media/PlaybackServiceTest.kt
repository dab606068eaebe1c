/*
 * Starts PlaybackService under Robolectric and checks two things through its session's player:
 * play() puts the player into buffering, and removing the task stops the service only once the
 * player is paused.
 */
package com.torbetix.android.media

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    @Test
    fun playReloadsTheStreamAndClosingTheTaskStopsTheServiceOnlyWhenNotPlaying() {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        // A bare ControllerInfo is enough to get the session and reach its player.
        val player = service.onGetSession(MediaSession.ControllerInfo())!!.player
        player.setMediaItem(MediaItem.fromUri("http://127.0.0.1/live.mpd"))

        player.play()
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        service.onTaskRemoved(null)
        // While the player is playing, removing the task leaves the service running.
        assertFalse(shadowOf(service).isStoppedBySelf)

        player.pause()
        service.onTaskRemoved(null)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
