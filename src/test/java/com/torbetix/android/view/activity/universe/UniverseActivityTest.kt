/*
 * Robolectric test of a universe screen opened with an intent naming the first team. It polls for
 * a news title, moves the view pager to page 2, polls for an album title and clicks the first row
 * of the albums fragment's list. It then builds the gallery screen from the very intent that click
 * started. Finally it polls until the gallery's pager adapter holds three photos.
 */
package com.torbetix.android.view.activity.universe

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.universe.photogallery.PhotoGalleryActivity
import com.torbetix.android.view.fragment.universe.UniverseAlbumsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UniverseActivityTest {

    @Test
    fun theUniverseShowsItsNewsAndAnAlbumOpensInTheGalleryWithItsPhotos() {
        TestBackend.server
        val intent = Intent(RuntimeEnvironment.getApplication(), UniverseActivity::class.java)
            .putExtra(UniverseActivity.UNIVERSE_KEY, Universe.FIRST_TEAM)
        val activity = Robolectric.buildActivity(UniverseActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })

        // Page 2 is expected to hold the albums, which the album-title check below confirms.
        activity.findViewById<ViewPager>(R.id.universeViewPager)!!.currentItem = 2
        assertTrue(shownTexts(root).toString(), awaitUntil { "OL - Nantes en images" in shownTexts(root) })
        val albums = activity.supportFragmentManager.fragments.filterIsInstance<UniverseAlbumsFragment>().first().requireView().findViewById<RecyclerView>(R.id.mediaItems)!!
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoGalleryActivity::class.java.name, gallery.component!!.className)
        // The recorded intent is fed back to Robolectric, so the gallery gets exactly the extras
        // that the album click set.
        val photos = Robolectric.buildActivity(PhotoGalleryActivity::class.java, gallery).setup().get()
        // The pager is taken as the first child of the gallery view, so a change to that view's
        // layout breaks this cast.
        val pager = photos.findViewById<View>(R.id.galleryView)!!.let { (it as android.view.ViewGroup).getChildAt(0) as ViewPager }
        // Polled, since the photos arrive after setup returns.
        assertTrue(awaitUntil { pager.adapter?.count == 3 })
    }
}
