/*
 * Robolectric tests, in the English TV locale, of the two TV video grids. The new-videos grid
 * shows the highlighted videos, and a click on a free one starts the player with its Dailymotion
 * id. The on-demand grid is opened with a category id and name and shows only that category's
 * videos. A click on a premium video with no account starts the settings screen with
 * FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY set.
 */
package com.torbetix.android.tv.view.activity.videos

import android.content.Intent
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import com.torbetix.android.tv.view.activity.settings.TvSettingsActivity
import com.torbetix.android.tv.view.activity.videoplayer.TvVideoPlayerActivity
import com.torbetix.android.tv.view.activity.videos.free.TvNewOnOlPlayVideosActivity
import com.torbetix.android.tv.view.activity.videos.ondemand.TvOnDemandVideosActivity
import com.torbetix.android.tv.view.card.VideoCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvVideoGridActivitiesTest {

    @Test
    fun theNewVideosGridShowsTheHighlightedVideosAndPlaysAFreeOne() {
        val activity = TvScreens.start(TvNewOnOlPlayVideosActivity::class.java)

        TvScreens.waitUntil("the videos") { TvScreens.texts(activity).containsAll(listOf("Le résumé du match", "Les buts des Fenottes")) }
        TvScreens.clickCard(activity, VideoCardView::class.java, "Le résumé du match")

        val next = TvScreens.nextStarted()
        assertEquals(TvVideoPlayerActivity::class.java.name, next.component!!.className)
        assertEquals("x8a1b2c", next.getStringExtra(TvVideoPlayerActivity.DAILYMOTION_ID_TV_KEY))
    }

    @Test
    fun theOnDemandGridShowsItsCategoryAndSendsAPremiumVideoToSubscribeOrLogIn() {
        val activity = TvScreens.start(TvOnDemandVideosActivity::class.java, Intent()
            .putExtra(TvOnDemandVideosActivity.VIDEO_CATEGORY_ID_TV_KEY, "c2")
            .putExtra(TvOnDemandVideosActivity.VIDEO_CATEGORY_NAME_TV_KEY, "Coulisses"))

        TvScreens.waitUntil("the videos") { TvScreens.texts(activity).contains("Dans le vestiaire") }
        // Checked after the wait: a video from another category must not appear in the "c2" grid.
        assertFalse(TvScreens.texts(activity).contains("Le résumé du match"))
        // Premium, no account and nothing bought: the stand-in billing answers unpaid
        TvScreens.clickCard(activity, VideoCardView::class.java, "Dans le vestiaire")

        val next = TvScreens.nextStarted()
        assertEquals(TvSettingsActivity::class.java.name, next.component!!.className)
        // The extra is read by its literal key with false as the default, so the check only passes
        // if the grid set it to true.
        assertTrue(next.getBooleanExtra("FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY", false))
    }
}
