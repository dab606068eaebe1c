/*
 * Robolectric test, run with the English locale and the TV qualifiers, that the TV home screen
 * shows the rows the language step loaded and that clicking a category card opens the on-demand
 * grid for that category. The language screen is started first, and the intent it starts next is
 * handed to the home screen, so the home runs as if it were reached from that step.
 */
package com.torbetix.android.tv.view.activity.home

import androidx.leanback.widget.ImageCardView
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import com.torbetix.android.tv.view.activity.language.TvLanguageSelectionActivity
import com.torbetix.android.tv.view.activity.videos.ondemand.TvOnDemandVideosActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvHomeActivityTest {

    @Test
    fun theHomeShowsTheRowsTheLanguageStepLoadedAndOpensACategory() {
        TvScreens.start(TvLanguageSelectionActivity::class.java)
        val home = TvScreens.start(TvHomeActivity::class.java, TvScreens.nextStarted())

        TvScreens.waitUntil("the new videos row") {
            TvScreens.texts(home).containsAll(listOf("Le résumé du match", "Les buts des Fenottes", "On demand", "Settings"))
        }
        TvScreens.clickCard(home, ImageCardView::class.java, "Coulisses")

        val next = TvScreens.nextStarted()
        // The category card carries its id and name through as extras: clicking "Coulisses" must
        // send id "c2" and the same display name.
        assertEquals(TvOnDemandVideosActivity::class.java.name, next.component!!.className)
        assertEquals("c2", next.getStringExtra(TvOnDemandVideosActivity.VIDEO_CATEGORY_ID_TV_KEY))
        assertEquals("Coulisses", next.getStringExtra(TvOnDemandVideosActivity.VIDEO_CATEGORY_NAME_TV_KEY))
    }
}
