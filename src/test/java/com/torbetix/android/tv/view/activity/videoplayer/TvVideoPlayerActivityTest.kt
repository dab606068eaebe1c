/*
 * Robolectric test, in the English TV locale, that TvVideoPlayerActivity puts the Dailymotion id
 * from its extras into its PlayerWebView and that the player reaches the playing state.
 */
package com.torbetix.android.tv.view.activity.videoplayer

import android.content.Intent
import com.dailymotion.android.player.sdk.PlayerWebView
import com.torbetix.android.R
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvVideoPlayerActivityTest {

    @Test
    fun thePlayerLoadsTheVideoAndPlaysItOnceLoaded() {
        val activity = TvScreens.start(TvVideoPlayerActivity::class.java, Intent()
            .putExtra(TvVideoPlayerActivity.DAILYMOTION_ID_TV_KEY, "x8a1b2c")
            .putExtra(TvVideoPlayerActivity.VIDEO_NAME_TV_KEY, "Le résumé du match"))
        val player = activity.findViewById<PlayerWebView>(R.id.player)!!

        // Playing is awaited rather than asserted at once, because playback only begins after the
        // player has loaded the video.
        TvScreens.waitUntil("the video playing") { player.isPlaying }
        assertEquals("x8a1b2c", player.videoId)
    }
}
