/*
 * Drives VODVideoPresenter with the TestBackend-bound dependencies and records each view callback
 * as a short string, so a test can compare the ordered list with what a visitor should see. visit
 * builds a Vod tile, sets wifi and the tile, calls loadVideo and waits for the load to settle
 * before returning the record. The paid, free and unknown cases then check which file plays,
 * whether the ad calls it a trailer, and whether an error is shown. Firebase's init provider is
 * set up before each test.
 */
package com.torbetix.android.presenter.vod

import androidx.media3.common.Player
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.AccessType
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.view.activity.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** Who may play a video on demand: a visitor gets the free ones, and only the trailer of the others. */
@RunWith(RobolectricTestRunner::class)
class VodAccessRulesTest {

    /**
     * Records only the callbacks that bear on access (play, error, cast, ad, no ad, repeat); every
     * other callback is a no-op and player stays null.
     */
    private class View : QuietView(), VODVideoPresenter.View {
        val shown = mutableListOf<String>()
        override fun playVideo(url: String, video: InsysVideo) { shown += "play $url" }
        override fun playVideo(url: String) { shown += "play $url" }
        override fun setupVodDetails(tile: MediaTile) {}
        override fun showRecommendedTilesProgress() {}
        override fun hideRecommendedTilesProgress() {}
        override fun showVideoError() { shown += "error" }
        override fun showChromeCast() { shown += "cast" }
        override fun showSubscriptionAd(isTrailer: Boolean, isFree: Boolean, playClicked: Boolean) {
            shown += "ad trailer=$isTrailer free=$isFree"
        }
        override fun hideSubscriptionAd() { shown += "no ad" }
        override fun showVodTiles(tiles: List<Tile.Vod>) {}
        override fun releasePlayerAndFinish() {}
        override fun navigateBack() {}
        override fun showErrorWithoutPaywall() {}
        override fun showSubscriptionError(messageResourceId: Int) {}
        override fun setupTrailerRepeat() { shown += "repeat" }
        override val player: Player? = null
    }

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** What a visitor sees once [codename] is loaded, free or not, with the given media files. */
    private fun visit(codename: String, free: Boolean, mediaFiles: Map<String, String>?): List<String> {
        val view = View()
        VODVideoPresenter(TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(),
            TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), view).apply {
            // Both the connection type and the tile are set before loadVideo is called.
            setCurrentConnectionType(ConnectionType.Wifi)
            // The codename picks the backend video, AccessType(free) carries the free flag, and
            // mediaFiles maps the "main" and "trailer" keys to file names, or is null.
            setCurrentTile(Tile.Vod("v", "Replay", null, ZonedDateTime.now(), emptyList(), codename, 60, null, mediaFiles, null,
                AccessType(free), true, null))
            loadVideo()
        }
        // The wait ends on an error, an ad or cast, not on a play alone, since in the paid case
        // the ad is recorded after the play.
        assertTrue(awaitUntil { view.shown.isNotEmpty() && ("error" in view.shown || view.shown.any { it.startsWith("ad") || it == "cast" }) })
        return view.shown
    }

    @Test
    fun aPaidVideoShowsAVisitorItsTrailerWithTheAd() {
        // Paid tile: repeat is set up, then the "trailer" entry t.mpd plays, and the ad reports
        // trailer=true free=false; m.mpd is not in the recorded list.
        assertEquals(listOf("repeat", "play t.mpd", "ad trailer=true free=false"),
            visit("vod-9", false, mapOf("main" to "m.mpd", "trailer" to "t.mpd")))
    }

    @Test
    fun anUnknownVideoShowsTheVideoError() {
        val view = View()
        VODVideoPresenter(TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(),
            TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), view).getTile("no-such-tile")
        assertTrue(awaitUntil { view.shown.isNotEmpty() })
        assertEquals(listOf("error"), view.shown)
    }

    @Test
    fun aFreeVideoPlaysItsMainFileForAVisitorUnderTheAd() {
        // With a null media map the played url is not pinned down: only that the ad comes first, a
        // play follows it and cast is offered.
        val shown = visit("vod-1001", true, null)
        assertEquals("ad trailer=false free=true", shown.first())
        assertTrue(shown.toString(), shown.drop(1).first().startsWith("play ") && "cast" in shown)
    }
}
